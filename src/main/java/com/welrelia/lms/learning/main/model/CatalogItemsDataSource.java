package com.welrelia.lms.learning.main.model;

import com.welrelia.lms.learning.main.contract.CatalogItemsContract;

/**
 * Main entry point for accessing catalog items data.
 */
public interface CatalogItemsDataSource {

    /**
     * Triggers a load of Catalog Items into the given presenter.
     * @param presenter The presenter that will be called with the data.
     * @param page The page to load.
     */
    void loadCatalogItems(CatalogItemsContract.Presenter presenter, int page);

}
