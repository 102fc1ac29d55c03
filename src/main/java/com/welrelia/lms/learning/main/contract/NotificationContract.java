/*
 * Declares the notification list roles. The presenter supplies the callback for
 * AlertCollectionResponse requests and the module, event and expandable-field lists, and it loads
 * a page. The view shows the response or an error.
 */
package com.welrelia.lms.learning.main.contract;

import com.welrelia.lms.learning.commons.contract.BaseView;

import java.util.ArrayList;

import sdk.welrelia.com.apireturns.pojos.notification.AlertCollectionResponse;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public interface NotificationContract {

    interface View extends BaseView<Presenter> {

        void showNotifications(AlertCollectionResponse notificationsList);

        void showErrorMessage(WelreliaException exception);

    }

    interface Presenter {
        /**
         * The callback is typed to AlertCollectionResponse, which is what showNotifications takes.
         */
        CallBackRequisition<AlertCollectionResponse> getCallBackRequisition();

        ArrayList<String> getModules();

        ArrayList<String> getEvents();

        ArrayList<String> getExpandableFields();

        void loadNotifications(Integer page);

    }
}
