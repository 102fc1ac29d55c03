/*
 * Forwards startEnrollment, with its presenter and external id, to a remote data source that each
 * instance creates in its constructor. Nothing is returned, and the presenter is passed along for
 * the reply.
 */
package com.welrelia.lms.learning.commons.model;

import com.welrelia.lms.learning.commons.contract.NavigationContract;
import com.welrelia.lms.learning.commons.model.remote.NavigationRemoteDataSource;

public class NavigationRepository implements NavigationDataSource {

    private final NavigationDataSource navigationRemoteDataSource;

    public NavigationRepository() {
        navigationRemoteDataSource = new NavigationRemoteDataSource();
    }

    @Override
    public void startEnrollment(NavigationContract.Presenter presenter, long externalId) {
        navigationRemoteDataSource.startEnrollment(presenter, externalId);
    }
}
