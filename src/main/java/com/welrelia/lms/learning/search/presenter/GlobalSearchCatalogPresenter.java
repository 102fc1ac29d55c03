/*
 * Connects the search view to a data source. A page request from the view goes to the repository
 * with a callback, and the result comes back to the view as either loaded items or an error
 * message. The constructor registers the presenter with the view, so the view has its presenter as
 * soon as the presenter exists.
 */
package com.welrelia.lms.learning.search.presenter;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.search.contract.GlobalSearchCatalogContract;
import com.welrelia.lms.learning.search.model.GlobalSearchCatalogDataSource;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogEnrollableItemCollectionDTO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class GlobalSearchCatalogPresenter implements GlobalSearchCatalogContract.Presenter {

    GlobalSearchCatalogDataSource repository;
    GlobalSearchCatalogContract.View view;

    public GlobalSearchCatalogPresenter(GlobalSearchCatalogDataSource repository, GlobalSearchCatalogContract.View view) {
        this.repository = repository;
        this.view = view;
        // Passing this out of the constructor is safe to rely on only because both fields are
        // assigned first; the view may call back at once.
        this.view.setPresenter(this);
    }

    @Override
    public void getCatalogEnrollableItemsGlobalSearch(String filtersJSON, Integer pageNumber) {
        repository.getCatalogEnrollableItemsGlobalSearch(filtersJSON, pageNumber, new CommonCallBack<CatalogEnrollableItemCollectionDTO>() {
            @Override
            public void onSuccess(CatalogEnrollableItemCollectionDTO responseObject, CacheStatus cacheStatus) {
                // The cache status is dropped, so the view gets the same call for cached and fresh
                // results.
                view.loadCatalogEnrollableItemsGlobalSearch(responseObject);
            }

            @Override
            public void onFail(WelreliaException exception) {
                view.showErrorMessage(exception);
            }
        });
    }
}
