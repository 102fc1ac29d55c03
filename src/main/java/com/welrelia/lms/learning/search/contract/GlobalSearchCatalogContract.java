/*
 * Defines the two sides of the global catalog search. The presenter takes a filter JSON string and
 * a page number, and the view gets back either the returned collection or the failure.
 */
package com.welrelia.lms.learning.search.contract;

import com.welrelia.lms.learning.commons.RefreshItems;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogEnrollableItemCollectionDTO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface GlobalSearchCatalogContract {

    interface View extends RefreshItems {
        void loadCatalogEnrollableItemsGlobalSearch(CatalogEnrollableItemCollectionDTO catalogEnrollableItemDTOS);
        void showErrorMessage(WelreliaException exception);
        void setPresenter(Presenter presenter);
    }

    interface Presenter  {
        void getCatalogEnrollableItemsGlobalSearch(String filtersJSON, Integer pageNumber);
    }
}
