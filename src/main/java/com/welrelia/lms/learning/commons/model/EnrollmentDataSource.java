/*
 * Enrollment operations that take a presenter and return nothing, so results have to come back
 * through that presenter. All ids are primitive long, so a caller holding a boxed Long must unbox
 * it, and a null one throws before the call is made.
 */
package com.welrelia.lms.learning.commons.model;

import com.welrelia.lms.learning.commons.contract.EnrollmentContract;
import com.welrelia.lms.learning.commons.contract.EnrollmentLoadContract;

public interface EnrollmentDataSource {
    /**
     * isLoadingPageVisible and isSequenceItem are passed on as given. This is the only operation
     * that uses the load-contract presenter.
     */
    void loadEnrollmentInfo(EnrollmentLoadContract.Presenter presenter, long enrollmentId,
                            boolean isLoadingPageVisible, boolean isSequenceItem);

    void getExternalRequirements(EnrollmentContract.Presenter presenter, long externalParentId);

    void getInternalRequirements(EnrollmentContract.Presenter presenter, long enrollmentId, long learnItemId);

    void requestEnrollment(EnrollmentContract.Presenter presenter, long externalId);
    void getFinishRequirements(EnrollmentContract.Presenter presenter, long enrollmentId);
    void finishEnrollment(EnrollmentContract.Presenter presenter, long enrollmentId);
    void cancelEnrollment(EnrollmentContract.Presenter presenter, long enrollmentId);

    void cancelEnrollmentRequest(EnrollmentContract.Presenter presenter, long enrollmentId);
}
