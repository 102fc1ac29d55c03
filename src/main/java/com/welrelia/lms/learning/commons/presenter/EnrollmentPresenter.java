/*
 * Drives a screen's enrollment actions: requesting, finishing, cancelling and cancelling a pending
 * request. Each action calls the repository with this presenter as callback, and the matching
 * success method updates the view. Requesting is a chain of internal requirements (when an
 * organizational unit is given), then external requirements, then the request itself. The chain
 * stops at the first step that returns unmet requirements and shows them instead. Most view
 * updates are skipped when the view has no context.
 */
package com.welrelia.lms.learning.commons.presenter;

import com.welrelia.lms.learning.commons.contract.EnrollmentContract;
import com.welrelia.lms.learning.commons.model.EnrollmentDataSource;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.PaginatedRequirements;
import sdk.welrelia.com.apireturns.pojos.lms.Requirement;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class EnrollmentPresenter implements EnrollmentContract.Presenter {

    EnrollmentContract.View view;
    private EnrollmentDataSource enrollmentRepository;

    public EnrollmentPresenter(EnrollmentDataSource enrollmentRepository, EnrollmentContract.View view) {
        this.view = view;
        this.enrollmentRepository = enrollmentRepository;
        // Registers itself as the view's presenter during construction.
        this.view.setPresenter(this);
    }

    @Override
    public void requestEnrollment(long enrollmentId) {
        enrollmentRepository.getExternalRequirements(this, enrollmentId);
    }

    @Override
    public void requestEnrollment(long enrollmentId, long organizationalUnitId) {
        // Starts the chain at the internal step; the one-argument overload starts at the external
        // step.
        enrollmentRepository.getInternalRequirements(this, enrollmentId, organizationalUnitId);
    }

    @Override
    public void getInternalRequirementsSuccess(PaginatedRequirements result, long enrollmentId) {
        List<Requirement> requirementList = result.getRequirements();

        // A non-empty list blocks the enrollment, so the dialog shows it and the chain ends. For
        // example, no internal requirements but two external ones show a dialog of those two and
        // never send the request.
        if (requirementList != null && !requirementList.isEmpty()) {
            if (view.getContextView() != null) {
                view.showRequirementsDialog(requirementList);
            }
            return;
        }

        // No internal requirements, so the external check runs next with the same enrollment id.
        enrollmentRepository.getExternalRequirements(this, enrollmentId);
    }

    @Override
    public void getExternalRequisitionSuccess(PaginatedRequirements result, long enrollmentId) {
        List<Requirement> requirementList = result.getRequirements();

        if (requirementList != null && !requirementList.isEmpty()) {
            if (view.getContextView() != null) {
                view.showRequirementsDialog(requirementList);
            }
            return;
        }

        // Both checks came back empty or null, so the enrollment request itself is sent.
        enrollmentRepository.requestEnrollment(this, enrollmentId);
    }

    @Override
    public void requestEnrollmentSuccess(Object object) {
        if (view.getContextView() != null) {
            view.showEnrollmentRequestSuccessDialog();
        }
    }

    @Override
    public void finishEnrollment(long enrollmentId) {
        enrollmentRepository.finishEnrollment(this, enrollmentId);
    }

    @Override
    public void finishEnrollmentSuccess(Object object) {
        view.onEnrollmentFinishSuccess();
    }

    @Override
    public void getFinishRequirements(Long enrollmentId) {
        enrollmentRepository.getFinishRequirements(this, enrollmentId);
    }

    @Override
    public void getFinishRequirementsSuccess(PaginatedRequirements result) {
        // Unlike the request chain, this shows the dialog with whatever list came back, even an
        // empty or null one, and triggers nothing further.
        List<Requirement> requirementList = result.getRequirements();
        if (view.getContextView() != null) {
            view.showRequirementsDialog(requirementList);
        }
    }

    @Override
    public void cancelEnrollment(Long enrollmentId) {
        enrollmentRepository.cancelEnrollment(this, enrollmentId);
    }

    @Override
    public void cancelEnrollmentSuccess(Object object) {
        if (view.getContextView() != null) {
            view.onEnrollmentCancellationSuccess();
        }
    }

    @Override
    public void cancelEnrollmentRequest(Long enrollmentId) {
        enrollmentRepository.cancelEnrollmentRequest(this, enrollmentId);
    }

    @Override
    public void cancelEnrollmentRequestSuccess(Object object) {
        if (view.getContextView() != null) {
            view.showCancelEnrollmentRequestSuccessDialog();
        }
    }

    @Override
    public void showErrorMessage(WelreliaException welreliaException) {
        if (view.getContextView() != null) {
            view.showErrorMessage(welreliaException);
        }
    }
}
