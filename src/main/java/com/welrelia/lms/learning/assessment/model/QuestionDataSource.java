/*
 * Declares one asynchronous save per answer kind, each taking the question id, the answer value
 * and the application id. Each reports through a callback typed on the base
 * AssessmentAppQuestionDTO, so implementations can deliver a concrete subtype.
 */
package com.welrelia.lms.learning.assessment.model;

import com.welrelia.lms.learning.commons.CommonCallBack;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public interface QuestionDataSource {

    /**
     * alternativeId is boxed, so a caller may pass null; nothing here checks it.
     */
    void saveObjectiveQuestion(long questionId, Long alternativeId, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack);

    void saveMultipleQuestion(long questionId, List<Long> alternativeIds, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack);

    void saveEssayQuestion(long questionId, String answer, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack);

    void saveOrdinationQuestion(long questionId, List<Long> alternatives, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack);

    /**
     * Correlation answers are sent as full alternative DTOs rather than ids, as are the lacuna
     * answers of saveGapQuestion.
     */
    void saveMultivaluedQuestion(long questionId, List<AssessmentAppCorrelationAlternativeDTO> alternative, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack);

    void saveScaleQuestion(long questionId, Double answer, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack);

    void saveGapQuestion(long questionId, List<AssessmentAppLacunaAlternativeDTO> alternatives, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack);

}
