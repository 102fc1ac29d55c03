/*
 * Saves a multivalued answer as a list of correlation alternative DTOs for one question position
 * of an application; the refreshed question comes back through the callback, and the view adds
 * nothing to BaseView.
 */
package com.welrelia.lms.learning.assessment.contract;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.commons.contract.BaseView;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public interface MultivaluedQuestionContract {

    interface View extends BaseView<MultivaluedQuestionContract.Presenter> {
    }

    interface Presenter {

        void saveMultivaluedQuestion(final long assessmentApplicationId, final List<AssessmentAppCorrelationAlternativeDTO> answer, final Long questionPosition, CommonCallBack<AssessmentAppQuestionDTO> refreshQuestionCallBack);

    }
}
