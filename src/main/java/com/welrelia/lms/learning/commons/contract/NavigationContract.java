/*
 * Contract for moving through learning content. Its presenter extends the enrollment-load
 * presenter, so one presenter both loads and starts enrollments, with startEnrollmentSuccess
 * answering startEnrollment. The view opens details, content or assessments, or shows a message.
 */
package com.welrelia.lms.learning.commons.contract;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.welrelia.com.apireturns.pojos.lms.NextContentVO;

public interface NavigationContract {

    interface View extends BaseView<Presenter> {
        void openEnrollmentDetails();
        void openContent(NextContentVO nextContentVO, EnrollmentVO enrollmentVO);
        void openAssessment(NextContentVO nextContentVO);
        void showMessage(String message);

        void openEnrollmentDetailsAndRequestEnrollment(NextContentVO nextContentVO);
    }

    interface Presenter extends EnrollmentLoadContract.Presenter {
        void startEnrollmentSuccess(Object enrollmentVo);

        void startEnrollment(Long externalId);
    }
}
