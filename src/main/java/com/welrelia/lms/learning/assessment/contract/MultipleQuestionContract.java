/*
 * Saves a multiple-choice answer as a list of Long values for one question position, the same
 * shape as the drag-and-drop save, and returns the refreshed question through the callback.
 */
package com.welrelia.lms.learning.assessment.contract;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.commons.contract.BaseView;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public interface MultipleQuestionContract {

    interface View extends BaseView<MultipleQuestionContract.Presenter> {
    }

    interface Presenter {

        void saveMultipleQuestion(final long assessmentApplicationId, List<Long> answer, final Long questionPosition, CommonCallBack<AssessmentAppQuestionDTO> refreshQuestionCallBack);

    }
}
