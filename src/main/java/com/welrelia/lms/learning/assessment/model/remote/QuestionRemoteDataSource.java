/*
 * Saves one answer per question type through the SDK's CallService and returns the updated
 * question. Each method types its requisition on the concrete subtype that its answer kind yields,
 * so the response decodes straight into that class without JsonDeserializerQuestion. The result
 * then goes to a callback typed on the base AssessmentAppQuestionDTO, which accepts every subtype.
 * Methods share no state: each call builds its own requisition and service, selects the endpoint
 * and chains executeCallBack, and a failure arrives as the WelreliaException passed through
 * unchanged.
 */
package com.welrelia.lms.learning.assessment.model.remote;

import com.welrelia.lms.learning.assessment.model.QuestionDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import java.util.List;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppEssayQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppMultipleQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppObjectiveQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppOrdinationQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppScaleQuestionDTO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class QuestionRemoteDataSource implements QuestionDataSource {

    @Override
    public void saveObjectiveQuestion(long questionId, Long alternativeId, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        // Objective answers come back as AssessmentAppObjectiveQuestionDTO; the requisition fixes
        // that class, so the callback never sees a different subtype here.
        CallService callService = new CallService.Builder(new CallBackRequisition<AssessmentAppObjectiveQuestionDTO>(AssessmentAppObjectiveQuestionDTO.class) {
            @Override
            public void onRequisitionSuccess(AssessmentAppObjectiveQuestionDTO assessmentAppObjectiveQuestionDTO, CacheStatus cacheStatus) {
                // Passing the subtype into the base-typed callback is a widening, so no cast is
                // needed; callers that want subtype fields must check or cast.
                callBack.onSuccess(assessmentAppObjectiveQuestionDTO, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                // The exception is forwarded as is, with no retry or wrapping.
                callBack.onFail(e);
            }
        }).build();

        // Every endpoint in this class takes questionId, the answer and applicationId in that
        // order; a null alternativeId or applicationId is forwarded without checks.
        callService.answerObjectiveQuestion(questionId, alternativeId, applicationId).executeCallBack();
    }

    @Override
    public void saveMultipleQuestion(long questionId, List<Long> alternativeIds, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        // Multiple-choice answers carry a list of alternative ids and decode as
        // AssessmentAppMultipleQuestionDTO.
        CallService callService = new CallService.Builder(new CallBackRequisition<AssessmentAppMultipleQuestionDTO>(AssessmentAppMultipleQuestionDTO.class) {
            @Override
            public void onRequisitionSuccess(AssessmentAppMultipleQuestionDTO assessmentAppMultipleQuestionDTO, CacheStatus cacheStatus) {
                callBack.onSuccess(assessmentAppMultipleQuestionDTO, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build();

        // The id list is passed as given; an empty or null list is not filtered here.
        callService.answerMultipleQuestion(questionId, alternativeIds, applicationId).executeCallBack();
    }

    @Override
    public void saveEssayQuestion(long questionId, String answer, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        // Essay answers send free text and decode as AssessmentAppEssayQuestionDTO.
        CallService callService = new CallService.Builder(new CallBackRequisition<AssessmentAppEssayQuestionDTO>(AssessmentAppEssayQuestionDTO.class) {
            @Override
            public void onRequisitionSuccess(AssessmentAppEssayQuestionDTO assessmentAppEssayQuestionDTO, CacheStatus cacheStatus) {
                callBack.onSuccess(assessmentAppEssayQuestionDTO, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build();

        callService.answerEssayQuestion(questionId, answer, applicationId).executeCallBack();
    }

    @Override
    public void saveOrdinationQuestion(long questionId, List<Long> alternatives, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        // Ordination answers also send a list of alternative ids, as saveMultipleQuestion does,
        // but decode as AssessmentAppOrdinationQuestionDTO.
        CallService callService = new CallService.Builder(new CallBackRequisition<AssessmentAppOrdinationQuestionDTO>(AssessmentAppOrdinationQuestionDTO.class) {
            @Override
            public void onRequisitionSuccess(AssessmentAppOrdinationQuestionDTO assessmentAppOrdinationQuestionDTO, CacheStatus cacheStatus) {
                callBack.onSuccess(assessmentAppOrdinationQuestionDTO, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build();

        // The list is forwarded in the order the caller built it.
        callService.answerOrdinationQuestion(questionId, alternatives, applicationId).executeCallBack();
    }

    @Override
    public void saveMultivaluedQuestion(long questionId, List<AssessmentAppCorrelationAlternativeDTO> alternative, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        // Multivalued answers are handled as correlation questions, so the requisition decodes
        // AssessmentAppCorrelationQuestionDTO.
        CallService callService = new CallService.Builder(new CallBackRequisition<AssessmentAppCorrelationQuestionDTO>(AssessmentAppCorrelationQuestionDTO.class) {
            @Override
            public void onRequisitionSuccess(AssessmentAppCorrelationQuestionDTO assessmentAppCorrelationQuestionDTO, CacheStatus cacheStatus) {
                callBack.onSuccess(assessmentAppCorrelationQuestionDTO, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build();

        // The endpoint name differs from the method name; the alternatives go in as correlation
        // alternative DTOs, not ids.
        callService.answerCorrelationQuestion(questionId, alternative, applicationId).executeCallBack();
    }

    @Override
    public void saveScaleQuestion(long questionId, Double answer, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        // Scale answers are a boxed Double and decode as AssessmentAppScaleQuestionDTO.
        CallService callService = new CallService.Builder(new CallBackRequisition<AssessmentAppScaleQuestionDTO>(AssessmentAppScaleQuestionDTO.class) {
            @Override
            public void onRequisitionSuccess(AssessmentAppScaleQuestionDTO assessmentAppScaleQuestionDTO, CacheStatus cacheStatus) {
                callBack.onSuccess(assessmentAppScaleQuestionDTO, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build();

        // The Double is forwarded boxed, so a null answer is passed to answerScaleQuestion
        // unchanged.
        callService.answerScaleQuestion(questionId, answer, applicationId).executeCallBack();
    }

    @Override
    public void saveGapQuestion(long questionId, List<AssessmentAppLacunaAlternativeDTO> alternatives, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        // Gap answers use the lacuna types, so the requisition decodes
        // AssessmentAppLacunaQuestionDTO.
        CallService callService = new CallService.Builder(new CallBackRequisition<AssessmentAppLacunaQuestionDTO>(AssessmentAppLacunaQuestionDTO.class) {
            @Override
            public void onRequisitionSuccess(AssessmentAppLacunaQuestionDTO assessmentAppLacunaQuestionDTO, CacheStatus cacheStatus) {
                callBack.onSuccess(assessmentAppLacunaQuestionDTO, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build();

        // The lacuna alternative DTOs go to answerGapQuestion in the caller's order, and the saved
        // question comes back through the requisition above.
        callService.answerGapQuestion(questionId, alternatives, applicationId).executeCallBack();
    }
}
