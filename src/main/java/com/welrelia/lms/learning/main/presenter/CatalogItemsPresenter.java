/*
 * Builds its own CatalogItemsRepository and passes itself as the callback of each page load. The
 * repository answers through onDataLoaded or onDataNotAvailable, and both check the view first.
 */
package com.welrelia.lms.learning.main.presenter;

import com.welrelia.lms.learning.main.contract.CatalogItemsContract;
import com.welrelia.lms.learning.main.model.CatalogItemsDataSource;
import com.welrelia.lms.learning.main.model.CatalogItemsRepository;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogItemVO;
import sdk.welrelia.com.apireturns.pojos.lms.PaginatedCatalogItemsVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Loads catalog pages and hands the view CatalogItems. After onDestroy, or while the view has no
 * context, results are dropped.
 */
public class CatalogItemsPresenter implements CatalogItemsContract.Presenter {

    private CatalogItemsContract.View view;
    private final CatalogItemsDataSource repository;

    public CatalogItemsPresenter(CatalogItemsContract.View view) {
        this.view = view;
        // Created here, not passed in.
        this.repository = new CatalogItemsRepository();
        // Registered last, once both fields are set, so the view can use the presenter at once.
        this.view.setPresenter(this);
    }

    @Override
    public void loadCatalogItems(int page) {
        repository.loadCatalogItems(this, page);
    }

    @Override
    public void onDataLoaded(PaginatedCatalogItemsVO paginatedCatalogItems) {
        if (view == null || view.getContextView() == null) {
            return;
        }

        // VOs without an id are skipped: a row needs one to open its detail screen.
        List<CatalogItem> catalogItems = new ArrayList<>();
        // A null item list still reaches the view, as an empty list with the page's hasNext.
        if (paginatedCatalogItems.getItems() != null) {
            for (CatalogItemVO catalogItemVO : paginatedCatalogItems.getItems()) {
                if (catalogItemVO != null && catalogItemVO.getId() != null) {
                    catalogItems.add(new CatalogItem(catalogItemVO));
                }
            }
        }

        // hasNext is passed as given even when ids were skipped: a page of 10 VOs, 2 without ids,
        // shows 8 rows and still reports the next page.
        view.showCatalogItems(catalogItems, paginatedCatalogItems.getHasNext());
    }

    @Override
    public void onDataNotAvailable(WelreliaException exception) {
        if (view != null && view.getContextView() != null) {
            view.showErrorMessage(exception);
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
