/*
 * Pairs a presenter and a view for taking an assessment. The presenter creates the application,
 * reads the current date as a Now, finishes the application and runs a countdown. The view
 * receives each outcome through its success callbacks or through showErrorMessage. Timer ticks
 * reach the view as millisecond values through setCountDownTimerText, and navigateToPosition moves
 * it to a question position.
 */
package com.welrelia.lms.learning.assessment.contract;

import com.welrelia.lms.learning.commons.contract.BaseView;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentEnrollableItemApplicationDTO;
import sdk.welrelia.com.apireturns.pojos.lms.utils.Now;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface AssessmentContract {

    interface View extends BaseView<AssessmentContract.Presenter> {

        void setCountDownTimerText(long timeInMilliseconds);
        void createAssessmentApplicationSuccess(AssessmentEnrollableItemApplicationDTO lmsAssessmentEnrollableItemApplicationDTO);

        void getDateNowSuccess(Now methodReturn);

        void showErrorMessage(WelreliaException exception);

        void finishApplicationSuccess(AssessmentEnrollableItemApplicationDTO methodReturn);
        void navigateToPosition(long position);

    }

    interface Presenter  {

        void createAssessmentApplication(Long assessmentVersionId, Long enrollmentId, String type);

        void getDateNow();

        void finishApplication(long applicationId, boolean isExpired);

        /**
         * Only dateNowTime is a primitive long; the other timer arguments are boxed and so may be
         * passed as null.
         */
        void startCountdownTimer(final Boolean isBlockTimer, final Integer currentElapsedTime, final Long startTime, final Long endTime, final Long currentTime, final long dateNowTime);
        void stopCountdownTimer();

        void incrementElapsedTime(final Boolean isBlockTimer, final Long startTime, final Integer currentElapsedTime, final Long endTime, final Long currentTime);

    }
}
