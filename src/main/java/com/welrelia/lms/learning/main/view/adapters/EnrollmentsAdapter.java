/*
 * Binds a list of enrollments into cells that show theme, name, image, progress, expiration and a
 * start or continue button, and shows each null entry as a load-more row. onBindViewHolder calls
 * its display helpers in a fixed order, so the expiration notice can overwrite the progress text
 * in the shared highlighted field. Tapping the cell body starts the enrollment detail activity,
 * whose result goes to the owning fragment. The action button records the main screen as the start
 * origin, then opens a navigation dialog for the enrollment id. Stable ids come from enrollment
 * ids.
 */
package com.welrelia.lms.learning.main.view.adapters;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.view.fragments.NavigationDialogFragment;
import com.welrelia.lms.learning.commons.view.viewholders.CommonEnrollmentCatalogViewHolder;
import com.welrelia.lms.learning.commons.view.viewholders.LoadMoreViewHolder;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.utils.Utils;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;

public class EnrollmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	private List<EnrollmentVO> enrolledTracks;
	/**
	 * The fragment supplies the context and the host activity for dialogs, and it receives the
	 * detail activity's result.
	 */
	private Fragment fragment;

	/**
	 * Type for real enrollments; getItemViewType returns -1, equal to LOAD_MORE_VIEW_ID, for null
	 * entries.
	 */
	private final int DEFAULT_VIEW = 1;
	private final int LOAD_MORE_VIEW_ID = -1;

	public EnrollmentsAdapter(final List<EnrollmentVO> enrolledTracks, Fragment fragment) {
		this.context = fragment.getContext();
		this.enrolledTracks = enrolledTracks;
		this.fragment = fragment;
		setHasStableIds(true);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		// Any type other than DEFAULT_VIEW falls through to the load-more layout.
		if (viewType == DEFAULT_VIEW) {
			final View itemView = LayoutInflater.from(context).inflate(R.layout.default_cell, viewGroup, false);
			return new CommonEnrollmentCatalogViewHolder(itemView);
		} else {
			final View itemView = LayoutInflater.from(context).inflate(R.layout.load_more_item, viewGroup, false);
			return new LoadMoreViewHolder(itemView);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolderItem, int position) {
		if(viewHolderItem instanceof CommonEnrollmentCatalogViewHolder) {
			final CommonEnrollmentCatalogViewHolder holder = (CommonEnrollmentCatalogViewHolder) viewHolderItem;
			final EnrollmentVO enrollmentVO = enrolledTracks.get(position);

			if (enrollmentVO.getLearnItemTheme() != null && !enrollmentVO.getLearnItemTheme().isEmpty()) {
				holder.mSubject.setText(enrollmentVO.getLearnItemTheme());
				holder.mSubject.setVisibility(View.VISIBLE);
			} else {
				holder.mSubject.setVisibility(View.GONE);
			}

			if (enrollmentVO.getLearnItemName() != null && !enrollmentVO.getLearnItemName().isEmpty()) {
				holder.mTitle.setText(enrollmentVO.getLearnItemName());
				holder.mTitle.setVisibility(View.VISIBLE);
			} else {
				holder.mTitle.setVisibility(View.GONE);
			}

			// Order matters: showProgress writes the highlighted text first and
			// showEnrollmentExpiration may replace it, so a row with days left shows the
			// expiration instead of the percentage.
			loadImage(holder, enrollmentVO);
			showProgress(holder, enrollmentVO);
			showEnrollmentExpiration(holder, enrollmentVO);
			setupStartButtonLabel(holder, enrollmentVO);

			View.OnClickListener detailClickListener = getDetailClickListener(holder, enrollmentVO);
			holder.mMainContent.setOnClickListener(detailClickListener);

			holder.cellActions.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View pView) {
					onStartOrContinueButtonClick(enrollmentVO);
				}
			});
		}
	}

	@SuppressLint("StringFormatMatches")
	private void showProgress(final CommonEnrollmentCatalogViewHolder holder, EnrollmentVO enrollmentVO ) {
		// For example, 40 shows the percentage string formatted with 40 and fills the bar to 40,
		// while 0 or a negative value shows the start-now text and hides the bar.
		int progressPercentage = enrollmentVO.getProgressPercentage();
		// Visibility is set on every bind because a recycled holder may still hold the state of
		// another row.
		holder.highlightedText.setVisibility(View.VISIBLE);
		if (progressPercentage > 0) {
			String progress = String.format(context.getString(R.string.percentage_completed), enrollmentVO.getProgressPercentage());
			holder.highlightedText.setText(progress);
			holder.mIncludedProgressLayout.setVisibility(View.VISIBLE);
			holder.mProgressBar.setProgress(progressPercentage);
		} else {
			holder.highlightedText.setText(context.getString(R.string.start_now));
			holder.mIncludedProgressLayout.setVisibility(View.GONE);
		}
	}

	private void showEnrollmentExpiration(final CommonEnrollmentCatalogViewHolder holder, EnrollmentVO enrollmentVO) {
		int daysToExpire = enrollmentVO.getEnrollmentExpirationPeriod();
		// Zero leaves the progress text in place; any other count, such as 3, picks the plural
		// form for 3 and formats 3 into it.
		if (daysToExpire != 0) {
			holder.highlightedText.setVisibility(View.VISIBLE);
			String expirationText = context.getResources().getQuantityString(R.plurals.numberOfDaysToExpire, daysToExpire, daysToExpire);
			holder.highlightedText.setText(expirationText);
		}
	}

	private void setupStartButtonLabel(final CommonEnrollmentCatalogViewHolder holder, EnrollmentVO enrollmentVO) {
		// Calling equals on the constant also handles a null status, which gets the initiate
		// label.
		if ("STARTED".equals(enrollmentVO.getStatus())) {
			holder.cellActions.setText(R.string.continue_button);
		} else {
			holder.cellActions.setText(R.string.initiate_button);
		}
	}

	public void onStartOrContinueButtonClick(EnrollmentVO enrollment) {
		// getActivity is null when the fragment is not attached, and in that case the click does
		// nothing.
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			FragmentManager fragmentManager = activity.getFragmentManager();
			NavigationDialogFragment dialogFragment = new NavigationDialogFragment();
			// Records the start origin in Utils before the dialog is shown.
			Utils.setScreenStartedContinueAction("started_from_main_screen");
			Bundle bundle = new Bundle();
			// The id is unboxed here, so the dialog reads it as a long under enrollment_ID.
			bundle.putLong("enrollment_ID", enrollment.getId());
			dialogFragment.setArguments(bundle);
			dialogFragment.show(fragmentManager, "");
		}
	}

	@Override
	public int getItemCount() {
		return enrolledTracks.size();
	}

	private void navigateToEnrollmentDetailsActivity(final Long enrollmentId) {
		final Intent intent = new Intent(context, EnrollmentActivity.class);
		intent.putExtra("enrollment_ID", enrollmentId);
		// Starting through the fragment sends the result, with request code 0, to the fragment's
		// onActivityResult rather than the activity's.
		fragment.startActivityForResult(intent, 0);
	}

	@Override
	public long getItemId(int position) {
		// Every null entry reports -1, so at most one load-more row should be present to keep ids
		// distinct.
		if (enrolledTracks.get(position) != null) {
			return enrolledTracks.get(position).getId();
		} else {
			return -1;
		}
	}

	@Override
	public int getItemViewType(int position) {
		if(enrolledTracks.get(position) != null) {
			return DEFAULT_VIEW;
		} else {
			return -1;
		}
	}

	private View.OnClickListener getDetailClickListener(final CommonEnrollmentCatalogViewHolder holder, final EnrollmentVO enrollmentVO) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				navigateToEnrollmentDetailsActivity(enrollmentVO.getId());
			}
		};
	}

	private void loadImage(CommonEnrollmentCatalogViewHolder holder, EnrollmentVO item) {
		if (item.getImageStorageUUID() == null || item.getImageStorageUUID().equals("")) {
			// Clearing cancels any Glide load still aimed at this recycled view, so it cannot
			// overwrite the default logo.
			Glide.with(context).clear(holder.imageHeader);
			holder.imageHeader.setImageDrawable(context.getDrawable(R.drawable.training_logo_small));
		} else {
            Glide.with(context)
			.load(Utils.getGlideUrl(context, item.getImageStorageUUID(), 0, 0))
			.placeholder(R.drawable.training_logo_small)
			.into(holder.imageHeader);
		}
	}

}
