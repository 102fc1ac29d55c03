/*
 * Runs a paged catalog search screen. A submitted query resets the page counter and shows a
 * loading layout, and search asks the presenter for the next page. The presenter answers through
 * loadCatalogEnrollableItemsGlobalSearch or showErrorMessage. Page 1 builds a fresh RecyclerView
 * inside contentContainer. A scroll listener appends a null loading cell and requests later pages,
 * guarded by the shared query, page, hasNext and loading fields. Dialog callbacks, activity
 * results and onResume refresh the list by resubmitting or reloading the stored query.
 */
package com.welrelia.lms.learning.search.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.claudiodegio.msv.MaterialSearchView;
import com.claudiodegio.msv.OnSearchViewListener;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.contract.EnrollmentContract;
import com.welrelia.lms.learning.commons.model.EnrollmentRepository;
import com.welrelia.lms.learning.commons.presenter.EnrollmentPresenter;
import com.welrelia.lms.learning.search.contract.GlobalSearchCatalogContract;
import com.welrelia.lms.learning.search.model.GlobalSearchCatalogRepository;
import com.welrelia.lms.learning.search.presenter.GlobalSearchCatalogPresenter;
import com.welrelia.lms.learning.search.view.adapters.GlobalSearchAdapter;
import com.welrelia.lms.utils.GuiUtils;
import com.welrelia.lms.utils.MessageManager;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogEnrollableItemCollectionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.CatalogEnrollableItemDTO;
import sdk.welrelia.com.apireturns.pojos.lms.Requirement;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class GlobalSearchFragment extends Fragment implements GlobalSearchCatalogContract.View,
        OnSearchViewListener, EnrollmentContract.View {

    /**
     * Only setPresenter assigns this field, and search calls it on every request.
     */
    private GlobalSearchCatalogContract.Presenter presenter;
    private EnrollmentContract.Presenter enrollmentPresenter;

    private MaterialSearchView searchView;

    /**
     * Last submitted text, reused by scroll paging, reloadItems and each refresh after an
     * enrollment dialog.
     */
    private String query;
    /**
     * Number of the last requested page. search increments it before the request, so 0 means the
     * next request is page 1, and page 1 is what the response handler treats as a new result list.
     */
    private Integer page = 0;
    /**
     * Copied from each response; while false the scroll listener requests nothing more.
     */
    private boolean hasNext = false;
    /**
     * True while a page request is outstanding, so the many onScrolled calls during one fling
     * cannot send duplicate requests.
     */
    private boolean loading = false;

    private LinearLayout contentContainer;
    private LinearLayoutManager linearLayoutManager;

    private View view;

    private RecyclerView globalSearchRecyclerView;
    /**
     * Same list object as the first page's items, which the adapter and the scroll listener also
     * hold, so appending or removing the null loading cell here changes what the adapter shows.
     */
    private List<CatalogEnrollableItemDTO> catalogEnrollableItemList;
    private GlobalSearchAdapter globalSearchAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated first because setupToolbar, loadViews and setupSearchQuery all look up children
        // of this view.
        view = inflater.inflate(R.layout.fragment_global_search, container, false);

        new EnrollmentPresenter(new EnrollmentRepository(), this);

        new GlobalSearchCatalogPresenter(new GlobalSearchCatalogRepository(), this);

        setupToolbar();

        loadViews();
        // Makes onCreateOptionsMenu run, which needs searchView already found by loadViews to
        // attach the menu item.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before any submit the query is null, so the initial prompt stays; after a submit,
        // returning to the screen fetches page 1 again.
        if(query != null && !query.isEmpty()) {
            reloadItems();
        }
    }

    public void loadViews() {
        contentContainer = view.findViewById(R.id.content_container);
        setupSearchQuery();
    }

    @Override
    public void onSearchViewShown() {
    }

    @Override
    public void onSearchViewClosed() {
        // Closing the search bar leaves the whole screen by finishing the hosting activity.
        searchView.showSearch();
        getActivity().finish();
    }

    @Override
    public void onQueryTextChange(String newText) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        showLoadingLayout();

        this.query = query;
        // Reset so search's increment yields page 1. For example, a second submit after scrolling
        // to page 3 requests page 1 and rebuilds the list.
        page = 0;
        search(query);
        return true;
    }

    @Override
    public void onQueryTextClear() {

    }

    private void setupSearchQuery() {
        searchView = view.findViewById(R.id.search_view);
        searchView.setOnSearchViewListener(this);
        searchView.showSearch(false);

        // Prompt shown until the first query is submitted.
        showEmptyLayout(R.string.search_find_your_learning, R.string.search_find_message_empty);
    }

    public void search(String query) {
        // From page 0 this requests page 1; from page 2, after a scroll, it requests page 3.
        page++;
        loading = true;
        presenter.getCatalogEnrollableItemsGlobalSearch(query, page);
    }

    @Override
    public void showRequirementsDialog(List<Requirement> requirements) {
        GuiUtils.showRequirementsDialog(getActivity(), requirements);
    }

    @Override
    public void showErrorMessage(WelreliaException e) {
        // Page above 1 means results are already on screen, so only the loading cell is dropped
        // and the error appears as a dialog over the list.
        if (page > 1) {
            // Remove loading cell
            catalogEnrollableItemList.remove(null);
            globalSearchAdapter.notifyDataSetChanged();
            loading = false;
            // The failed page is requested again on the next scroll.
            page--;
            new MessageManager().getMessageDialog(getContext(), e).show();
        } else {
            // A first-page failure replaces the loading layout with the error view; loading stays
            // true, so no stale scroll listener fires a request until a later success resets it.
            contentContainer.removeAllViews();
            loading = true;
            View messageErrorView = new MessageManager().getMessageView(getContext(), e);
            messageErrorView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            contentContainer.addView(messageErrorView);
        }
    }

    @Override
    public void showEnrollmentRequestSuccessDialog() {
        Context context = getContextView();
        if (context != null) {
            String message = context.getString(R.string.msg_pending_approval);
            String message2 = context.getString(R.string.msg_pending_approval2);
            // Closing the dialog resubmits the query, so the list reloads from page 1 with the new
            // enrollment state.
            GuiUtils.showDialog(getActivity(), message, message2, dialog -> onQueryTextSubmit(query));
        }
    }

    @Override
    public void showCancelEnrollmentRequestSuccessDialog() {
        Context context = getContextView();
        if (context != null) {
            String message = context.getString(R.string.msg_pending_cancel_request);
            String message2 = context.getString(R.string.msg_pending_approval2);
            GuiUtils.showDialog(getActivity(), message, message2, dialog -> onQueryTextSubmit(query));
        }
    }

    @Override
    public void onEnrollmentCancellationSuccess() {

    }

    @Override
    public void onEnrollmentFinishSuccess() {
        GuiUtils.showToast(getContext(), getContext().getResources().getString(R.string.enrollment_requisition_cancelled));
        // Resubmits so the cancelled enrollment shows in a list rebuilt from page 1.
        onQueryTextSubmit(query);
    }

    /**
     * Carrega a {@link CatalogEnrollableItemCollectionDTO} com o resultado da pesquisa.
     */
    @Override
    public void loadCatalogEnrollableItemsGlobalSearch(CatalogEnrollableItemCollectionDTO catalogEnrollableItemCollectionDTO) {
        List<CatalogEnrollableItemDTO> items = catalogEnrollableItemCollectionDTO.getItems();
        // Stored before branching so the scroll listener sees it for the list being shown.
        hasNext = catalogEnrollableItemCollectionDTO.getHasNext();
        loading = false;

        // An empty first page shows the empty layout; a later empty page keeps the results shown.
        if (items.size() <= 0 && page == 1) {
            showEmptyLayout(R.string.text_empty_result_search, R.string.search_find_message);
        } else if (page == 1) {
            // A non-empty first page replaces the loading layout with a new list.
            initRecyclerView(items);
        } else {
            // Posted like the scroll listener's items.add(null), so the loading cell is already
            // appended when this runs. addAll puts the new items after it, and remove(null) drops
            // that first null occurrence, the loading cell.
            globalSearchRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Adiciona novos items da lista
                    catalogEnrollableItemList.addAll(items);
                    // Remove loading cell
                    catalogEnrollableItemList.remove(null);
                    globalSearchAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initRecyclerView(List<CatalogEnrollableItemDTO> items) {
        // Keeps a reference to the same list instead of a copy, so later pages appended to the
        // field reach the adapter.
        catalogEnrollableItemList = items;

        contentContainer.removeAllViews();
        globalSearchRecyclerView = null;
        // A new RecyclerView each time page 1 loads, so the old adapter and scroll listener go
        // away with the removed view.
        globalSearchRecyclerView = new RecyclerView(getContext());

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);

        globalSearchRecyclerView.setLayoutParams(params);
        contentContainer.addView(globalSearchRecyclerView);

        linearLayoutManager = new LinearLayoutManager(getContext());

        // Objeto do adapter que tem a função de trabalhar como um adaptador entre a lista e o RecyclerView.
        // Ele é que vai cuidar da criação da lista, adicionar os elementos da lista e do tipo ViewHolder.
        globalSearchAdapter = new GlobalSearchAdapter(getActivity(), items, GlobalSearchFragment.this);
        globalSearchRecyclerView.setLayoutManager(linearLayoutManager);
        globalSearchRecyclerView.setAdapter(globalSearchAdapter);
        globalSearchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Se está carregando mais scrolla para cima, ou se não tem mais intens para
                // ser carregados, não faz nada
                if (!hasNext || dy <= 0 || loading) {
                    return;
                }

                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // True once the last item is on screen. For example, 5 visible children starting
                // at position 15 of 20 gives 20 >= 20, which triggers a load.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                    // Guarda posição do item que será adicionado
                    final int loadMoreCellPosition = items.size();
                    globalSearchRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Adiciona um item null para exibir progress bar no final da lista
                            items.add(null);
                            globalSearchAdapter.notifyItemInserted(loadMoreCellPosition);
                        }
                    });
                    // Carrega mais itens
                    search(query);
                }
            }
        });
    }

    @Override
    public void setPresenter(GlobalSearchCatalogContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void setupToolbar() {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    /**
     * Set up the content of the Options menu.
     *
     * @param menu  the menu interface
     * @param inflater  the inflater that creates the menu from the layout file
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_global_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 with RESULT_OK refreshes the search from page 1.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            onQueryTextSubmit(query);
        }
    }

    @Override
    public void setPresenter(EnrollmentContract.Presenter enrollmentPresenter) {
        this.enrollmentPresenter = enrollmentPresenter;
    }

    @Override
    public Context getContextView() {
        return null;
    }

    @Override
    public void reloadItems() {

        // Reset so the following search requests page 1.
        page = 0;
        // The list is null until a first page has been shown.
        if(catalogEnrollableItemList != null && catalogEnrollableItemList.size() > 0) {
            catalogEnrollableItemList.clear();
        }

        showLoadingLayout();
        search(query);
    }

    public void showLoadingLayout() {
        contentContainer.removeAllViews();

        LayoutInflater inflater = getLayoutInflater();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Inflated without a parent, so layout parameters are set by hand before it is added.
        FrameLayout loadingLayout = (FrameLayout) inflater.inflate(R.layout.message_loading, null);
        loadingLayout.setLayoutParams(params);

        contentContainer.addView(loadingLayout);
    }

    public void showEmptyLayout(int messageEmpty, int submessageEmpty) {
        contentContainer.removeAllViews();

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout emptyLayout = (LinearLayout) inflater.inflate(R.layout.fragment_global_search_empty, null);
        emptyLayout.setLayoutParams(params);

        // Added before the texts are set, because view.findViewById only finds the empty layout's
        // TextViews once they are inside the fragment's hierarchy.
        contentContainer.addView(emptyLayout);

        ((TextView)view.findViewById(R.id.globalSearchEmptyText)).setText(messageEmpty);
        ((TextView)view.findViewById(R.id.globalSearchEmptySubText)).setText(submessageEmpty);
    }
}
