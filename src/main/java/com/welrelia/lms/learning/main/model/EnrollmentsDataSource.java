/*
 * Declares the contract for loading one page of enrollments into a presenter.
 */
package com.welrelia.lms.learning.main.model;

import com.welrelia.lms.learning.main.contract.EnrollmentsContract;

public interface EnrollmentsDataSource {

    void loadEnrollments(final EnrollmentsContract.Presenter presenter, int page);
}
