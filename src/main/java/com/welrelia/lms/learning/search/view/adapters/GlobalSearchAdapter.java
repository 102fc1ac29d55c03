/*
 * Shows global search results as a RecyclerView list. A non-null item becomes a catalog cell with
 * theme, name, image and an action button, and a null item becomes a load-more row. The button
 * depends on the item's state: a pending enrollment request offers cancelling, an existing
 * enrollment offers continuing, and otherwise the item offers enrolling. Enrolling and cancelling
 * open an EnrollmentDialogFragment that is given the search view, continuing opens a navigation
 * dialog, and tapping the cell body opens enrollment or catalog details.
 */
package com.welrelia.lms.learning.search.view.adapters;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.catalog.view.CatalogActivity;
import com.welrelia.lms.learning.commons.view.fragments.NavigationDialogFragment;
import com.welrelia.lms.learning.commons.view.viewholders.CommonEnrollmentCatalogViewHolder;
import com.welrelia.lms.learning.commons.view.viewholders.LoadMoreViewHolder;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.learning.main.view.fragments.EnrollmentDialogFragment;
import com.welrelia.lms.learning.search.contract.GlobalSearchCatalogContract;
import com.welrelia.lms.utils.Utils;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogEnrollableItemDTO;

public class GlobalSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, stored without copying and read on every count, type and bind call. A
     * null entry stands for the load-more row.
     */
    private List<CatalogEnrollableItemDTO> items;
    private FragmentActivity fragmentActivity;
    /**
     * Handed to each enrollment dialog this adapter opens.
     */
    private GlobalSearchCatalogContract.View view;
    /**
     * Application context taken from the activity; used for inflating, Glide and detail intents.
     */
    private Context context;
    /**
     * A non-null item is DEFAULT_VIEW and a null item is LOAD_MORE_VIEW_ID. onCreateViewHolder
     * treats every type other than DEFAULT_VIEW as load-more.
     */
    private final int DEFAULT_VIEW = 1;
    private final int LOAD_MORE_VIEW_ID = -1;


    public GlobalSearchAdapter(FragmentActivity fragmentActivity, List<CatalogEnrollableItemDTO> items, GlobalSearchCatalogContract.View view) {
        this.items = items;
        this.context = fragmentActivity.getApplicationContext();
        this.fragmentActivity = fragmentActivity;
        this.view = view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == DEFAULT_VIEW) {
            View v = LayoutInflater.from(this.context).inflate(R.layout.default_cell, viewGroup, false);
            return new CommonEnrollmentCatalogViewHolder(v);
        } else {
            View v = LayoutInflater.from(this.context).inflate(R.layout.load_more_item, viewGroup, false);
            return new LoadMoreViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Load-more rows get nothing bound. For catalog cells, every label and listener is set
        // again on each bind because holders are reused for other items.
        if (holder instanceof CommonEnrollmentCatalogViewHolder) {
            CommonEnrollmentCatalogViewHolder defaultViewholder = (CommonEnrollmentCatalogViewHolder) holder;
            CatalogEnrollableItemDTO catalogEnrollableItemDTO = items.get(position);

            defaultViewholder.mSubject.setText(catalogEnrollableItemDTO.getTheme());
            defaultViewholder.mTitle.setText(catalogEnrollableItemDTO.getName());
            View.OnClickListener detailClickListener = getDetailClickListener(catalogEnrollableItemDTO);
            defaultViewholder.mMainContent.setOnClickListener(detailClickListener);
            loadImage(defaultViewholder, catalogEnrollableItemDTO);
            // Always hides the highlighted text, so a reused cell never shows a value left from an
            // earlier item.
            showEnrollmentExpiration(defaultViewholder);
            setupStartButtonLabel(defaultViewholder, catalogEnrollableItemDTO);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void loadImage(@NonNull CommonEnrollmentCatalogViewHolder holder, CatalogEnrollableItemDTO catalogEnrollableItemDTO) {
        // An image is requested only for a non-null, non-empty storage UUID, with zero width and
        // height passed to the URL helper.
        if (catalogEnrollableItemDTO.getImageStorageUUID() != null && !catalogEnrollableItemDTO.getImageStorageUUID().equals("")) {
            Glide.with(this.context)
                    .load(Utils.getGlideUrl(context, catalogEnrollableItemDTO.getImageStorageUUID(), 0, 0))
                    .placeholder(R.drawable.training_logo_small)
                    .into(holder.imageHeader);
        } else {
            // Clearing cancels any Glide request still pending on the reused view, so a late image
            // for the previous item cannot replace the placeholder set next.
            Glide.with(this.context).clear(holder.imageHeader);
            holder.imageHeader.setImageDrawable(this.context.getDrawable(R.drawable.training_logo_small));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: items [A, B, null] give types 1, 1 and -1, so the third row is the load-more
        // cell.
        if (items.get(position) != null)
            return DEFAULT_VIEW;
        else
            return LOAD_MORE_VIEW_ID;
    }

    private void showEnrollmentExpiration(@NonNull CommonEnrollmentCatalogViewHolder holder) {
        holder.highlightedText.setVisibility(View.INVISIBLE);
    }

    private void setupStartButtonLabel(@NonNull CommonEnrollmentCatalogViewHolder holder, CatalogEnrollableItemDTO catalogEnrollableItemDTO) {
        // Re-enabled on every bind because the enroll click disables the button, and the holder
        // may now show a different item.
        holder.cellActions.setEnabled(true);
        // The checks run in order, so a pending request id wins over an enrollment id. An item
        // with both shows the cancel label.
        if (catalogEnrollableItemDTO.getEnrollmentRequestId() != null) {
            holder.cellActions.setText(R.string.cancel_enrollment_requisition);
            holder.cellActions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelEnrollmentRequest(catalogEnrollableItemDTO.getId());
                }
            });
        } else if (catalogEnrollableItemDTO.getEnrollmentId() != null) {
            holder.cellActions.setText(R.string.continue_button);
            holder.cellActions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStartOrContinueButtonClick(catalogEnrollableItemDTO);
                }
            });
        } else {
            holder.cellActions.setText(R.string.enroll_button);
            holder.cellActions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled before the dialog opens so that repeated taps don't open more
                    // enrollment dialogs; only the next bind enables it again.
                    holder.cellActions.setEnabled(false);
                    requestEnrollment(catalogEnrollableItemDTO.getId());
                }
            });
        }
    }

    /**
     * Uses the activity's android.app FragmentManager, records the start source for the continue
     * action, and passes the enrollment id under enrollment_ID. getEnrollmentId is unboxed to long
     * here. The continue button that leads here is set up only when that id is non-null.
     */
    public void onStartOrContinueButtonClick(CatalogEnrollableItemDTO catalogEnrollableItemDTO) {
        if (this.fragmentActivity != null) {
            FragmentManager fm = this.fragmentActivity.getFragmentManager();
            NavigationDialogFragment fragment = new NavigationDialogFragment();
            Bundle bundle = new Bundle();
            Utils.setScreenStartedContinueAction("started_from_global_search");
            bundle.putLong("enrollment_ID", catalogEnrollableItemDTO.getEnrollmentId());
            fragment.setArguments(bundle);
            fragment.show(fm, "");
        }
    }

    /**
     * Opens an EnrollmentDialogFragment in enroll mode for the catalog item id, giving it the
     * search view, and shows it with an empty tag.
     */
    public void requestEnrollment(Long catalogEnrollableItemId) {
        FragmentManager fm = this.fragmentActivity.getFragmentManager();
        EnrollmentDialogFragment paymentInfoFragment = EnrollmentDialogFragment.newInstance(this.view, catalogEnrollableItemId, "enroll");
        paymentInfoFragment.show(fm, "");
    }

    private View.OnClickListener getDetailClickListener(CatalogEnrollableItemDTO catalogEnrollableItemDTO) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item the user is enrolled in opens its enrollment details by enrollment id;
                // any other item opens its catalog page by item id.
                if (catalogEnrollableItemDTO.getEnrollmentId() != null) {
                    navigateToEnrollmentDetailsActivity(catalogEnrollableItemDTO.getEnrollmentId());
                } else {
                    navigateToCatalogItemDetailsActivity(catalogEnrollableItemDTO.getId());
                }
            }
        };
    }

    /**
     * Uses the same dialog as requestEnrollment, but in cancel_enrollment_request mode. The id
     * passed is the catalog item's id, not the enrollment request id.
     */
    public void cancelEnrollmentRequest(Long catalogEnrollableItemId) {
        FragmentManager fm = this.fragmentActivity.getFragmentManager();
        EnrollmentDialogFragment dialogFragment = EnrollmentDialogFragment.newInstance(this.view, catalogEnrollableItemId, "cancel_enrollment_request");
        dialogFragment.show(fm, "");
    }

    /**
     * Both detail screens are started from the activity with request code 0, so their results
     * reach the activity's onActivityResult.
     */
    private void navigateToCatalogItemDetailsActivity(Long catalogItemId) {
        Intent catalogActivity = new Intent(this.context, CatalogActivity.class);
        catalogActivity.putExtra("catalog_item_ID", catalogItemId);
        fragmentActivity.startActivityForResult(catalogActivity, 0);
    }

    private void navigateToEnrollmentDetailsActivity(Long enrollmentId) {
        Intent enrollmentActivity = new Intent(this.context, EnrollmentActivity.class);
        enrollmentActivity.putExtra("enrollment_ID", enrollmentId);
        fragmentActivity.startActivityForResult(enrollmentActivity, 0);
    }

}
