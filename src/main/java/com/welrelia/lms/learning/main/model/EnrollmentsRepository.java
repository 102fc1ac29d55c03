/*
 * Loads enrollments by handing each request straight to a remote data source created once in the
 * constructor; the presenter and page number pass through unchanged.
 */
package com.welrelia.lms.learning.main.model;

import com.welrelia.lms.learning.main.contract.EnrollmentsContract;
import com.welrelia.lms.learning.main.model.remote.EnrollmentsRemoteDataSource;

public class EnrollmentsRepository implements EnrollmentsDataSource {

    /**
     * Assigned only in the constructor, so every call goes through the same remote instance.
     */
    private final EnrollmentsDataSource mTracksRemoteDataSource;

    public EnrollmentsRepository() {
        mTracksRemoteDataSource = new EnrollmentsRemoteDataSource();
    }

    @Override
    public void loadEnrollments(final EnrollmentsContract.Presenter presenter, int page) {
        // Retrieve data from remote source.
        mTracksRemoteDataSource.loadEnrollments(presenter, page);
    }
}
