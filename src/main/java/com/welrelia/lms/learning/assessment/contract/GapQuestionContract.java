/*
 * Saves a gap question's answer as a list of lacuna alternative DTOs for one question position of
 * an application, handing the refreshed question back through the callback; the view declares
 * nothing beyond BaseView.
 */
package com.welrelia.lms.learning.assessment.contract;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.commons.contract.BaseView;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public interface GapQuestionContract {

    interface View extends BaseView<GapQuestionContract.Presenter> {
    }

    interface Presenter {

        void saveGapQuestion(final long assessmentApplicationId, final List<AssessmentAppLacunaAlternativeDTO> answer, final Long questionPosition, CommonCallBack<AssessmentAppQuestionDTO> refreshQuestionCallBack);

    }
}
