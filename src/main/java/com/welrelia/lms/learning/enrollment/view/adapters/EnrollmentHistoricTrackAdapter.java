/*
 * Binds the rows of a finished track's history, where each row is a CustomContent of which one
 * item is shown. Rows are inflated from one layout and filled through ContentDetailViewHolder's
 * track-history helpers. Only a training that ended in success gets a click, which opens
 * EnrollmentActivity on that training's own history. The list and the ids are fixed at
 * construction.
 */
package com.welrelia.lms.learning.enrollment.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.Constants;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.CustomContent;
import com.welrelia.lms.learning.commons.view.viewholders.ContentDetailViewHolder;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;

/**
 * Binds the trainings and exams of a finished track to rows shown as completed. A training passed
 * with success opens its own history.
 */
public class EnrollmentHistoricTrackAdapter extends RecyclerView.Adapter<ContentDetailViewHolder> {
    /**
     * Held by reference and never changed here, so a caller that changes the list must notify the
     * adapter.
     */
    private final List<CustomContent> contents;
    /**
     * The track's enrollment id, passed to each training's history as track_enrollment_ID.
     */
    private final long enrollmentId;
    private final Fragment fragment;
    private final Context context;

    public EnrollmentHistoricTrackAdapter(Fragment fragment, List<CustomContent> contents, long enrollmentId, long nextContentId) {
        this.fragment = fragment;
        // The context is read once here, so the adapter must be built while the fragment is
        // attached, when getContext is not null.
        this.context = fragment.getContext();
        this.contents = contents;
        this.enrollmentId = enrollmentId;
    }

    @NonNull
    @Override
    public ContentDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_track_training, parent, false);
        return new ContentDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentDetailViewHolder holder, int position) {
        // Holders are recycled, so every branch below sets or clears the row's click listener
        // rather than relying on the previous row.
        holder.initViewHolder();
        CustomContent customContent = contents.get(position);

        EnrollmentExamVO preExam = customContent.getPreExam();
        EnrollmentExamVO posExam = customContent.getPostExam();
        EnrollmentExamVO reaction = customContent.getReaction();
        ItemContentVO training = customContent.getContent();

        // Only the first non-null item in this order is shown: pre-exam, training, post-exam,
        // reaction. A row with none of them keeps whatever initViewHolder left.
        if (preExam != null) {
            fillExamOfTrack(preExam, "PRE_EXAM", holder);
        } else if (training != null) {
            fillTrainingOfTrack(training, holder);
        } else if (posExam != null) {
            fillExamOfTrack(posExam, "POS_EXAM", holder);
        } else if (reaction != null) {
            fillExamOfTrack(reaction, "REACTION", holder);
        }
    }

    private void fillTrainingOfTrack(final ItemContentVO training, ContentDetailViewHolder holder) {
        holder.name.setText(training.getName());
        holder.setContentAppearanceOnTrackHistory(context, training);

        // Only a training passed with success has a history to open (the row shows an arrow).
        if (Constants.isSuccessful(training.getEnrollmentFinalStatus())) {
            holder.contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EnrollmentActivity.class);
                    // With from_historic set, EnrollmentActivity loads this training's enrollment
                    // and shows EnrollmentHistoricFragment instead of its details or result.
                    intent.putExtra("enrollment_ID", training.getEnrollmentId());
                    intent.putExtra("track_enrollment_ID", enrollmentId);
                    intent.putExtra("from_historic", true);
                    fragment.startActivity(intent);
                }
            });
        } else {
            // Cleared so that a recycled holder does not keep another row's click.
            holder.contentContainer.setOnClickListener(null);
        }
    }

    /**
     * Exam rows never open anything; examType tells the holder which exam's score to show.
     */
    private void fillExamOfTrack(EnrollmentExamVO exam, String examType, ContentDetailViewHolder holder) {
        holder.name.setText(exam.getName());
        holder.contentContainer.setOnClickListener(null);
        holder.setExamOrEvaluationAppearanceOnTrackHistory(context);
        holder.setExamOrEvaluationScoreOnTrackHistory(exam, examType, context);
    }

    @Override
    public int getItemCount() {
        // One row per CustomContent, including any whose items are all null.
        return contents.size();
    }
}
