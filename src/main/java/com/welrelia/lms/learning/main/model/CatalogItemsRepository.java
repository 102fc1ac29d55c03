package com.welrelia.lms.learning.main.model;

import com.welrelia.lms.learning.main.contract.CatalogItemsContract;
import com.welrelia.lms.learning.main.model.remote.CatalogItemsRemoteDataSource;

/**
 * Concrete implementation to load catalog items from the remote data source into a presenter.
 */
public class CatalogItemsRepository implements CatalogItemsDataSource {

    /**
     * Always the remote source; this repository keeps no cache of its own.
     */
    private final CatalogItemsDataSource mEnrollableItemsRemoteDataSource;

    public CatalogItemsRepository() {
        mEnrollableItemsRemoteDataSource = new CatalogItemsRemoteDataSource();
    }

    /**
     * Forwards page and presenter unchanged, so the presenter gets its callbacks straight from the
     * remote source.
     */
    @Override
    public void loadCatalogItems(CatalogItemsContract.Presenter presenter, int page) {
        // Retrieve data from remote source.
        mEnrollableItemsRemoteDataSource.loadCatalogItems(presenter, page);
    }
}
