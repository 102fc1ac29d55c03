/*
 * Requests one page of enrollments from the remote service and passes the result or the failure to
 * a presenter. The executor for the request is kept in a field from creation until either callback
 * resets it, so the private cancel helper only has something to cancel while a request is pending.
 */
package com.welrelia.lms.learning.main.model.remote;

import com.welrelia.lms.learning.main.contract.EnrollmentsContract;
import com.welrelia.lms.learning.main.model.EnrollmentsDataSource;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.lms.PaginatedEnrollmentsVO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.rest.RequestExecutor;

public class EnrollmentsRemoteDataSource implements EnrollmentsDataSource {

    private RequestExecutor mLoadEnrollmentsRequest;

    @Override
    public void loadEnrollments(final EnrollmentsContract.Presenter presenter, int page) {

        CallBackRequisition requisition = new CallBackRequisition<PaginatedEnrollmentsVO>(PaginatedEnrollmentsVO.class) {
            @Override
            public void onRequisitionSuccess(PaginatedEnrollmentsVO objectReturn, CacheStatus cacheStatus) {

                // Clearing before notifying the presenter means the field is already null if the
                // presenter starts another load.
                mLoadEnrollmentsRequest = null;

                presenter.onDataLoaded(objectReturn);
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {

                mLoadEnrollmentsRequest = null;

                presenter.onDataNotAvailable(welreliaException);
            }
        };

        CallService callService = new CallService.Builder(requisition).build();

        // Only the page number is passed to build this request.
        mLoadEnrollmentsRequest = callService.getPaginatedEnrollmentsResponse(page);

        mLoadEnrollmentsRequest.executeCallBack();
    }

    /**
     * Cancels the tracked request if one is pending; does nothing when the field is null, as after
     * a callback has completed.
     */
    private void cancelLoadEnrollmentsPendingRequest() {

        if (mLoadEnrollmentsRequest != null) {
            mLoadEnrollmentsRequest.cancelRequest();
        }
    }
}
