/*
 * Performs notification requests against the remote service by wrapping the caller's callback in a
 * fresh one that relays success and failure unchanged. For listing, the wrapper is typed to the
 * alert collection class so the service receives that class, while the caller's requisition stays
 * untyped; for mark-as-read, an object callback relays the raw result. Each method builds its own
 * service, runs the executor immediately and keeps no state between calls.
 */
package com.welrelia.lms.learning.main.model.remote;

import com.welrelia.lms.learning.main.model.NotificationDataSource;

import java.util.ArrayList;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.notification.AlertCollectionResponse;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackObjectRequisition;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.rest.RequestExecutor;

public class NotificationDataSourceRemote implements NotificationDataSource {


    @Override
    public void getNotifications(CallBackRequisition requisition, ArrayList<String> types, ArrayList<String> categories, Integer page, Integer pageSize, ArrayList<String> tags) {
        // The typed wrapper supplies the response class to the service, which the raw requisition
        // from the caller does not carry.
        CallService callService = new CallService.Builder(new CallBackRequisition<AlertCollectionResponse>(AlertCollectionResponse.class) {

            @Override
            public void onRequisitionSuccess(AlertCollectionResponse alertCollectionResponse, CacheStatus cacheStatus) {
                requisition.onRequisitionSuccess(alertCollectionResponse, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                requisition.onRequisitionFail(welreliaException);
            }
        }).build();

        // Paging and filter values are passed exactly as received, nulls included.
        RequestExecutor requestExecutor = callService.getNotifications(types, categories, page, pageSize, tags);
        requestExecutor.executeCallBack();
    }

    @Override
    public void markNotificationAsRead(CallBackObjectRequisition requisition, ArrayList<Integer> ids) {
        // Relays only; any result object and cache status reach the caller unchanged.
        CallService callService = new CallService.Builder(new CallBackObjectRequisition() {

            @Override
            public void onRequisitionSuccess(Object o, CacheStatus cacheStatus) {
                requisition.onRequisitionSuccess(o, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                requisition.onRequisitionFail(welreliaException);
            }
        }).build();

        RequestExecutor requestExecutor = callService.markNotificationAsRead(ids);
        requestExecutor.executeCallBack();
    }
}
