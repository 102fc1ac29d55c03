/*
 * Saves an essay answer as free text for one question position of an application and returns the
 * refreshed question through the callback; the view adds nothing to BaseView.
 */
package com.welrelia.lms.learning.assessment.contract;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.commons.contract.BaseView;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public interface EssayQuestionContract {

    interface View extends BaseView<EssayQuestionContract.Presenter> {
    }

    interface Presenter {

        void saveEssayQuestion(final long assessmentApplicationId, final String answer, final Long questionPosition, CommonCallBack<AssessmentAppQuestionDTO> refreshQuestionCallBack);

    }
}
