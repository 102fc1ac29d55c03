/*
 * Saves an objective answer as a single boxed Long for one question position of an application and
 * returns the refreshed question through the callback.
 */
package com.welrelia.lms.learning.assessment.contract;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.commons.contract.BaseView;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public interface ObjectiveQuestionContract {

    interface View extends BaseView<ObjectiveQuestionContract.Presenter> {
    }

    interface Presenter {

        void saveObjectiveQuestion(final long assessmentApplicationId, Long answer, final Long questionPosition, CommonCallBack<AssessmentAppQuestionDTO> refreshQuestionCallBack);

    }
}
