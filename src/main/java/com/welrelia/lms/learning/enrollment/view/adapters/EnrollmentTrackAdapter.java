/*
 * Turns each CustomContent of a track into one row, showing just one of its parts: the pre-exam,
 * else the training, else the post-exam, else the reaction. A row's click first shows the part's
 * unavailable text as a toast if it has one. Otherwise a training goes to an enrollment dialog or
 * to EnrollmentDetailAction, and an exam opens AssessmentInfoActivity through the fragment for a
 * result. Every holder gets this adapter as its NextItemAppearence, so all rows it binds share one
 * flag.
 */
package com.welrelia.lms.learning.enrollment.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessmentinfo.view.AssessmentInfoActivity;
import com.welrelia.lms.learning.commons.CustomContent;
import com.welrelia.lms.learning.commons.RefreshItems;
import com.welrelia.lms.learning.commons.view.viewholders.ContentDetailViewHolder;
import com.welrelia.lms.learning.commons.view.viewholders.NextItemAppearence;
import com.welrelia.lms.learning.enrollment.view.fragments.EnrollmentDetailAction;
import com.welrelia.lms.learning.main.view.fragments.EnrollmentDialogFragment;
import com.welrelia.lms.utils.GuiUtils;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;

/**
 * Binds the trainings and exams of a track enrollment to rows. It also records, through
 * NextItemAppearence, whether a row has already been marked as the next item.
 */
public class EnrollmentTrackAdapter extends RecyclerView.Adapter<ContentDetailViewHolder> implements NextItemAppearence {
    /**
     * The caller's list, kept without a copy; getItemCount and onBindViewHolder both read it.
     */
    private final List<CustomContent> contents;
    private final EnrollmentVO enrollment;
    /**
     * Handed unchanged to the holder's appearance method for every row, training or exam alike.
     */
    private final long nextContentId;
    private final Fragment fragment;
    /**
     * Read once from the fragment in the constructor, so the adapter must be built while the
     * fragment has a context; every inflate, toast and intent uses this value.
     */
    private final Context context;
    private final RefreshItems refreshItems;
    /**
     * Starts false; only checkNextItem changes it, to true, and nothing here sets it back, so it
     * holds for the adapter's whole life, across rebinds.
     */
    private Boolean nextItemSelected = false;

    public EnrollmentTrackAdapter(Fragment fragment, List<CustomContent> contents, EnrollmentVO enrollment,
                                  long nextContentId, RefreshItems refreshItems) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.contents = contents;
        this.enrollment = enrollment;
        this.nextContentId = nextContentId;
        this.refreshItems = refreshItems;
    }

    @NonNull
    @Override
    public ContentDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_track_training, parent, false);
        // Passing this lets the holder read and set the shared next-item flag.
        return new ContentDetailViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentDetailViewHolder holder, int position) {
        holder.initViewHolder();
        CustomContent customContent = contents.get(position);

        EnrollmentExamVO preExam = customContent.getPreExam();
        EnrollmentExamVO posExam = customContent.getPostExam();
        EnrollmentExamVO reaction = customContent.getReaction();
        ItemContentVO training = customContent.getContent();

        // The first non-null part wins: a content with both a training and a post-exam shows only
        // the training. With all four null, no fill runs after initViewHolder.
        if (preExam != null) {
            // The type string goes to the holder's appearance and score methods and, on click,
            // into the exam_type extra.
            fillExamOfTrack(preExam, "PRE_EXAM", holder);
        } else if (training != null) {
            fillTrainingOfTrack(training, holder);
        } else if (posExam != null) {
            fillExamOfTrack(posExam, "POS_EXAM", holder);
        } else if (reaction != null) {
            fillExamOfTrack(reaction, "REACTION", holder);
        }
    }

    /**
     * A training not enrolled in yet is requested under this track; any other goes to
     * EnrollmentDetailAction, which decides from its final status.
     */
    private void fillTrainingOfTrack(final ItemContentVO training, ContentDetailViewHolder holder) {
        holder.name.setText(training.getName());

        holder.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (training.getUnavailableMessage() != null) {
                    GuiUtils.showToast(context, training.getUnavailableMessage());
                } else if (training.getEnrollmentId() == null) {
                    // Without an attached activity the click does nothing.
                    if (fragment.getActivity() != null) {
                        // The dialog gets the training id, this track enrollment's id, the enroll
                        // action and refreshItems.
                        EnrollmentDialogFragment.newInstance(refreshItems, training.getId(), enrollment.getId(), "enroll")
                                .show(fragment.getActivity().getFragmentManager(), "");
                    }
                } else {
                    new EnrollmentDetailAction(training, fragment, training.getFinishedOnTimestamp(),
                            enrollment.getId(), refreshItems).doAction();
                }
            }
        });

        holder.setContentAppearanceOnTrack(context, training, nextContentId);
    }

    private void fillExamOfTrack(final EnrollmentExamVO exam, final String examType, ContentDetailViewHolder holder) {
        holder.name.setText(exam.getName());

        holder.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exam.getUnavailableReason() != null) {
                    GuiUtils.showToast(context, exam.getUnavailableReason());
                } else {
                    Intent intent = new Intent(context, AssessmentInfoActivity.class);
                    // The exam's own id travels as the version id, while the enrollment id is the
                    // track's, not the exam's.
                    intent.putExtra("assessment_version_id", exam.getId());
                    intent.putExtra("assessment_enrollment_id", enrollment.getId());
                    intent.putExtra("exam_type", examType);
                    // Started from the fragment, so the result comes back to the fragment, with
                    // RESULT_FIRST_USER as the request code.
                    fragment.startActivityForResult(intent, AppCompatActivity.RESULT_FIRST_USER);
                }
            }
        });

        holder.setExamOrEvaluationAppearanceOnTrack(context, exam, examType, nextContentId);
        holder.setExamOrEvaluationScoreOnTrack(exam, examType, context);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public void checkNextItem() {
        this.nextItemSelected = true;
    }

    @Override
    public Boolean isNextItemChecked() {
        return this.nextItemSelected;
    }
}
