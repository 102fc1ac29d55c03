package com.welrelia.lms.learning.main.presenter;

import android.content.Context;

import com.welrelia.lms.learning.main.contract.NotificationContract;
import com.welrelia.lms.learning.main.model.NotificationDataSource;

import java.util.ArrayList;
import java.util.Arrays;

import sdk.welrelia.com.apireturns.pojos.notification.AlertCollectionResponse;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

/**
 * Loads pages of the user's LMS notifications, with the object and place each row describes.
 * Results reach the view only while it has a context.
 */
public class NotificationFragmentPresenter implements NotificationContract.Presenter {

    private static final int PAGE_SIZE = 10;

    private final NotificationDataSource repository;
    private final NotificationContract.View view;

    public NotificationFragmentPresenter(Context context, NotificationDataSource repository, NotificationContract.View view) {
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public CallBackRequisition<AlertCollectionResponse> getCallBackRequisition() {
        return new CallBackRequisition<AlertCollectionResponse>(AlertCollectionResponse.class) {
            @Override
            public void onRequisitionSuccess(AlertCollectionResponse result, CacheStatus cache) {
                if (view.getContextView() != null) {
                    view.showNotifications(result);
                }
            }

            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                if (view.getContextView() != null) {
                    view.showErrorMessage(welreliaException);
                }
            }
        };
    }

    /**
     * Only the learning platform's notifications are listed.
     */
    @Override
    public ArrayList<String> getModules() {
        return new ArrayList<>(Arrays.asList("LMS"));
    }

    /**
     * Empty: no event filter, so every LMS event is listed.
     */
    @Override
    public ArrayList<String> getEvents() {
        return new ArrayList<>();
    }

    /**
     * The parts of an alert that NotificationAdapter describes.
     */
    @Override
    public ArrayList<String> getExpandableFields() {
        return new ArrayList<>(Arrays.asList("object", "place"));
    }

    @Override
    public void loadNotifications(Integer page) {
        repository.getNotifications(getCallBackRequisition(), getModules(), getEvents(), page, PAGE_SIZE, getExpandableFields());
    }
}
