/*
 * Declares the view and presenter roles for a paged catalog list. The view holds its presenter,
 * and the presenter loads a page by number and takes the outcome through onDataLoaded or
 * onDataNotAvailable. The view then shows a CatalogItem list or a WelreliaException.
 */
package com.welrelia.lms.learning.main.contract;

import android.content.Context;

import com.welrelia.lms.learning.commons.RefreshItems;
import com.welrelia.lms.learning.main.presenter.CatalogItem;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.PaginatedCatalogItemsVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface CatalogItemsContract {

    interface View extends RefreshItems {

        void setPresenter(Presenter presenter);

        void showCatalogItems(List<CatalogItem> catalogItemList, boolean needClean);

        void showErrorMessage(WelreliaException exception);

        Context getContextView();

    }

    interface Presenter {

        void loadCatalogItems(int page);

        void onDataLoaded(PaginatedCatalogItemsVO paginatedCatalogItems);

        /**
         * Failure counterpart of onDataLoaded, carrying the exception the view can show.
         */
        void onDataNotAvailable(WelreliaException exception);

        void onDestroy();
    }
}
