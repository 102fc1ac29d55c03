/*
 * Binds the rows of a finished training's history, where each row is a CustomContent of which one
 * item is shown. Exam rows get the training-history look and score, with no click. A content row
 * gets its type's icon and a click that reopens it in ContentActivity with this enrollment,
 * flagged from_historic. The enrollment is the one passed at construction and is the same for
 * every row.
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

import com.google.gson.Gson;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.CustomContent;
import com.welrelia.lms.learning.commons.view.viewholders.ContentDetailViewHolder;
import com.welrelia.lms.learning.content.view.ContentActivity;
import com.welrelia.lms.utils.IconManager;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;

/**
 * Binds the contents and exams of a finished training to rows. Exams are shown as completed; a
 * content opens again in ContentActivity, read-only ("from_historic").
 */
public class EnrollmentHistoricTrainingAdapter extends RecyclerView.Adapter<ContentDetailViewHolder> {
    private final List<CustomContent> contents;
    private final EnrollmentVO enrollment;
    private final Fragment fragment;
    /**
     * Read once from the fragment at construction; the fragment must be attached then, or this is
     * null.
     */
    private final Context context;

    public EnrollmentHistoricTrainingAdapter(Fragment fragment, List<CustomContent> contents, long nextContentId,
                                             EnrollmentVO enrollment, Long trackEnrollmentId) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.contents = contents;
        // Sent as JSON with every content the user opens from this list.
        this.enrollment = enrollment;
    }

    @NonNull
    @Override
    public ContentDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_track_training, parent, false);
        return new ContentDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentDetailViewHolder holder, int position) {
        // Holders are recycled: content rows always set a click listener and exam rows always
        // clear it.
        holder.initViewHolder();
        CustomContent customContent = contents.get(position);

        EnrollmentExamVO preExam = customContent.getPreExam();
        EnrollmentExamVO posExam = customContent.getPostExam();
        EnrollmentExamVO reaction = customContent.getReaction();
        ItemContentVO content = customContent.getContent();

        // Only the first non-null item in this order is shown: pre-exam, content, post-exam,
        // reaction. A row with none of them keeps whatever initViewHolder left.
        if (preExam != null) {
            fillExamOfTraining(preExam, "PRE_EXAM", holder);
        } else if (content != null) {
            fillContentOfTraining(content, holder);
        } else if (posExam != null) {
            fillExamOfTraining(posExam, "POS_EXAM", holder);
        } else if (reaction != null) {
            fillExamOfTraining(reaction, "REACTION", holder);
        }
    }

    private void fillContentOfTraining(final ItemContentVO content, ContentDetailViewHolder holder) {
        holder.name.setText(content.getName());
        // The content's type picks its icon through IconManager.
        holder.setItemEnable(context, context.getResources().getDrawable(IconManager.getIcon(content.getType())), null);

        holder.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContentActivity.class);
                intent.putExtra("content_id", content.getId());
                // The enrollment travels as a JSON string, which ContentActivity receives under
                // enrollment_param.
                intent.putExtra("enrollment_param", new Gson().toJson(enrollment));
                intent.putExtra("from_historic", true);
                fragment.startActivity(intent);
            }
        });
    }

    private void fillExamOfTraining(EnrollmentExamVO exam, String examType, ContentDetailViewHolder holder) {
        holder.name.setText(exam.getName());
        // Exams in a training's history are not clickable, and the listener is cleared for
        // recycled holders.
        holder.contentContainer.setOnClickListener(null);
        holder.setExamOrEvaluationAppearanceOnTrainingHistory(context);
        holder.setExamOrEvaluationScoreOnTrainingHistory(exam, examType, context);
    }

    @Override
    public int getItemCount() {
        // One row per CustomContent, including any whose items are all null.
        return contents.size();
    }
}
