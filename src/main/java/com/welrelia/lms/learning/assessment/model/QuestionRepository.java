/*
 * Delegates each answer save to a QuestionRemoteDataSource created in the constructor, passing
 * questionId, the answer, applicationId and the caller's callback through in the same order. It
 * adds no validation, caching or state of its own, so every result or WelreliaException reaches
 * the caller from the remote layer.
 */
package com.welrelia.lms.learning.assessment.model;

import com.welrelia.lms.learning.assessment.model.remote.QuestionRemoteDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public class QuestionRepository implements QuestionDataSource {

    /**
     * Package-private and non-final, so code in the same package can swap in another
     * QuestionDataSource after construction; every method reads the field at call time.
     */
    QuestionDataSource questionRemoteDataSource;

    public QuestionRepository() {
        questionRemoteDataSource = new QuestionRemoteDataSource();
    }

    @Override
    public void saveObjectiveQuestion(long questionId, Long alternativeId, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        questionRemoteDataSource.saveObjectiveQuestion(questionId, alternativeId, applicationId, callBack);
    }

    @Override
    public void saveMultipleQuestion(long questionId, List<Long> alternativeIds, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        questionRemoteDataSource.saveMultipleQuestion(questionId, alternativeIds, applicationId, callBack);
    }

    @Override
    public void saveEssayQuestion(long questionId, String answer, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        questionRemoteDataSource.saveEssayQuestion(questionId, answer, applicationId, callBack);
    }

    @Override
    public void saveOrdinationQuestion(long questionId, List<Long> alternatives, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        questionRemoteDataSource.saveOrdinationQuestion(questionId, alternatives, applicationId, callBack);
    }

    /**
     * On the remote side this answer is sent as a correlation question and decoded as
     * AssessmentAppCorrelationQuestionDTO.
     */
    @Override
    public void saveMultivaluedQuestion(long questionId, List<AssessmentAppCorrelationAlternativeDTO> alternative, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        questionRemoteDataSource.saveMultivaluedQuestion(questionId, alternative, applicationId, callBack);
    }

    /**
     * A null answer is forwarded as is; no range or null check happens at this layer.
     */
    @Override
    public void saveScaleQuestion(long questionId, Double answer, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        questionRemoteDataSource.saveScaleQuestion(questionId, answer, applicationId, callBack);
    }

    /**
     * Gap answers travel as lacuna alternatives and come back as AssessmentAppLacunaQuestionDTO.
     */
    @Override
    public void saveGapQuestion(long questionId, List<AssessmentAppLacunaAlternativeDTO> alternatives, Long applicationId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        questionRemoteDataSource.saveGapQuestion(questionId, alternatives, applicationId, callBack);
    }

}
