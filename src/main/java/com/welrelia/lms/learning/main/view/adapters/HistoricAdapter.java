/*
 * Binds finished enrollments into history cells, and shows each null entry as a load-more row.
 * Each cell shows theme, name, image, a colored result label with the final score and, when
 * allowed, a certificate button. The final status drives three choices: the label text and color
 * in showHighLightedText, whether the certificate button appears, and what a tap on the cell body
 * does. Approved enrollments open the enrollment detail activity flagged as coming from history,
 * and others show a details dialog with the status and conclusion time. The certificate button
 * opens a certificate dialog through the given activity's framework FragmentManager.
 */
package com.welrelia.lms.learning.main.view.adapters;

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
import com.welrelia.lms.learning.commons.EnrollmentDetailDialog;
import com.welrelia.lms.learning.commons.view.viewholders.CommonEnrollmentCatalogViewHolder;
import com.welrelia.lms.learning.commons.view.viewholders.LoadMoreViewHolder;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.learning.main.view.fragments.HistoricCertificateDialogFragment;
import com.welrelia.lms.utils.NumberUtils;
import com.welrelia.lms.utils.Utils;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;

public class HistoricAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Taken from the fragment and used for inflation, resources, Glide and starting the detail
	 * activity.
	 */
	private final Context context;
	private final List<EnrollmentVO> items;
	private final int DEFAULT_VIEW = 1;
	/**
	 * Used only for its FragmentManager when showing the certificate dialog.
	 */
	private FragmentActivity appCompatActivity;
	private final int LOAD_MORE_VIEW_ID = -1;


	public HistoricAdapter(final Fragment fragment, final List<EnrollmentVO> items, final androidx.fragment.app.FragmentActivity appCompatActivity) {
		this.context = fragment.getContext();
		this.items = items;
		this.appCompatActivity = appCompatActivity;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Any type other than DEFAULT_VIEW, such as -1 for a null entry, gets the load-more
        // layout.
        if (viewType == DEFAULT_VIEW) {
			final View itemView = LayoutInflater.from(context).inflate(R.layout.default_cell, viewGroup, false);
			return new CommonEnrollmentCatalogViewHolder(itemView);
		} else {
			final View itemView = LayoutInflater.from(context).inflate(R.layout.load_more_item, viewGroup, false);
			return new LoadMoreViewHolder(itemView);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolderItem, int position) {
    	if(viewHolderItem instanceof CommonEnrollmentCatalogViewHolder) {

			final CommonEnrollmentCatalogViewHolder holder = (CommonEnrollmentCatalogViewHolder) viewHolderItem;
			final EnrollmentVO enrollmentVO = items.get(position);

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

			loadImage(holder, enrollmentVO);
			showHighLightedText(holder, enrollmentVO);
			showIssueCertificateButton(holder, enrollmentVO);

			// Both branches assign a listener on every bind, so a recycled cell never keeps the
			// tap action of its previous row.
			if(isApproved(enrollmentVO.getFinalStatus())) {
				holder.mMainContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View pView) {
						Intent intent = new Intent(context, EnrollmentActivity.class);
						intent.putExtra("enrollment_ID", enrollmentVO.getId());
						// This extra is sent as true next to the enrollment id to mark a launch
						// from this history list.
						intent.putExtra("from_historic", true);
						context.startActivity(intent);
					}
				});
			}
			else {
				holder.mMainContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View pView) {
						// Status and conclusion timestamp are read from the bound enrollment when
						// the tap happens and are passed to the dialog.
						String status = enrollmentVO.getFinalStatus();
						Long completedDate = enrollmentVO.getConclusionTimestamp();
						EnrollmentDetailDialog.showDetailsDialogHistoric(context, status, completedDate);
					}
				});
			}
		}
	}

	private void showIssueCertificateButton(final CommonEnrollmentCatalogViewHolder holder, final EnrollmentVO enrollmentVO) {
		// The button is hidden first so a recycled cell does not keep a certificate button from
		// its previous row when this enrollment does not qualify.
		holder.cellActions.setVisibility(View.GONE);
		boolean canAcquireCertificate = enrollmentVO.isHasCertificate();
		// Both waiting-for-correction statuses block the certificate: hasCertificate true with
		// WAITING_POS_EXAM_CORRECTION leaves the button hidden, while hasCertificate true with
		// SUCCESSFUL shows it.
		boolean notPending = !enrollmentVO.getFinalStatus().equals("WAITING_PRE_EXAM_CORRECTION") && !enrollmentVO.getFinalStatus().equals("WAITING_POS_EXAM_CORRECTION");
		if (canAcquireCertificate && notPending) {
			holder.cellActions.setText(R.string.certificate);
			holder.cellActions.setVisibility(View.VISIBLE);
			holder.cellActions.setOnClickListener(new View.OnClickListener() {
				public void onClick(View pView) {
					FragmentManager fragmentManager = appCompatActivity.getFragmentManager();
					final HistoricCertificateDialogFragment certificateDialog = new HistoricCertificateDialogFragment();
					Bundle bundle = new Bundle();
					// The certificate dialog gets the enrollment id as a long under enrollmentId.
					bundle.putLong("enrollmentId", enrollmentVO.getId());
					certificateDialog.setArguments(bundle);
					certificateDialog.show(fragmentManager, "");
				}
			});
		}
	}

	private boolean isApproved(String status) {
		// These are exact, case-sensitive matches against the four successful status values.
		return status.equals("SUCCESSFUL") ||
				status.equals("SUCCESSFUL_PRE_TEST") ||
				status.equals("SUCCESSFUL_POS_TEST") ||
				status.equals("SUCCESSFUL_SCORM");
	}

	private void showHighLightedText(final CommonEnrollmentCatalogViewHolder holder, final EnrollmentVO enrollment) {
		String status = enrollment.getFinalStatus();
		Double score = enrollment.getFinalScore();
		// Stays empty when there is no score, so nothing in parentheses is appended.
		String scoreText = "";

		if (score != null) {
			scoreText = NumberUtils.getDecimalFormat(score);
		}

		// The label is made visible up front, then the branches map status groups to text and
		// color: approved green, waiting for correction yellow, unsuccessful red, and cancelled,
		// expired or no access grey; only the final else hides it.
		holder.highlightedText.setVisibility(View.VISIBLE);

		// For example, SUCCESSFUL_SCORM with a score gives the approved text followed by the
		// formatted score in parentheses, in green; without a score the text stands alone.
		if (isApproved(status)) {     // aprovado
			String text = context.getResources().getString(R.string.approved);
			if (scoreText != null && !scoreText.isEmpty()) {
				text += " (" + scoreText + ")";
			}
			holder.highlightedText.setText(text);
			holder.highlightedText.setTextColor(context.getResources().getColor(R.color.custom_green));
		} else if (status.equals("WAITING_PRE_EXAM_CORRECTION") || status.equals("WAITING_POS_EXAM_CORRECTION")) { //Pendente
			// Pending statuses show no score, only the yellow pending text.
			holder.highlightedText.setText(context.getResources().getString(R.string.pending));
			holder.highlightedText.setTextColor(context.getResources().getColor(R.color.custom_yellow));
		} else if (status.equals("UNSUCCESSFUL") ||
				   status.equals("UNSUCCESSFUL_PRE_TEST") ||
				   status.equals("UNSUCCESSFUL_POS_TEST") ||
				   status.equals("UNSUCCESSFUL_SCORM")) { // Reprovado

			// Failed statuses mirror the approved branch, appending the score when there is one
			// and using red text.
			String text = context.getResources().getString(R.string.reproved);
			if (scoreText != null && !scoreText.isEmpty()) {
				text += " (" + scoreText + ")";
			}
			holder.highlightedText.setText(text);
			holder.highlightedText.setTextColor(context.getResources().getColor(R.color.custom_red));
		}
		else if(
				status.equals("CANCELLED") || status.equals("UNSUCCESSFUL_EXPIRED") || status.equals("WITHOUT_ACCESS")
		) {
			// Cancelado
			holder.highlightedText.setText(context.getResources().getString(R.string.cancelled));
			holder.highlightedText.setTextColor(context.getResources().getColor(R.color.custom_grey));
		} else {
			holder.highlightedText.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// A null entry yields -1, which equals LOAD_MORE_VIEW_ID.
		if(items.get(position) != null) {
			return DEFAULT_VIEW;
		} else {
			return -1;
		}
	}

	private void loadImage(CommonEnrollmentCatalogViewHolder holder, EnrollmentVO item) {
		if (item.getImageStorageUUID() == null || item.getImageStorageUUID().equals("")) {
			// Clearing cancels any Glide load still aimed at this recycled view, so it cannot
			// overwrite the default logo set next.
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
