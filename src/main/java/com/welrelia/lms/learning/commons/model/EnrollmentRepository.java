/*
 * Enrollment repository that forwards every call, with its presenter and ids unchanged, to one
 * remote data source created in the constructor. It adds no caching, checks or local fallback, and
 * returns nothing. The presenter is passed along so the data source can report results and errors
 * to it. Replacing the remote source with another EnrollmentDataSource changes all eight
 * operations at once.
 */
package com.welrelia.lms.learning.commons.model;

import com.welrelia.lms.learning.commons.contract.EnrollmentContract;
import com.welrelia.lms.learning.commons.contract.EnrollmentLoadContract;
import com.welrelia.lms.learning.commons.model.remote.EnrollmentRemoteDataSource;

public class EnrollmentRepository implements EnrollmentDataSource {

    private final EnrollmentDataSource enrollmentRemoteDataSource;

    /**
     * Each repository builds its own remote source, and there is no way to pass one in.
     */
    public EnrollmentRepository() {
        enrollmentRemoteDataSource = new EnrollmentRemoteDataSource();
    }

    /**
     * loadEnrollmentInfo takes the narrower EnrollmentLoadContract presenter, while every other
     * method here takes an EnrollmentContract presenter.
     */
    @Override
    public void loadEnrollmentInfo(EnrollmentLoadContract.Presenter presenter, long enrollmentId,
                                   boolean isLoadingPageVisible, boolean isSequenceItem) {
        enrollmentRemoteDataSource.loadEnrollmentInfo(presenter, enrollmentId, isLoadingPageVisible, isSequenceItem);
    }

    @Override
    public void getExternalRequirements(EnrollmentContract.Presenter presenter, long externalParentId) {
        enrollmentRemoteDataSource.getExternalRequirements(presenter, externalParentId);
    }

    @Override
    public void getInternalRequirements(EnrollmentContract.Presenter presenter, long enrollmentId, long learnItemId) {
        enrollmentRemoteDataSource.getInternalRequirements(presenter, enrollmentId, learnItemId);
    }

    @Override
    public void requestEnrollment(EnrollmentContract.Presenter presenter, long externalId) {
        enrollmentRemoteDataSource.requestEnrollment(presenter, externalId);
    }

    @Override
    public void finishEnrollment(EnrollmentContract.Presenter presenter, long enrollmentId) {
        enrollmentRemoteDataSource.finishEnrollment(presenter, enrollmentId);
    }

    @Override
    public void getFinishRequirements(EnrollmentContract.Presenter presenter, long enrollmentId) {
        enrollmentRemoteDataSource.getFinishRequirements(presenter, enrollmentId);
    }

    @Override
    public void cancelEnrollment(EnrollmentContract.Presenter presenter, long enrollmentId) {
        enrollmentRemoteDataSource.cancelEnrollment(presenter, enrollmentId);
    }

    @Override
    public void cancelEnrollmentRequest(EnrollmentContract.Presenter presenter, long enrollmentId) {
        enrollmentRemoteDataSource.cancelEnrollmentRequest(presenter, enrollmentId);
    }
}
