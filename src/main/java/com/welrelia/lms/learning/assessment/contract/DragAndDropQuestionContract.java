/*
 * Declares how a drag-and-drop answer is saved: a list of Long values for one question position of
 * an application, with the refreshed question handed back through the callback.
 */
package com.welrelia.lms.learning.assessment.contract;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.commons.contract.BaseView;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public interface DragAndDropQuestionContract {

    interface View extends BaseView<DragAndDropQuestionContract.Presenter> {
    }

    interface Presenter {

        void saveDragAndDropQuestion(final long assessmentApplicationId, List<Long> answer, final Long questionPosition, CommonCallBack<AssessmentAppQuestionDTO> refreshQuestionCallBack);

    }
}
