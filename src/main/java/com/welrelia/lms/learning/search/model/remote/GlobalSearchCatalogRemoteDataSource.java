/*
 * Sends a catalog search request through the SDK's CallService and passes its outcome to the
 * caller's callback. On success the callback gets the parsed collection and its cache status; on
 * failure it gets the exception. The request receives only the filter JSON and the page number;
 * every other argument is null.
 */
package com.welrelia.lms.learning.search.model.remote;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.search.model.GlobalSearchCatalogDataSource;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.lms.CatalogEnrollableItemCollectionDTO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class GlobalSearchCatalogRemoteDataSource implements GlobalSearchCatalogDataSource {

    @Override
    public void getCatalogEnrollableItemsGlobalSearch(String filtersJSON, Integer pageNumber, CommonCallBack<CatalogEnrollableItemCollectionDTO> callBack) {
        // The callback requisition is given the DTO class, which names the type the response
        // object arrives as in onRequisitionSuccess.
        new CallService.Builder(new CallBackRequisition<CatalogEnrollableItemCollectionDTO>(CatalogEnrollableItemCollectionDTO.class) {
            @Override
            public void onRequisitionSuccess(CatalogEnrollableItemCollectionDTO responseObject, CacheStatus cacheStatus) {
                callBack.onSuccess(responseObject, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException exception) {
                callBack.onFail(exception);
            }
        }).build()
                .getCatalogEnrollableItems(null, filtersJSON, null, pageNumber, null, null, null, null, null)
                .executeCallBack();
    }
}
