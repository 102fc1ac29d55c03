/*
 * Declares presenter actions to mark and to comment a question, both reporting back a mark DTO.
 * The argument order differs: commentQuestion takes the callback first and a primitive position.
 */
package com.welrelia.lms.learning.assessment.contract;

import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;

public interface QuestionBaseContract {

    interface Presenter {

        void markQuestion(final Long questionPosition, final Boolean marked, final CommonCallBack<AssessmentAppQuestionMarkDTO> refreshQuestionCallBack);

        void commentQuestion(final CommonCallBack<AssessmentAppQuestionMarkDTO> refreshQuestionCallBack, final long questionPosition, String comment);

    }
}
