/*
 * Starts an enrollment and then routes the user to whatever the enrollment says comes next. The
 * chain runs startEnrollment, then an enrollment reload on success, then a choice of screen based
 * on the next content's type. The enrollment id and the loaded enrollment are kept in fields so
 * later callbacks can use them.
 */
package com.welrelia.lms.learning.commons.presenter;

import com.welrelia.lms.learning.commons.contract.NavigationContract;
import com.welrelia.lms.learning.commons.model.EnrollmentDataSource;
import com.welrelia.lms.learning.commons.model.NavigationDataSource;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.welrelia.com.apireturns.pojos.lms.NextContentVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class NavigationPresenter implements NavigationContract.Presenter {

    NavigationContract.View view;
    private NavigationDataSource navigationRepository;
    private EnrollmentDataSource enrollmentRepository;
    private EnrollmentVO enrollmentVO;

    private Long enrollmentId;

    public NavigationPresenter(NavigationDataSource navigationRepository, EnrollmentDataSource enrollmentRepository, NavigationContract.View view) {
        this.view = view;
        this.navigationRepository = navigationRepository;
        this.enrollmentRepository = enrollmentRepository;
        this.view.setPresenter(this);
    }

    @Override
    public void startEnrollment(Long enrollmentId) {
        // Kept because the success callback receives no id and needs one for the reload.
        this.enrollmentId = enrollmentId;
        navigationRepository.startEnrollment(this, enrollmentId);
    }

    @Override
    public void startEnrollmentSuccess(Object result) {
        // Reloads with fromCache and forceLoad both true; how the repository combines them is up
        // to the repository.
        loadEnrollment(enrollmentId, true, true);
    }

    @Override
    public void showErrorMessage(WelreliaException welreliaException) {
        view.showMessage(welreliaException.getDetailedMessage());
    }

    @Override
    public void loadEnrollment(long enrollmentId, boolean fromCache, boolean forceLoad) {
        enrollmentRepository.loadEnrollmentInfo(this, enrollmentId, fromCache, forceLoad);
    }

    @Override
    public void onLoadEnrollmentInfoRequisitionSuccess(EnrollmentVO enrollmentVO) {
        // Must be stored before routing, since openContent passes this field to the view.
        this.enrollmentVO = enrollmentVO;
        openNextItem(enrollmentVO.getNextContent());
    }

    /**
     * Determina para qual caminho deve ser redirecionado o usuário
     */
    private void openNextItem(NextContentVO nextContentVO) {
        // No next item opens the enrollment details, and TRAINING opens the details with an
        // enrollment request. PRE_EXAM, POS_EXAM and REACTION open an assessment, and CONTENT
        // opens the content together with the stored enrollment. Any other type does nothing.
        if (nextContentVO == null) {
            if (view.getContextView() != null) {
                view.openEnrollmentDetails();
            }

        } else if ("TRAINING".equals(nextContentVO.getType())) {
            if (view.getContextView() != null) {
                view.openEnrollmentDetailsAndRequestEnrollment(nextContentVO);
            }
        } else {
            switch (nextContentVO.getType()) {
                case "PRE_EXAM":
                case "POS_EXAM":
                case "REACTION":
                    openAssessment(nextContentVO);
                    break;
                case "CONTENT":
                    openContent(nextContentVO);
                    break;
            }
        }
    }

    private void openContent(NextContentVO nextContentVO) {
        if (view.getContextView() != null) {
            view.openContent(nextContentVO, enrollmentVO);
        }
    }

    private void openAssessment(NextContentVO nextContentVO) {
        if (view.getContextView() != null) {
            view.openAssessment(nextContentVO);
        }
    }

}
