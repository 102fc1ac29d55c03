/*
 * Forwards every assessment operation unchanged to one AssessmentRemoteDataSource built in the
 * constructor. It hands over the caller's callback, so results and failures come straight from the
 * remote layer. Arguments are passed by position, so the parameter names that differ here and in
 * the interface do not change what is sent.
 */
package com.welrelia.lms.learning.assessment.model;

import com.welrelia.lms.learning.assessment.model.remote.AssessmentRemoteDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.applications.ApplicationElapsedTime;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentEnrollableItemApplicationDTO;

public class AssessmentRepository implements AssessmentDataSource {

    /**
     * Typed as the interface and assigned only in the constructor; the repository keeps no other
     * state, cache or retry logic around it.
     */
    private AssessmentDataSource assessmentRemoteDataSource;

    public AssessmentRepository() {
        assessmentRemoteDataSource = new AssessmentRemoteDataSource();
    }

    @Override
    public void createAssessmentApplication(Long userId, Long enrollableId, String bizApp, CommonCallBack<AssessmentEnrollableItemApplicationDTO> callBack) {
        assessmentRemoteDataSource.createAssessmentApplication(userId, enrollableId, bizApp, callBack);
    }

    /**
     * Keeps the interface's callback-first order; applicationId and forceFinish fill the
     * interface's userId and forceCancel slots.
     */
    @Override
    public void finishApplication(CommonCallBack<AssessmentEnrollableItemApplicationDTO> callBack, long applicationId, boolean forceFinish) {
        assessmentRemoteDataSource.finishApplication(callBack, applicationId, forceFinish);
    }

    @Override
    public void incrementElapsedTime(long applicationId, long period, CommonCallBack<ApplicationElapsedTime> callBack) {
        assessmentRemoteDataSource.incrementElapsedTime(applicationId, period, callBack);
    }

    @Override
    public void sendApplicationFeedback(long applicationId, String feedback, int rating, CommonCallBack<Object> callBack) {
        assessmentRemoteDataSource.sendApplicationFeedback(applicationId, feedback, rating, callBack);
    }

    @Override
    public void markQuestion(Long questionId, Boolean marked, CommonCallBack<AssessmentAppQuestionMarkDTO> callBack) {
        assessmentRemoteDataSource.markQuestion(questionId, marked, callBack);
    }

    @Override
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> callBack, long questionId, String comment) {
        assessmentRemoteDataSource.commentQuestion(callBack, questionId, comment);
    }
}
