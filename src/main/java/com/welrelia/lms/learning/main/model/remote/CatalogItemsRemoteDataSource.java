/*
 * Requests a page of enrollable catalog items from the remote service and reports the outcome to a
 * presenter. A callback object is built first, then a service built around it creates a request
 * executor, which is stored in a field and run. Both callback paths clear that field before
 * calling the presenter.
 */
package com.welrelia.lms.learning.main.model.remote;

import com.welrelia.lms.learning.main.contract.CatalogItemsContract;
import com.welrelia.lms.learning.main.model.CatalogItemsDataSource;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.lms.PaginatedCatalogItemsVO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.rest.RequestExecutor;

/**
 * Data Source responsible for manipulate catalog data, this class requests data from remote sources.
 */
public class CatalogItemsRemoteDataSource implements CatalogItemsDataSource {

    /**
     * Holds the executor of the current request; set just before execution and reset to null when
     * either callback fires.
     */
    private RequestExecutor mLoadCatalogItemsRequest;


    @Override
    public void loadCatalogItems(final CatalogItemsContract.Presenter presenter, int page) {

        CallBackRequisition requisition = new CallBackRequisition<PaginatedCatalogItemsVO>(PaginatedCatalogItemsVO.class) {
            @Override
            public void onRequisitionSuccess(PaginatedCatalogItemsVO objectReturn, CacheStatus cacheStatus) {

                mLoadCatalogItemsRequest = null;

                presenter.onDataLoaded(objectReturn);
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {

                mLoadCatalogItemsRequest = null;

                presenter.onDataNotAvailable(welreliaException);
            }
        };

        CallService callService = new CallService.Builder(requisition).build();

        // Page size is fixed at 20, so page 3 asks for items 41 to 60; every other argument is
        // null except one flag passed as true.
        mLoadCatalogItemsRequest = callService.getCatalogEnrollableItems(null, null, null, page, 20, null, null, true, null, null);



        mLoadCatalogItemsRequest.executeCallBack();


    }

}
