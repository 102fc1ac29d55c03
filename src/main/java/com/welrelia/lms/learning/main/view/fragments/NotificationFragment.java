/*
 * Shows the user's notifications page by page in a recycler view. onCreateView creates a
 * NotificationFragmentPresenter, which hands itself back through setPresenter. loadItems asks it
 * for page mCurrentPage, and the answer arrives through showNotifications or showErrorMessage. The
 * first page replaces the list and the adapter, or shows an empty layout, and later pages are
 * appended.
 */
package com.welrelia.lms.learning.main.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.view.fragments.BaseListFragment;
import com.welrelia.lms.learning.main.contract.NotificationContract;
import com.welrelia.lms.learning.main.model.NotificationRepository;
import com.welrelia.lms.learning.main.presenter.NotificationFragmentPresenter;
import com.welrelia.lms.learning.main.view.adapters.NotificationAdapter;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.notification.AlertCollectionResponse;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class NotificationFragment extends BaseListFragment implements NotificationContract.View {

    private NotificationContract.Presenter presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter receives the context, a repository and this fragment as its view.
        new NotificationFragmentPresenter(getContext(), new NotificationRepository(), this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setPresenter(NotificationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void showNotifications(AlertCollectionResponse notifications) {
        final List alerts = notifications.getItems();
        hasNext = notifications.getHasNext();

        // Later pages are appended inside a Runnable posted to the recycler view, so the change
        // runs on the UI thread. Here alerts must be non-null, because addAll throws
        // NullPointerException on null. list.remove drops one null entry if present.
        if(mCurrentPage > 1){
            recyclerView.post(new Runnable() {
                public void run() {
                    list.addAll(alerts);
                    list.remove(null);
                    adapter.notifyDataSetChanged();
                }
            });
        } else if(alerts != null && alerts.isEmpty()){
            setLoadMoreEnabled(true);
            showEmptyLayout(R.layout.empty_layout, R.drawable.ic_empty, R.string.message_empty_box,
                    R.string.no_notification_items, null, null);
        } else {
            // A first page with items builds a new list and adapter that replace whatever was
            // shown. alerts must be non-null on this path as well.
            this.list = new ArrayList<>();
            this.list.addAll(alerts);
            this.adapter = new NotificationAdapter(getContext(), (List) this.list);
            showRecyclerView();
            this.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // Loading more ends up enabled only while the response reports a next page.
        setLoadMoreEnabled(true);
        if(!hasNext) setLoadMoreEnabled(false);
    }

    @Override
    public void showErrorMessage(WelreliaException e){
        setLoadMoreEnabled(true);

        // An error on a later page keeps the shown items and uses a dialog; an error on the first
        // page shows the error layout.
        if(mCurrentPage > 1){
            showErrorDialog(e);
        } else {
            showErrorLayout(e);
        }
    }

    @Override
    public void loadItems(){
        super.loadItems();
        // Only the page number is passed to the presenter.
        presenter.loadNotifications(mCurrentPage);
    }

}
