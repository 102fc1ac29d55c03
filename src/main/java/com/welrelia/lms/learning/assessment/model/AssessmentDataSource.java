package com.welrelia.lms.learning.assessment.model;

import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.applications.ApplicationElapsedTime;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentEnrollableItemApplicationDTO;

/**
 * Asynchronous assessment operations: each method returns nothing and reports its result or a
 * WelreliaException through the callback. The callback comes first in finishApplication and
 * commentQuestion and last in the other methods.
 */
public interface AssessmentDataSource {

    void createAssessmentApplication(Long userId, Long enrollableId, String bizApp, CommonCallBack<AssessmentEnrollableItemApplicationDTO> callBack);

    void finishApplication(CommonCallBack<AssessmentEnrollableItemApplicationDTO> callBack, long userId, boolean forceCancel);

    void incrementElapsedTime(long userId, long elapsedTime, CommonCallBack<ApplicationElapsedTime> callBack);

    void sendApplicationFeedback(long applicationId, String feedback, int notice, CommonCallBack<Object> callBack);

    void markQuestion(Long userId, Boolean marked, CommonCallBack<AssessmentAppQuestionMarkDTO> callBack);

    void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO>  callBack, long userId, String comment);

}
