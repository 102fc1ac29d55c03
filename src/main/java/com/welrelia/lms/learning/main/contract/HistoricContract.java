/*
 * Declares the enrollment history exchange. The presenter takes the code, learning model, filter,
 * filter type and paging values, and the view receives an EnrollmentCollectionDTO or a
 * WelreliaException, with presenter binding inherited from BaseView.
 */
package com.welrelia.lms.learning.main.contract;

import com.welrelia.lms.learning.commons.contract.BaseView;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentCollectionDTO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface HistoricContract {

    interface View extends BaseView<Presenter> {

        void getEnrollmentsHistorySuccess(EnrollmentCollectionDTO enrollmentCollection);

        void showErrorMessage(WelreliaException exception);
    }

    interface Presenter {

        void getEnrollmentsHistory(String code, String enrollLearningModel, String filter, String filterType, Integer page, Integer rowsPerPage);

    }
}
