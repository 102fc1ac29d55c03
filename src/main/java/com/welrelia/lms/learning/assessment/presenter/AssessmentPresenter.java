/*
 * Drives a timed assessment attempt: it creates the application, fetches the server's current
 * date, runs a one-second countdown, reports elapsed time and finishes the attempt. The countdown
 * field is the shared state: startCountdownTimer replaces it, stopCountdownTimer cancels it, and a
 * successful finish cancels it too. When the countdown runs out it calls finishApplication with
 * force set, so the attempt closes without user action. Every view update is skipped while
 * getContextView returns null.
 */
package com.welrelia.lms.learning.assessment.presenter;

import android.os.CountDownTimer;

import com.welrelia.lms.learning.assessment.contract.AssessmentContract;
import com.welrelia.lms.learning.assessment.model.AssessmentDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.commons.model.CommonRepository;
import com.welrelia.lms.utils.TimeUtils;

import sdk.welrelia.com.apireturns.pojos.lms.applications.ApplicationElapsedTime;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentEnrollableItemApplicationDTO;
import sdk.welrelia.com.apireturns.pojos.lms.utils.Now;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class AssessmentPresenter implements AssessmentContract.Presenter {

    private AssessmentContract.View view;
    private AssessmentDataSource repository;
    private CommonRepository commonRepository;
    /**
     * Holds only the latest timer and is not cleared after cancel, so a later stop call cancels
     * the same instance again.
     */
    private CountDownTimer countDownTimer;

    public AssessmentPresenter(AssessmentContract.View view, AssessmentDataSource repository) {
        this.view = view;
        this.repository = repository;
        this.view.setPresenter(this);
        // The repository used for the server date is created here rather than injected, unlike the
        // assessment data source.
        commonRepository = new CommonRepository();
    }

    @Override
    public void createAssessmentApplication(Long assessmentId, Long enrollmentId, String acceptanceTerms) {

        repository.createAssessmentApplication(assessmentId, enrollmentId, acceptanceTerms, new CommonCallBack<AssessmentEnrollableItemApplicationDTO>() {
            @Override
            public void onSuccess(AssessmentEnrollableItemApplicationDTO applicationDTO, CacheStatus cacheStatus) {
                if (view.getContextView() != null) {
                    view.createAssessmentApplicationSuccess(applicationDTO);
                }
            }

            @Override
            public void onFail(WelreliaException welreliaException) {
                if (view.getContextView() != null) {
                    view.showErrorMessage(welreliaException);
                }
            }
        });
    }

    @Override
    public void getDateNow() {
        commonRepository.getDateNow(new CommonCallBack<Now>() {
            @Override
            public void onSuccess(Now now, CacheStatus cacheStatus) {
                if (view.getContextView() != null) {
                    view.getDateNowSuccess(now);
                }
            }

            @Override
            public void onFail(WelreliaException welreliaException) {
                if (view.getContextView() != null) {
                    view.showErrorMessage(welreliaException);
                }
            }
        });
    }

    @Override
    public void startCountdownTimer(
            Boolean mobileTracked, Integer durationMinutes, Long currentElapsedTime, Long serverStartDate,
            Long serverCurrentDate, long assessmentApplicationId) {
        // Cancels any earlier timer first, so two timers never tick against the same view or both
        // force a finish.
        stopCountdownTimer();

        // The Long result is unboxed into the timer's long duration; a zero or negative value
        // makes the Android timer call onFinish at once, forcing the finish.
        Long totalRemainingTime = getRemainingTime(mobileTracked, durationMinutes, currentElapsedTime, serverStartDate, serverCurrentDate);

        countDownTimer = new CountDownTimer(totalRemainingTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (view.getContextView() != null) {
                    view.setCountDownTimerText(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Runs without a context check, so the forced finish is requested even when the
                // view is gone; only the view update inside its callback is guarded.
                finishApplication(assessmentApplicationId, true);
            }
        };

        countDownTimer.start();
    }

    /**
     * Subtracts the time already used from the full allowance that TimeUtils.valueToMillis gives
     * for durationMinutes. With mobile tracking the used time is the locally reported elapsed
     * time, otherwise the server's current date minus its start date. Example: an allowance of
     * 1800000 with 600000 used leaves 1200000; the result can drop below zero.
     */
    private Long getRemainingTime(
            Boolean mobileTracked, Integer durationMinutes, Long currentElapsedTime, Long serverStartDate,
            Long serverCurrentDate) {
        Long totalRemainingTime = TimeUtils.valueToMillis(durationMinutes);
        Long remainingTime;

        // mobileTracked is unboxed, so it must not be null; in the other branch both server dates
        // must be non-null for the subtraction.
        if (mobileTracked) {
            Long elapsedTime = currentElapsedTime == null ? 0L : currentElapsedTime;
            remainingTime = totalRemainingTime - elapsedTime;
        } else {
            Long interval = serverCurrentDate - serverStartDate;
            remainingTime = totalRemainingTime - interval;
        }

        return remainingTime;
    }

    @Override
    public void finishApplication(long assessmentApplicationId, boolean force) {

        repository.finishApplication(new CommonCallBack<AssessmentEnrollableItemApplicationDTO>() {
            @Override
            public void onSuccess(AssessmentEnrollableItemApplicationDTO applicationDTO, CacheStatus cacheStatus) {
                // Stops the countdown, if one runs, once the server confirms, so onFinish cannot
                // request a second finish.
                stopCountdownTimer();
                if (view.getContextView() != null) {
                    view.finishApplicationSuccess(applicationDTO);
                }
            }

            @Override
            public void onFail(WelreliaException welreliaException) {
                if (view.getContextView() != null) {
                    view.showErrorMessage(welreliaException);
                }
            }
        }, assessmentApplicationId, force);
    }

    /**
     * Computes the ceiling sent with the elapsed-time increment: the allowance for
     * maxTimeInMinutes, less averageTestTime and less maxTestTime, each skipped when null.
     * Example: an allowance of 600000 with average 30000 and max 60000 gives 600000 - 30000 -
     * 60000 = 510000.
     */
    @Override
    public void incrementElapsedTime(Boolean mobileTracked, Long assessmentApplicationId, Integer maxTimeInMinutes, Long maxTestTime, Long averageTestTime) {

        Long maxTimeInMillis = TimeUtils.valueToMillis(maxTimeInMinutes) - (averageTestTime != null ? averageTestTime : 0L);

        Long maxTime = (maxTestTime != null ? maxTimeInMillis - maxTestTime : maxTimeInMillis);

        // Both outcomes are ignored: neither success nor failure reaches the view or changes the
        // timer.
        repository.incrementElapsedTime(assessmentApplicationId, maxTime, new CommonCallBack<ApplicationElapsedTime>() {
            @Override
            public void onSuccess(ApplicationElapsedTime applicationElapsedTime, CacheStatus cacheStatus) {
            }

            @Override
            public void onFail(WelreliaException welreliaException) {
            }
        });
    }

    @Override
    public void stopCountdownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
