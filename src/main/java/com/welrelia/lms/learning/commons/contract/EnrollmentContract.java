/*
 * MVP contract for enrollment actions. The presenter takes requests such as requesting, finishing
 * or cancelling an enrollment. It also receives the matching *Success callbacks and
 * showErrorMessage, which lead to the view's dialogs and completion hooks. The view receives its
 * presenter through BaseView.setPresenter.
 */
package com.welrelia.lms.learning.commons.contract;

import android.content.Context;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.PaginatedRequirements;
import sdk.welrelia.com.apireturns.pojos.lms.Requirement;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface EnrollmentContract {

    interface View extends BaseView<Presenter> {
        void showEnrollmentRequestSuccessDialog();

        void showRequirementsDialog(List<Requirement> requirements);

        void showErrorMessage(WelreliaException error);

        void onEnrollmentFinishSuccess();

        void showCancelEnrollmentRequestSuccessDialog();

        @Override
        Context getContextView();

        void onEnrollmentCancellationSuccess();
    }

    interface Presenter {
        void cancelEnrollmentSuccess(Object enrollment);

        void finishEnrollmentSuccess(Object enrollment);

        void cancelEnrollmentRequestSuccess(Object enrollment);

        void requestEnrollmentSuccess(Object response);

        void showErrorMessage(WelreliaException exception);

        void getExternalRequisitionSuccess(PaginatedRequirements requirements, long enrollmentId);

        void getInternalRequirementsSuccess(PaginatedRequirements requirements, long learnItemId);

        /**
         * There are two overloads: one takes only an external parent id, the other an enrollment
         * id plus a parent id.
         */
        void requestEnrollment(long externalParentId);
        void requestEnrollment(long enrollmentId, long parentId);

        /**
         * These take a boxed Long, while EnrollmentDataSource takes a primitive long, so a null id
         * passed on to it fails when unboxed.
         */
        void getFinishRequirements(Long enrollmentId);

        void getFinishRequirementsSuccess(PaginatedRequirements requirements);

        void finishEnrollment(long enrollmentId);

        void cancelEnrollment(Long enrollmentId);

        void cancelEnrollmentRequest(Long enrollmentId);

    }
}
