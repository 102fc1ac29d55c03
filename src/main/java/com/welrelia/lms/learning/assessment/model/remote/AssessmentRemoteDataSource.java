/*
 * Sends assessment requests through the SDK's CallService. Each method wraps the caller's callback
 * in a requisition typed to the expected response class, builds the service, selects the endpoint
 * method and chains executeCallBack. Only the two methods that return a whole application pass a
 * type adapter map, pairing AssessmentAppQuestionDTO with JsonDeserializerQuestion so that
 * questions can be read as their concrete subtypes. The other four decode their response class
 * without it. No state is kept between calls, so different requests never share a service or
 * requisition.
 */
package com.welrelia.lms.learning.assessment.model.remote;

import com.welrelia.lms.learning.assessment.model.AssessmentDataSource;
import com.welrelia.lms.learning.assessment.model.JsonDeserializerQuestion;
import com.welrelia.lms.learning.commons.CommonCallBack;

import java.util.HashMap;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.lms.applications.ApplicationElapsedTime;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentEnrollableItemApplicationDTO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

/**
 * Each method builds a fresh CallService around an anonymous CallBackRequisition. That requisition
 * forwards the decoded body with its CacheStatus to onSuccess, or the WelreliaException to onFail. A
 * null callBack throws NullPointerException when the result is delivered.
 */
public class AssessmentRemoteDataSource implements AssessmentDataSource {

    @Override
    public void createAssessmentApplication(Long userId, Long enrollableId, String bizApp, CommonCallBack<AssessmentEnrollableItemApplicationDTO> callBack) {
        // Built fresh on each call and keyed by class; the raw HashMap is handed to the
        // requisition together with AssessmentEnrollableItemApplicationDTO.class.
        HashMap typeAdapterMap = new HashMap<>();
        typeAdapterMap.put(AssessmentAppQuestionDTO.class, new JsonDeserializerQuestion());

        // The anonymous requisition captures callBack, which is never reassigned, and only
        // forwards. On success it passes on the DTO and its CacheStatus; on failure it passes the
        // WelreliaException unchanged.
        CallService callService = new CallService.Builder(new CallBackRequisition<AssessmentEnrollableItemApplicationDTO>(AssessmentEnrollableItemApplicationDTO.class, typeAdapterMap) {
            @Override
            public void onRequisitionSuccess(AssessmentEnrollableItemApplicationDTO assessmentEnrollableItemApplicationDTO, CacheStatus cacheStatus) {
                callBack.onSuccess(assessmentEnrollableItemApplicationDTO, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build();

        // Arguments go to the endpoint in interface order, and executeCallBack is chained on the
        // returned call. The outcome comes back through the requisition above rather than as a
        // return value.
        callService.createAssessmentApplication(userId, enrollableId, bizApp).executeCallBack();
    }

    @Override
    public void finishApplication(CommonCallBack<AssessmentEnrollableItemApplicationDTO> callBack, long applicationId, boolean forceFinish) {
        // Same adapter map as in createAssessmentApplication, because finishing also answers with
        // a full application DTO.
        HashMap typeAdapterMap = new HashMap<>();
        typeAdapterMap.put(AssessmentAppQuestionDTO.class, new JsonDeserializerQuestion());

        CallService callService = new CallService.Builder(new CallBackRequisition<AssessmentEnrollableItemApplicationDTO>(AssessmentEnrollableItemApplicationDTO.class, typeAdapterMap) {
            @Override
            public void onRequisitionSuccess(AssessmentEnrollableItemApplicationDTO assessmentEnrollableItemApplicationDTO, CacheStatus cacheStatus) {
                callBack.onSuccess(assessmentEnrollableItemApplicationDTO, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build();

        // The repository passes an application id and forceFinish into these slots, and they go on
        // to finishAssessmentApplication in that order.
        callService.finishAssessmentApplication(applicationId, forceFinish).executeCallBack();
    }

    @Override
    public void incrementElapsedTime(long applicationId, long period, CommonCallBack<ApplicationElapsedTime> callBack) {
        // Built without an adapter map, so the elapsed-time response is decoded with its class
        // alone.
        CallService callService =  new CallService.Builder(new CallBackRequisition<ApplicationElapsedTime>(ApplicationElapsedTime.class) {
            @Override
            public void onRequisitionSuccess(ApplicationElapsedTime applicationElapsedTime, CacheStatus cacheStatus) {
                callBack.onSuccess(applicationElapsedTime, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build();

        // period is sent as given; the callback receives the ApplicationElapsedTime returned for
        // that application.
        callService.incrementApplicationElapsedTime(applicationId, period).executeCallBack();
    }

    @Override
    public void sendApplicationFeedback(long applicationId, String feedback, int notice, CommonCallBack<Object> callBack) {
        // Typed on Object, so callers get the decoded body without a specific DTO and cannot rely
        // on its shape here.
        CallService callService =  new CallService.Builder(new CallBackRequisition<Object>(Object.class) {
            @Override
            public void onRequisitionSuccess(Object response, CacheStatus cacheStatus) {
                callBack.onSuccess(response, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build();

        // The int parameter, named rating in the repository, goes in third as the notice value.
        callService.sendApplicationFeedback(applicationId, feedback, notice).executeCallBack();
    }

    @Override
    public void markQuestion(Long userId, Boolean marked, CommonCallBack<AssessmentAppQuestionMarkDTO> callBack) {
        CallService callService =  new CallService.Builder(new CallBackRequisition<AssessmentAppQuestionMarkDTO>(AssessmentAppQuestionMarkDTO.class) {
            @Override
            public void onRequisitionSuccess(AssessmentAppQuestionMarkDTO assessmentAppQuestionMarkDTO, CacheStatus cacheStatus) {
                callBack.onSuccess(assessmentAppQuestionMarkDTO, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build();

        // The Long and the Boolean are forwarded boxed; the repository calls this with a question
        // id in the userId slot.
        callService.markQuestion(userId, marked).executeCallBack();
    }

    @Override
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO>  callBack, long userId, String comment) {
        CallService callService =  new CallService.Builder(new CallBackRequisition<AssessmentAppQuestionMarkDTO>(AssessmentAppQuestionMarkDTO.class) {
            @Override
            public void onRequisitionSuccess(AssessmentAppQuestionMarkDTO assessmentAppQuestionMarkDTO, CacheStatus cacheStatus) {
                callBack.onSuccess(assessmentAppQuestionMarkDTO, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build();

        // Like markQuestion, this reports an AssessmentAppQuestionMarkDTO; the repository passes a
        // question id as userId and passes the comment text unchanged.
        callService.commentQuestion(userId, comment).executeCallBack();
    }
}
