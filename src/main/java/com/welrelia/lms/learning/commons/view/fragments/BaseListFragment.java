/*
 * Base for fragments that show a paged list inside a swipe-to-refresh container, swapping the
 * content area between a loading view, an empty view, an error view and a RecyclerView.
 * onCreateView finds the views, shows the loading view, turns paging off and calls loadItems,
 * which subclasses extend to fetch a page. Paging state is shared through mCurrentPage, mIsLoading
 * and hasNext. The scroll listener from showRecyclerView appends a null placeholder row and calls
 * loadItems when the last row comes into view, and setLoadMoreEnabled turns paging back on.
 * Swipe-to-refresh and a RESULT_OK result for request code 0 both go through reloadItems, which
 * restarts at page one.
 */
package com.welrelia.lms.learning.commons.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrelia.lms.R;
import com.welrelia.lms.utils.MessageManager;

import java.util.List;
import java.util.Objects;

import sdk.fluig.com.core.exceptions.WelreliaException;

public abstract class BaseListFragment extends Fragment {
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    /**
     * True while a page request is running or paging is switched off; the scroll listener asks for
     * more rows only when it is false.
     */
    public boolean mIsLoading = true;
    /**
     * Last page requested; it starts at 0 so the first loadItems call makes it 1.
     */
    public int mCurrentPage = 0;

    public LinearLayout contentContainer;

    /**
     * Rows behind the adapter; a null entry is the loading row added while the next page is
     * fetched.
     */
    public List<Object> list;

    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Whether more pages exist; the scroll listener reads it, so it must be set before the user
     * scrolls the list.
     */
    public Boolean hasNext;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.default_swipe_refresh_container, container, false);
        // loadViews must run first because showLoadingLayout writes into contentContainer, which
        // loadViews looks up.
        this.loadViews(layoutView);
        this.showLoadingLayout();
        // Paging stays off (mIsLoading true) until setLoadMoreEnabled(true) is called.
        this.setLoadMoreEnabled(false);
        loadItems();
        return layoutView;
    }

    public void loadViews(View layoutView) {
        contentContainer = (LinearLayout) layoutView.findViewById(R.id.content_container);
        mSwipeRefreshLayout = (SwipeRefreshLayout) layoutView.findViewById(R.id.enrolled_items_swipe);
        // requireNonNull makes this fail at once if it runs while the fragment has no context.
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()),
                R.color.gradient_start));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once because reloadItems puts its own loading layout in
                // the content area.
                mSwipeRefreshLayout.setRefreshing(false);
                reloadItems();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK reloads; other codes and cancelled results leave the
        // list as it is.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            this.reloadItems();
        }
    }

    /**
     * Marks a request in flight and advances the page counter, e.g. 0 to 1 on the first load and 2
     * to 3 on the next load started by scrolling.
     */
    public void loadItems() {
        this.mIsLoading = true;
        this.mCurrentPage++;
    }

    /**
     * Paging is turned on by clearing mIsLoading, so turning it on also ends the in-flight state.
     */
    public void setLoadMoreEnabled(Boolean enabled) {
        this.mIsLoading = !enabled;
    }

    public void showErrorDialog(WelreliaException e) {
        if (getContext() != null) {
            // Removes the first null, the placeholder row added by the scroll listener, so the
            // failed page's spinner row goes away; with no placeholder the list is unchanged.
            list.remove(null);
            adapter.notifyDataSetChanged();
            // Paging stays off after the error, so scrolling does not retry straight away.
            this.setLoadMoreEnabled(false);
            new MessageManager().getMessageDialog(getContext(), e).show();
        }
    }

    public void showErrorLayout(WelreliaException e) {
        if (getContext() != null) {
            contentContainer.removeAllViews();
            // Clears mIsLoading so the in-flight state is not left set behind the error view.
            this.setLoadMoreEnabled(true);
            View messageView = new MessageManager().getMessageView(getContext(), e);
            messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            contentContainer.addView(messageView);
        }
    }

    public void showLoadingLayout() {
        contentContainer.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated without a parent, so its layout params are set by hand before it is added.
        FrameLayout messageLayout = (FrameLayout) inflater.inflate(R.layout.message_loading, null);
        messageLayout.setLayoutParams(params);
        contentContainer.addView(messageLayout);
    }

    /**
     * Replaces the content with an empty-state layout. For each part that is passed, the layout
     * must contain the matching id (emptyImage, emptyTitle, emptyDescription, emptyButton). A null
     * argument leaves that part untouched, and the listener is attached only when buttonTitle is
     * given.
     */
    public void showEmptyLayout(int layout, Integer icon, Integer title, Integer description,
                                Integer buttonTitle, View.OnClickListener listener) {
        contentContainer.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout emptyLayout = (LinearLayout) layoutInflater.inflate(layout, null);

        if (icon != null) {
            ImageView emptyImage = emptyLayout.findViewById(R.id.emptyImage);
            emptyImage.setImageResource(icon);
            emptyImage.setVisibility(android.view.View.VISIBLE);
        }

        if (title != null) {
            TextView emptyTitle = emptyLayout.findViewById(R.id.emptyTitle);
            emptyTitle.setText(title);
            emptyTitle.setVisibility(android.view.View.VISIBLE);
        }

        if (description != null) {
            TextView emptyDescription = emptyLayout.findViewById(R.id.emptyDescription);
            emptyDescription.setText(description);
            emptyDescription.setVisibility(android.view.View.VISIBLE);
        }

        if (buttonTitle != null) {
            Button button = emptyLayout.findViewById(R.id.emptyButton);
            button.setText(buttonTitle);
            button.setOnClickListener(listener);
            button.setVisibility(android.view.View.VISIBLE);
        }

        emptyLayout.setLayoutParams(layoutParams);
        contentContainer.addView(emptyLayout);
    }

    public void reloadItems() {
        // Resetting to 0 lets loadItems start again at page 1.
        this.mCurrentPage = 0;
        this.showLoadingLayout();
        this.loadItems();
        // The list is cleared only after loadItems has been called; a null or empty list is left
        // alone.
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    public void showRecyclerView() {
        if (getContext() != null) {
            contentContainer.removeAllViews();
            recyclerView = null;
            // Each call builds a new RecyclerView in place of any earlier one, so the adapter has
            // to be attached to recyclerView after this call.
            recyclerView = new RecyclerView(getContext());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT);
            recyclerView.setLayoutParams(layoutParams);
            contentContainer.addView(recyclerView);
            linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only a downward scroll, with more pages and no request in flight, can start
                    // a load.
                    if (hasNext && dy > 0 && !mIsLoading) {
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int firstVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                        // Fires once the last row is on screen: with 20 rows, first visible 15 and
                        // 5 visible, 15 + 5 >= 20 loads the next page.
                        if (visibleItemCount + firstVisibleItems >= totalItemCount) {
                            // The position is taken now because the list may change before the
                            // posted insert runs.
                            final int nextCellPosition = list.size();
                            // The insert is posted because RecyclerView does not accept adapter
                            // changes inside a scroll callback.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    list.add(null);
                                    adapter.notifyItemInserted(nextCellPosition);
                                }
                            });
                            // Sets mIsLoading, so later scroll events do nothing until paging is
                            // turned back on.
                            loadItems();
                        }
                    }
                }
            });
        }
    }
}
