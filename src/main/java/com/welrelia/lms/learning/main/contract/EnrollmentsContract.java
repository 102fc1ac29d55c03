/*
 * Pairs a view and a presenter for a paged enrollment list. The presenter fetches a page by number
 * and takes the result through onDataLoaded or onDataNotAvailable, and the view shows the
 * PaginatedEnrollmentsVO or the error.
 */
package com.welrelia.lms.learning.main.contract;

import android.content.Context;

import sdk.welrelia.com.apireturns.pojos.lms.PaginatedEnrollmentsVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface EnrollmentsContract {

    interface View {

        void setPresenter(Presenter presenter);

        /**
         * Takes the paginated value object itself, not a list of mapped items.
         */
        void showEnrollments(PaginatedEnrollmentsVO enrollmentsList);

        void showErrorMessage(WelreliaException exception);

        Context getContextView();

    }

    interface Presenter {

        void loadEnrollments(int page);

        void onDataLoaded(PaginatedEnrollmentsVO paginatedEnrollmentsVO);

        void onDataNotAvailable(WelreliaException exception);

        void onDestroy();
    }
}
