/*
 * Saves a scale answer as a boxed Double for one question position of an application and returns
 * the refreshed question through the callback; the view adds nothing to BaseView.
 */
package com.welrelia.lms.learning.assessment.contract;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.commons.contract.BaseView;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public interface ScaleQuestionContract {

    interface View extends BaseView<ScaleQuestionContract.Presenter> {
    }

    interface Presenter {

        void saveScaleQuestion(final long assessmentApplicationId, final Double answer, final Long questionPosition, CommonCallBack<AssessmentAppQuestionDTO> refreshQuestionCallBack);

    }
}
