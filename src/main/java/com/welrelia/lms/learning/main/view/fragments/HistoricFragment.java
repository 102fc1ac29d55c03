/*
 * Lists the user's enrollment history page by page in a recycler view. onCreateView creates a
 * HistoricPresenter, which registers itself through setPresenter. The base class's loadItems leads
 * to a request for page mCurrentPage with ten items per page. The presenter answers through
 * getEnrollmentsHistorySuccess or showErrorMessage. The first page replaces the list and the
 * adapter, or shows an empty layout, and later pages are appended to the list inherited from the
 * base class.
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
import com.welrelia.lms.learning.main.contract.HistoricContract;
import com.welrelia.lms.learning.main.model.HistoricRepository;
import com.welrelia.lms.learning.main.presenter.HistoricPresenter;
import com.welrelia.lms.learning.main.view.adapters.HistoricAdapter;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentCollectionDTO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class HistoricFragment extends BaseListFragment implements HistoricContract.View {

    private HistoricContract.Presenter presenter;

    /**
     * Sort key handed to the presenter with every page request.
     */
    private final String ORDER = "-conclusionDate";

    /**
     * Number of enrollments asked for per page.
     */
    private final Integer PAGE_SIZE = 10;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is not stored here; it arrives through setPresenter.
        new HistoricPresenter(this, new HistoricRepository());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setPresenter(HistoricContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void getEnrollmentsHistorySuccess(EnrollmentCollectionDTO enrollmentCollectionDTO) {
        final List enrollments = enrollmentCollectionDTO.getEnrollments();
        hasNext = enrollmentCollectionDTO.getHasNext();

        // Later pages are appended to the existing list inside a Runnable posted to the recycler
        // view, so the change happens on the UI thread. list.remove then drops one null entry if
        // the list holds one.
        if(mCurrentPage > 1){
            recyclerView.post(new Runnable() {
                public void run() {
                    if (enrollments != null) {
                        list.addAll(enrollments);
                    }
                    list.remove(null);
                    adapter.notifyDataSetChanged();
                }
            });
        } else if(enrollments != null && enrollments.isEmpty()){
            setLoadMoreEnabled(true);
            showEmptyLayout(R.layout.empty_layout, R.drawable.ic_empty, R.string.message_empty_box, R.string.no_history, null, null);
        } else {
            this.list = new ArrayList<>();

            if (enrollments != null) {
                this.list.addAll(enrollments);
                // The adapter gets this fragment, the list and the activity.
                this.adapter = new HistoricAdapter(this, (List) this.list, getActivity());
                showRecyclerView();
                this.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

        // The net effect is that loading more stays enabled only while the response reports a next
        // page.
        setLoadMoreEnabled(true);
        if(!hasNext) setLoadMoreEnabled(false);
    }

    @Override
    public void showErrorMessage(WelreliaException e){
        setLoadMoreEnabled(true);

        // A failed later page keeps the items already shown and reports the error in a dialog,
        // while a failed first page is replaced by the error layout.
        if(mCurrentPage > 1){
            showErrorDialog(e);
        } else {
            showErrorLayout(e);
        }
    }

    @Override
    public void loadItems(){
        super.loadItems();
        // The first three arguments are null; the page number comes from the base class.
        presenter.getEnrollmentsHistory(null, null, null, ORDER, mCurrentPage, PAGE_SIZE);
    }

}
