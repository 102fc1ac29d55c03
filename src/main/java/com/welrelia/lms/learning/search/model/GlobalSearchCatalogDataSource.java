/*
 * Asynchronous source of catalog search results: the result or the error arrives through the
 * callback, not as a return value.
 */
package com.welrelia.lms.learning.search.model;

import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogEnrollableItemCollectionDTO;

public interface GlobalSearchCatalogDataSource {
    void getCatalogEnrollableItemsGlobalSearch(String filtersJSON, Integer pageNumber, CommonCallBack<CatalogEnrollableItemCollectionDTO> callBack);
}
