/*
 * Forwards catalog search requests unchanged to a remote source that it creates itself, so callers
 * depend only on the data source interface.
 */
package com.welrelia.lms.learning.search.model;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.search.model.remote.GlobalSearchCatalogRemoteDataSource;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogEnrollableItemCollectionDTO;

public class GlobalSearchCatalogRepository implements GlobalSearchCatalogDataSource {

    private final GlobalSearchCatalogDataSource globalSearchCatalogRemoteDataSource;

    public GlobalSearchCatalogRepository() {
        globalSearchCatalogRemoteDataSource = new GlobalSearchCatalogRemoteDataSource();
    }

    @Override
    public void getCatalogEnrollableItemsGlobalSearch(String filtersJSON, Integer pageNumber, CommonCallBack<CatalogEnrollableItemCollectionDTO> callBack) {
        // Filters, page and callback go straight through, with no caching or transformation at
        // this level.
        globalSearchCatalogRemoteDataSource.getCatalogEnrollableItemsGlobalSearch(filtersJSON, pageNumber, callBack);
    }
}
