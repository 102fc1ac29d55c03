/*
 * Binds a list of catalog items into catalog cells, and shows each null entry as a load-more row.
 * getItemViewType reads each item's enrollment-request id to pick a pending type or a
 * request-enrollment type. onBindViewHolder switches on that type to set the action button's label
 * and click handler. Tapping the cell body opens the catalog detail activity with the item id,
 * while the action button opens an enrollment dialog that gets the contract view, the id and an
 * action key. Stable ids come from the item ids, so each id should appear at only one position.
 */
package com.welrelia.lms.learning.main.view.adapters;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.catalog.view.CatalogActivity;
import com.welrelia.lms.learning.commons.view.viewholders.CommonEnrollmentCatalogViewHolder;
import com.welrelia.lms.learning.commons.view.viewholders.LoadMoreViewHolder;
import com.welrelia.lms.learning.main.contract.CatalogItemsContract;
import com.welrelia.lms.learning.main.presenter.CatalogItem;
import com.welrelia.lms.learning.main.view.fragments.EnrollmentDialogFragment;
import com.welrelia.lms.utils.Utils;

import java.util.List;

public class CatalogItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Equals the -1 view type that getItemViewType returns for a null list entry, so
	 * onCreateViewHolder inflates the load-more row for it.
	 */
	private final int LOAD_MORE_VIEW_ID = -1;
	private final Context context;
	private final FragmentActivity fragmentActivity;
	private final List<CatalogItem> items;
	/**
	 * Contract view passed to every enrollment dialog that this adapter opens.
	 */
	private CatalogItemsContract.View view;

	/**
	 * These are the view types chosen in getItemViewType; RecyclerView pools holders by type, so a
	 * holder made for one type is only bound to rows of that type.
	 */
	private final int TYPE_PENDING_ENROLLMENT = 0;
	private final int TYPE_REQUEST_ENROLLMENT = 1;


	public CatalogItemsAdapter(FragmentActivity fragmentActivity, List<CatalogItem> items, CatalogItemsContract.View view) {
		// The application context is kept for inflation, resources and Glide, while activities and
		// dialogs are started through fragmentActivity.
		this.context = fragmentActivity.getApplicationContext();
		this.fragmentActivity = fragmentActivity;
		this.items = items;
		this.view = view;
		// Lets RecyclerView match rows across updates by getItemId instead of by position.
		setHasStableIds(true);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Every type except -1 uses the same cell layout; the pending and request types differ
        // only in what onBindViewHolder writes into it.
        if (viewType != LOAD_MORE_VIEW_ID) {
			final View itemView = LayoutInflater.from(context).inflate(R.layout.default_cell, viewGroup, false);
			return new CommonEnrollmentCatalogViewHolder(itemView);
		} else {
			View itemView = LayoutInflater.from(context).inflate(R.layout.load_more_item, viewGroup, false);
			return new LoadMoreViewHolder(itemView);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolderItem, int position) {

		// Load-more holders need no binding, so only cell holders are filled from the item.
		if(viewHolderItem instanceof CommonEnrollmentCatalogViewHolder) {
			final CommonEnrollmentCatalogViewHolder holder = (CommonEnrollmentCatalogViewHolder) viewHolderItem;
			final CatalogItem catalogItem = items.get(position);

			// A null or empty theme hides the subject line instead of leaving blank space; the
			// title below follows the same rule.
			if (catalogItem.getTheme() != null && !catalogItem.getTheme().isEmpty()) {
				holder.mSubject.setText(catalogItem.getTheme());
				holder.mSubject.setVisibility(View.VISIBLE);
			} else {
				holder.mSubject.setVisibility(View.GONE);
			}

			if (catalogItem.getName() != null && !catalogItem.getName().isEmpty()) {
				holder.mTitle.setText(catalogItem.getName());
				holder.mTitle.setVisibility(View.VISIBLE);
			} else {
				holder.mTitle.setVisibility(View.GONE);
			}

			loadImage(holder, catalogItem);
			View.OnClickListener detailClickListener = getDetailClickListener(catalogItem);
			holder.mMainContent.setOnClickListener(detailClickListener);
			// The enabled state is set for both types before the switch assigns the label and
			// listener.
			holder.cellActions.setEnabled(catalogItem.isEnrollButtonEnabled());

			// getItemViewType fixed this type from the same item: an item with enrollmentRequestId
			// 42 gets TYPE_PENDING_ENROLLMENT and a cancel button, and one with a null request id
			// gets the enroll button.
			switch (holder.getItemViewType()) {
				case TYPE_PENDING_ENROLLMENT:
					holder.highlightedText.setVisibility(View.VISIBLE);
					holder.highlightedText.setText(R.string.pending_enrollment);
					holder.cellActions.setText(R.string.cancel_enrollment_requisition);
					holder.cellActions.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelEnrollmentRequest(catalogItem.getId());
						}
					});
					break;

				case TYPE_REQUEST_ENROLLMENT:
					holder.cellActions.setText(R.string.enroll_button);

					holder.cellActions.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestEnrollment(catalogItem.getId());
						}
					});
					break;
			}

		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// A null entry yields -1, the load-more type.
		if(items.get(position) != null) {
			Long enrollmentRequestId = items.get(position).getEnrollmentRequestId();
			Long enrollmentId = items.get(position).getEnrollmentId();

			// Only the presence of a request id is checked, so any non-null value marks the item
			// as pending.
			if (enrollmentRequestId != null) {
				return TYPE_PENDING_ENROLLMENT;
			}

			return TYPE_REQUEST_ENROLLMENT;
		} else {
			return -1;
		}
	}

	private View.OnClickListener getDetailClickListener(CatalogItem item) {
		return new View.OnClickListener() {
			public void onClick(View pView) {
				navigateToCatalogItemDetailsActivity(item.getId());
			}
		};
	}

	/**
	 * The activity, not the application context, starts the detail screen, so the screen joins the
	 * current task; the id travels in the catalog_item_ID extra.
	 */
	private void navigateToCatalogItemDetailsActivity(Long item) {
		final Intent intent = new Intent(fragmentActivity, CatalogActivity.class);
		intent.putExtra("catalog_item_ID", item);
		fragmentActivity.startActivity(intent);
	}

	private void loadImage(CommonEnrollmentCatalogViewHolder holder, CatalogItem item) {
		// Clearing first cancels any Glide load still aimed at this recycled image view, so a late
		// result cannot replace the default logo set on the next line.
		if (item.getImageStorageUUID() == null || item.getImageStorageUUID().equals("")) {
			Glide.with(context).clear(holder.imageHeader);
			holder.imageHeader.setImageDrawable(context.getDrawable(R.drawable.training_logo_small));
		} else {
			// The same logo serves as the placeholder while the remote image loads.
			Glide.with(context)
				.load(Utils.getGlideUrl(context, item.getImageStorageUUID(), 0, 0))
				.placeholder(R.drawable.training_logo_small)
				.into(holder.imageHeader);
		}
	}

	/**
	 * Shows the dialog through the activity's framework FragmentManager with the cancel action
	 * key; requestEnrollment below does the same with the enroll key.
	 */
	public void cancelEnrollmentRequest(Long catalogItemId) {
    	FragmentManager fragmentManager = fragmentActivity.getFragmentManager();
    	EnrollmentDialogFragment.newInstance(view, catalogItemId, "cancel_enrollment_request").show(fragmentManager, "");
    }

	public void requestEnrollment(Long catalogItemId) {
		FragmentManager fragmentManager = fragmentActivity.getFragmentManager();
		EnrollmentDialogFragment.newInstance(view, catalogItemId, "enroll").show(fragmentManager, "");
	}

	@Override
    public long getItemId(int position) {
        // Every null entry reports -1, so the list should hold at most one load-more row at a time
        // to keep ids distinct.
        if (items.get(position) != null) {
            return items.get(position).getId();
        } else
            return -1;
    }
}
