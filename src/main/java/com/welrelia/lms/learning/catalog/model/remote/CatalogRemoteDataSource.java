/*
 * Fetches one catalog item through the SDK's REST call service and reports the result through the
 * caller's callback. A builder receives an anonymous requisition callback typed to CatalogItemVO.
 * The item request is then built and executed, and the outcome arrives later in one of the two
 * overrides.
 */
package com.welrelia.lms.learning.catalog.model.remote;

import com.welrelia.lms.learning.catalog.model.CatalogDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.lms.CatalogItemVO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

/**
 * Adapts the SDK requisition callback to CommonCallBack, forwarding success with its CacheStatus
 * unchanged and failure as the same WelreliaException.
 */
public class CatalogRemoteDataSource implements CatalogDataSource {

    @Override
    public void getCatalogItem(final CommonCallBack<CatalogItemVO> commonCallBack, long catalogItemID) {
        // Nothing is returned here. Completion is reported only through commonCallBack, once
        // executeCallBack has run the request.
        new CallService
                .Builder(new CallBackRequisition<CatalogItemVO>(CatalogItemVO.class) {

                    @Override
                    public void onRequisitionSuccess(CatalogItemVO object, CacheStatus status) {
                        commonCallBack.onSuccess(object, status);
                    }

                    @Override
                    public void onRequisitionFail(WelreliaException exception) {
                        commonCallBack.onFail(exception);
                    }
                }).build().getCatalogItem(catalogItemID).executeCallBack();
    }
}
