/*
 * Asks the enrollment repository for one enrollment's details and forwards the result or the error
 * to the view. The presenter passes itself as the repository callback, so the two methods below
 * run when the request ends.
 */
package com.welrelia.lms.learning.commons.presenter;

import com.welrelia.lms.learning.commons.contract.EnrollmentLoadContract;
import com.welrelia.lms.learning.commons.model.EnrollmentDataSource;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class EnrollmentLoadPresenter implements EnrollmentLoadContract.Presenter {

    EnrollmentLoadContract.View view;
    private EnrollmentDataSource enrollmentRepository;

    public EnrollmentLoadPresenter(EnrollmentDataSource enrollmentRepository, EnrollmentLoadContract.View view) {
        this.view = view;
        this.enrollmentRepository = enrollmentRepository;
    }

    @Override
    public void loadEnrollment(long enrollmentId, boolean fromCache, boolean forceLoad) {
        // When the view has no context, the request is skipped entirely and no callback follows.
        if (view.getContextView() != null) {
            enrollmentRepository.loadEnrollmentInfo(this, enrollmentId, fromCache, forceLoad);
        }
    }

    @Override
    public void onLoadEnrollmentInfoRequisitionSuccess(EnrollmentVO enrollmentVO) {
        view.enrollmentInfoSuccess(enrollmentVO);
    }

    @Override
    public void showErrorMessage(WelreliaException welreliaException) {
        view.showErrorMessage(welreliaException);
    }
}
