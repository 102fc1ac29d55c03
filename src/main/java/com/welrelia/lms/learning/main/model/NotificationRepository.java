/*
 * Forwards notification listing and mark-as-read calls to a remote data source created in the
 * constructor, passing the caller's callback and arguments through without change or checks.
 */
package com.welrelia.lms.learning.main.model;

import com.welrelia.lms.learning.main.model.remote.NotificationDataSourceRemote;

import java.util.ArrayList;

import sdk.fluig.com.core.rest.CallBackObjectRequisition;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class NotificationRepository implements NotificationDataSource {

    /**
     * Assigned only in the constructor; both methods share this one remote instance.
     */
    private NotificationDataSource notificationDataSourceRemote;

    public NotificationRepository() {
        this.notificationDataSourceRemote = new NotificationDataSourceRemote();
    }

    @Override
    public void getNotifications(CallBackRequisition requisition, ArrayList<String> types, ArrayList<String> categories, Integer page, Integer pageSize, ArrayList<String> tags) {
        // Types, categories and tags lists are passed by reference, not copied, so the remote call
        // sees the caller's lists.
        this.notificationDataSourceRemote.getNotifications(requisition, types, categories, page, pageSize, tags);
    }

    @Override
    public void markNotificationAsRead(CallBackObjectRequisition requisition, ArrayList<Integer> ids) {
        // Success or failure is reported only through the given requisition.
        this.notificationDataSourceRemote.markNotificationAsRead(requisition, ids);
    }
}
