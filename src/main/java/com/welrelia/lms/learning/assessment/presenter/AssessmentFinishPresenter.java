/*
 * Sends a learner's feedback text and evaluation for an assessment application to the data source
 * and routes the outcome to the view. The constructor registers the presenter with the view, so
 * the view must be ready to accept setPresenter while it is being built. Both callback branches
 * check getContextView first, so a result that arrives after the view has lost its context is
 * dropped.
 */
package com.welrelia.lms.learning.assessment.presenter;

import com.welrelia.lms.learning.assessment.contract.AssessmentFinishContract;
import com.welrelia.lms.learning.assessment.model.AssessmentDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class AssessmentFinishPresenter implements AssessmentFinishContract.Presenter {

    private AssessmentFinishContract.View view;
    private AssessmentDataSource repository;

    public AssessmentFinishPresenter(AssessmentFinishContract.View view, AssessmentDataSource repository) {
        this.view = view;
        this.repository = repository;
        this.view.setPresenter(this);
    }

    @Override
    public void sendApplicationFeedback(long enrollmentApplicationEnrollableItemAssessmentId,  String feedback, int evaluation) {
        // The evaluation int is passed on unchanged; no range is enforced here.
        repository.sendApplicationFeedback(enrollmentApplicationEnrollableItemAssessmentId, feedback, evaluation, new CommonCallBack<Object>() {
            @Override
            public void onSuccess(Object objeto, CacheStatus cacheStatus) {
                if (view.getContextView() != null) {
                    view.sendApplicationFeedbackSuccess(objeto, cacheStatus);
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
}
