/*
 * Turns each data-source call into a request through the SDK's CallService and bridges its
 * CallBackRequisition results to the caller's CommonCallBack. Both methods follow the same steps:
 * build a requisition typed with the expected DTO class, build a new CallService around it, select
 * the endpoint with the request arguments, then execute. On success the DTO and its CacheStatus
 * are passed on; on failure the WelreliaException is passed on.
 */
package com.welrelia.lms.learning.assessmentinfo.model.remote;

import com.welrelia.lms.learning.assessmentinfo.model.AssessmentInfoDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.lms.assessments.AssessmentCollectionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.assessments.BlockCollectionDTO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class AssessmentRemoteInfoDataSource implements AssessmentInfoDataSource {


    @Override
    public void getAssessment(long assessmentVersionId, CommonCallBack<AssessmentCollectionDTO> commonCallBack) {
        // A new CallService is built for each call, each bound to its own requisition that
        // forwards only to this call's callback.
        CallService callService = new CallService.Builder(new CallBackRequisition<AssessmentCollectionDTO>(AssessmentCollectionDTO.class) {
            @Override
            public void onRequisitionSuccess(AssessmentCollectionDTO object, CacheStatus status) {
                commonCallBack.onSuccess(object, status);
            }

            @Override
            public void onRequisitionFail(WelreliaException exception) {
                commonCallBack.onFail(exception);
            }
        }).build();
        callService.getAssessment(assessmentVersionId).executeCallBack();
    }

    @Override
    public void getAssessmentBlocks(long accessmentVersionId, Integer page, Integer pageSize, String order, CommonCallBack<BlockCollectionDTO> commonCallBack) {
        CallService callService = new CallService.Builder(new CallBackRequisition<BlockCollectionDTO>(BlockCollectionDTO.class) {
            @Override
            public void onRequisitionSuccess(BlockCollectionDTO object, CacheStatus status) {
                commonCallBack.onSuccess(object, status);
            }

            @Override
            public void onRequisitionFail(WelreliaException exception) {
                commonCallBack.onFail(exception);
            }
        }).build();
        // page, pageSize and order reach the request as given; this method sets no defaults when
        // they are null.
        callService.getAssessmentBlocks(accessmentVersionId, page, pageSize, order).executeCallBack();
    }
}
