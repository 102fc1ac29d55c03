/*
 * Starts an enrollment by external id, replying through the given navigation presenter.
 */
package com.welrelia.lms.learning.commons.model;

import com.welrelia.lms.learning.commons.contract.NavigationContract;

public interface NavigationDataSource {
    void startEnrollment(NavigationContract.Presenter presenter, long externalId);
}
