/*
 * Declares two notification operations: fetching a filtered, paged list and marking notifications
 * as read by id, each reporting through a callback object.
 */
package com.welrelia.lms.learning.main.model;

import java.util.ArrayList;

import sdk.fluig.com.core.rest.CallBackObjectRequisition;
import sdk.fluig.com.core.rest.CallBackRequisition;

public interface NotificationDataSource {

    void getNotifications(CallBackRequisition requisition, ArrayList<String> types, ArrayList<String> categories, Integer page, Integer pageSize, ArrayList<String> tags);

    void markNotificationAsRead(CallBackObjectRequisition requisition, ArrayList<Integer> ids);

}
