/*
 * Loads the learning status collection for enrollments from the remote service and relays the
 * outcome to a CommonCallBack. The typed requisition wraps the caller's callback, and one chained
 * call builds the service, creates the request and runs it.
 */
package com.welrelia.lms.learning.main.model.remote;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.main.model.ProgressDataSource;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.lms.LearningStatusCollectionDTO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class ProgressDataSourceRemote implements ProgressDataSource {

    @Override
    public void loadEnrollmentStatus(CommonCallBack<LearningStatusCollectionDTO> commonCallback) {
        CallBackRequisition callback = new CallBackRequisition<LearningStatusCollectionDTO>(LearningStatusCollectionDTO.class) {
            @Override
            public void onRequisitionSuccess(LearningStatusCollectionDTO learningStatusCollectionDTO, CacheStatus cacheStatus) {
                commonCallback.onSuccess(learningStatusCollectionDTO, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                commonCallback.onFail(welreliaException);
            }
        };

        // No executor is kept, so once started the request cannot be cancelled from this class.
        new CallService.Builder(callback).build().getEnrollmentStatus().executeCallBack();
    }
}
