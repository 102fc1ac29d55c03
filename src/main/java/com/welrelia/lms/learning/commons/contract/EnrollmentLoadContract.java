/*
 * Contract for loading one enrollment. The presenter's loadEnrollment starts the load, and
 * onLoadEnrollmentInfoRequisitionSuccess or showErrorMessage carries the result back. This View
 * does not extend BaseView, so it declares getContextView itself and has no setPresenter.
 */
package com.welrelia.lms.learning.commons.contract;

import android.content.Context;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface EnrollmentLoadContract {

    interface View {
        void enrollmentInfoSuccess(EnrollmentVO enrollmentVO);
        void showErrorMessage(WelreliaException error);
        Context getContextView();
    }

    interface Presenter {
        void onLoadEnrollmentInfoRequisitionSuccess(EnrollmentVO enrollmentVO);
        void loadEnrollment(long enrollmentId, boolean showLoading, boolean isSequenceItem);
        void showErrorMessage(WelreliaException exception);
    }
}
