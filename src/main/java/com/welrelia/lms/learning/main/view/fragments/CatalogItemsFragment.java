/*
 * Shows catalog items in the shared paged list of BaseListFragment, fetching each page through a
 * CatalogItemsPresenter created when the view is built. loadItems asks the presenter for
 * mCurrentPage, and the presenter answers through showCatalogItems or showErrorMessage. A later
 * page is appended to the list. The first page replaces the whole list, or shows an empty or error
 * layout instead.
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
import com.welrelia.lms.learning.main.contract.CatalogItemsContract;
import com.welrelia.lms.learning.main.presenter.CatalogItem;
import com.welrelia.lms.learning.main.presenter.CatalogItemsPresenter;
import com.welrelia.lms.learning.main.view.adapters.CatalogItemsAdapter;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Catalog items list.
 */
public class CatalogItemsFragment extends BaseListFragment implements CatalogItemsContract.View{

    /**
     * Assigned only through setPresenter, and onDestroy and loadItems use it without a null check.
     */
    private CatalogItemsContract.Presenter presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new CatalogItemsPresenter(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void setPresenter(CatalogItemsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void showCatalogItems(List<CatalogItem> catalogItems, boolean hasNext) {
        this.hasNext = hasNext;

        // Pages after the first are appended inside recyclerView.post, so the change reaches the
        // adapter through the view's message queue. remove(null) then drops the first null entry,
        // such as a load-more placeholder.
        if(mCurrentPage > 1){
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    list.addAll(catalogItems);
                    list.remove(null);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // A non-null empty first page shows the empty layout, while a null first page goes to
            // the else branch.
            if(catalogItems != null && catalogItems.isEmpty()){
                setLoadMoreEnabled(true);

                showEmptyLayout(R.layout.empty_layout, R.drawable.ic_empty, R.string.message_empty_box,
                        R.string.no_available_items, null, null);
            } else {
                // The first page replaces both the list and the adapter, so a reload starts from a
                // fresh list.
                list = new ArrayList<>();
                list.addAll(catalogItems);
                adapter = new CatalogItemsAdapter(getActivity(), (List) list, this);
                showRecyclerView();
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

        // Combined with the check below, load-more stays enabled only when hasNext is true.
        setLoadMoreEnabled(true);

        if (!hasNext) {
            setLoadMoreEnabled(false);
        }
    }

    @Override
    public void showErrorMessage(WelreliaException exception) {

        setLoadMoreEnabled(true);
        // A failure on a later page keeps the loaded list and shows a dialog, while a first-page
        // failure replaces the content with the error layout.
        if(mCurrentPage > 1) {
            showErrorDialog(exception);
        } else {
            showErrorLayout(exception);
        }
    }

    @Override
    public void loadItems() {
        super.loadItems();

        presenter.loadCatalogItems(mCurrentPage);
    }
}
