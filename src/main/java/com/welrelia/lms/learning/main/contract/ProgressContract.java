/*
 * Declares the progress screen roles. The presenter loads learning statuses without arguments, and
 * the view shows the LearningStatusCollectionDTO or a WelreliaException.
 */
package com.welrelia.lms.learning.main.contract;

import com.welrelia.lms.learning.commons.contract.BaseView;

import sdk.welrelia.com.apireturns.pojos.lms.LearningStatusCollectionDTO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface ProgressContract {

    interface View extends BaseView<Presenter>{

        void showEnrollmentStatus(LearningStatusCollectionDTO enrollmentStatusList);

        void showErrorMessage(WelreliaException exception);

        void setPresenter(Presenter presenter);

    }

    interface Presenter {

        void loadEnrollmentStatus();
    }
}
