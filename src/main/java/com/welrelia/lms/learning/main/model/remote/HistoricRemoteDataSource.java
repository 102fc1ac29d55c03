/*
 * Fetches enrollment history from the remote service and adapts the service's callback to a
 * CommonCallBack. A requisition typed to the collection class wraps the caller's callback, a
 * service is built around it, and the returned executor runs at once. No reference to the executor
 * is kept, so this class cannot cancel the request.
 */
package com.welrelia.lms.learning.main.model.remote;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.main.model.HistoricDataSource;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentCollectionDTO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.rest.RequestExecutor;

public class HistoricRemoteDataSource implements HistoricDataSource {

    @Override
    public void getEnrollmentsHistory(CommonCallBack<EnrollmentCollectionDTO> commonCallBack, String filter, String sort, String status, String search, Integer page, Integer pageSize) {
        CallBackRequisition callBackRequisition = new CallBackRequisition<EnrollmentCollectionDTO>(EnrollmentCollectionDTO.class) {
            @Override
            public void onRequisitionSuccess(EnrollmentCollectionDTO enrollmentItemDTOS, CacheStatus cacheStatus) {
                commonCallBack.onSuccess(enrollmentItemDTOS, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                commonCallBack.onFail(welreliaException);
            }
        };

        CallService callService = new CallService.Builder(callBackRequisition).build();

        // Arguments go through in the order filter, sort, status, search, page, page size,
        // matching the interface.
        RequestExecutor requestExecutor = callService.getEnrollmentsHistory(filter, sort, status, search, page, pageSize);

        requestExecutor.executeCallBack();
    }
}
