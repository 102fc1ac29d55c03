/*
 * Lets the presenter send feedback text and a rating for an application; the view gets back the
 * result, typed only as Object, with its CacheStatus, or an exception.
 */
package com.welrelia.lms.learning.assessment.contract;

import com.welrelia.lms.learning.commons.contract.BaseView;

import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface AssessmentFinishContract {

    interface View extends BaseView<Presenter> {

        void showErrorMessage(WelreliaException exception);

        void sendApplicationFeedbackSuccess(Object lmsAssessmentEnrollableItemApplicationDTO, CacheStatus status);

    }

    interface Presenter  {

        void sendApplicationFeedback(long applicationId, String feedbackText, int rating);

    }

}
