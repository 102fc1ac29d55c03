/*
 * Shows the user's enrollments in the shared paged list of BaseListFragment. onCreateView builds
 * an EnrollmentsPresenter over a new EnrollmentsRepository, loadItems asks it for mCurrentPage,
 * and the presenter answers through showEnrollments or showErrorMessage. Later pages are appended
 * to the existing list. The first page replaces the list and adapter, or, when it is empty, shows
 * an empty layout whose sign-up button switches MainActivity to the catalog tab.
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
import com.welrelia.lms.learning.main.contract.EnrollmentsContract;
import com.welrelia.lms.learning.main.model.EnrollmentsRepository;
import com.welrelia.lms.learning.main.presenter.EnrollmentsPresenter;
import com.welrelia.lms.learning.main.view.MainActivity;
import com.welrelia.lms.learning.main.view.adapters.EnrollmentsAdapter;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.PaginatedEnrollmentsVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Fragment that loads the list of enrollments.
 */
public class EnrollmentListFragment extends BaseListFragment implements EnrollmentsContract.View {

    /**
     * Set only through setPresenter, and loadItems calls it without a null check.
     */
    private EnrollmentsContract.Presenter mEnrolledPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EnrollmentsRepository repository = new EnrollmentsRepository();
        // The new presenter is not kept here; the field is filled only when setPresenter is
        // called.
        new EnrollmentsPresenter(this, repository);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setPresenter(EnrollmentsContract.Presenter presenter) {
        mEnrolledPresenter = presenter;
    }

    @Override
    public void showEnrollments(PaginatedEnrollmentsVO paginatedEnrollmentsVO) {

        // A raw List, so it can be added to the shared list whatever that list's element type is.
        final List enrollments = paginatedEnrollmentsVO.getEnrollments();
        // Taken straight from the response, and it decides below whether load-more stays on.
        hasNext = paginatedEnrollmentsVO.getHasNext();

        if(mCurrentPage > 1){
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // A null page of enrollments adds nothing, but the code still removes the
                    // first null entry and refreshes.
                    if(enrollments != null) {
                        list.addAll(enrollments);
                    }
                    list.remove(null);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // Only a non-null empty first page counts as empty, while a null first page leaves the
            // adapter with an empty list.
            if(enrollments != null && enrollments.isEmpty()){
                setLoadMoreEnabled(true);

                showEmptyLayout(R.layout.empty_layout, R.drawable.ic_empty, R.string.message_empty_box,
                        R.string.message_empty_enrollments, R.string.sign_up,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The button needs a MainActivity host, so a tap while the
                                // fragment is detached does nothing.
                                if(getActivity() != null) {
                                    ((MainActivity)getActivity()).bottomNavigationView.setSelectedItemId(R.id.action_catalog);
                                }
                            }
                        }
                );
            } else {
                // Rebuilding the list and the adapter on the first page discards the rows from any
                // earlier load.
                list = new ArrayList<>();

                if(enrollments != null) {
                    list.addAll(enrollments);
                }

                adapter = new EnrollmentsAdapter((List) list, this);
                showRecyclerView();
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

        // Together with the check below, load-more ends up enabled exactly when hasNext is true.
        setLoadMoreEnabled(true);

        if (!hasNext) {
            setLoadMoreEnabled(false);
        }
    }

    @Override
    public void showErrorMessage(WelreliaException exception) {

        setLoadMoreEnabled(true);
        // An error on a later page keeps the rows and shows a dialog, while a first-page error
        // shows the error layout.
        if(mCurrentPage > 1) {
            showErrorDialog(exception);
        } else {
            showErrorLayout(exception);
        }

    }

    @Override
    public void loadItems() {
        // super.loadItems runs before the request, and the request uses mCurrentPage as it stands
        // after that call.
        super.loadItems();

        mEnrolledPresenter.loadEnrollments(mCurrentPage);
    }

    @Override
    public Context getContextView() {
        return getContext();
    }
}
