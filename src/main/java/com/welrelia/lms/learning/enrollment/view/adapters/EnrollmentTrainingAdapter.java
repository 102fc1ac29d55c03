/*
 * Binds each training step to a row and opens the matching screen when a row is tapped. Each entry
 * may hold a pre-exam, content, post-exam or reaction evaluation, and only the first non-null one
 * in that order is shown. onBindViewHolder picks the case and hands it to a fill method, which
 * sets the name, attaches a click listener and leaves appearance and score to the view holder. A
 * tap shows the item's unavailable message as a toast, or starts an assessment or content activity
 * through the hosting fragment, each with its own request code. The adapter is also the
 * NextItemAppearence callback given to every holder, so all rows share one flag.
 */
package com.welrelia.lms.learning.enrollment.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessmentinfo.view.AssessmentInfoActivity;
import com.welrelia.lms.learning.commons.CustomContent;
import com.welrelia.lms.learning.commons.view.viewholders.ContentDetailViewHolder;
import com.welrelia.lms.learning.commons.view.viewholders.NextItemAppearence;
import com.welrelia.lms.learning.content.view.ContentActivity;
import com.welrelia.lms.utils.GuiUtils;
import com.google.gson.Gson;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;

public class EnrollmentTrainingAdapter extends RecyclerView.Adapter<ContentDetailViewHolder> implements NextItemAppearence{
    private List<CustomContent> contents;
    /**
     * Handed unchanged to the holder's appearance methods on every bind, for exam rows and content
     * rows alike.
     */
    private long nextContentId;
    private final EnrollmentVO enrollment;
    /**
     * Taken once from the fragment in the constructor and reused for inflating, toasts and
     * intents, so the fragment should be attached when the adapter is built.
     */
    private Context context;
    private Fragment fragment;
    /**
     * Shared by every holder through the NextItemAppearence callback; in this class only
     * checkNextItem changes it, and only to true.
     */
    private Boolean nextItemSelected = false;
    /**
     * May be null; it is forwarded only as the track enrollment extra for assessments.
     */
    private Long trackEnrollmentId;

    public EnrollmentTrainingAdapter(Fragment fragment, List<CustomContent> contents, EnrollmentVO enrollment,
                                     long nextContentId, Long trackEnrollmentId) {
        this.contents = contents;
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.nextContentId  = nextContentId;
        this.enrollment = enrollment;
        this.trackEnrollmentId = trackEnrollmentId;
    }

    @NonNull
    @Override
    public ContentDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.adapter_track_training, parent, false);
        // Passes the adapter itself as the holder's NextItemAppearence callback.
        return new ContentDetailViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentDetailViewHolder holder, int position) {
        // Holders are recycled, so this runs on every bind before the row is filled again.
        holder.initViewHolder();
        CustomContent customContent = contents.get(position);

        EnrollmentExamVO preExam = customContent.getPreExam();
        EnrollmentExamVO posExam = customContent.getPostExam();
        EnrollmentExamVO reaction = customContent.getReaction();
        ItemContentVO content = customContent.getContent();

        // The enrollment id is sent as the application id for every exam and evaluation row in the
        // list.
        Long applicationId = enrollment.getId();

        // Only the first non-null part is shown: an entry with both a pre-exam and content shows
        // just the pre-exam, and an entry with all four null is left as initViewHolder set it.
        if(preExam != null){
            this.fillTrainingExamOrEvaluation(preExam, applicationId, "PRE_EXAM", holder);
        } else if(content != null){
            this.fillTrainingContent(content, holder, content.getEnrollmentActive());
        } else if(posExam != null){
            this.fillTrainingExamOrEvaluation(posExam, applicationId, "POS_EXAM", holder);
        } else if(reaction != null){
            this.fillTrainingExamOrEvaluation(reaction, applicationId, "REACTION", holder);
        }
    }

    private void fillTrainingExamOrEvaluation(final EnrollmentExamVO item, final Long applicationId,
                                             final String exam_type, ContentDetailViewHolder holder){
        holder.name.setText(item.getName());

        // The unavailable reason is read when the row is tapped, not when it is bound.
        holder.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String unavailable_msg = item.getUnavailableReason();
                if(unavailable_msg != null) {
                    GuiUtils.showToast(context, unavailable_msg);
                } else {
                    // The exam's own id becomes the assessment version id extra.
                    navigateToAssessmentActivity(item.getId(), applicationId, exam_type);
                }
            }
        });

        // Appearance is set before the score, and both also receive the exam type string.
        holder.setExamOrEvaluationAppearanceOnTraining(context, item, this.nextContentId);
        holder.setExamOrEvaluationScoreOnTraining(item, exam_type, context);

    }

    private void fillTrainingContent(final ItemContentVO item, ContentDetailViewHolder holder, Boolean enrollmentActive) {
        final Long contentId = item.getId();
        holder.name.setText(item.getName());
        holder.highlightedDetail.setVisibility(View.GONE);

        LinearLayout linearLayout = holder.contentContainer;

        // A null flag counts as active; only an explicit false leaves this method without
        // attaching a listener.
        if(enrollmentActive == null || enrollmentActive){
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unavailable message is checked first; a cancelled enrollment status is
                    // reported only when there is no such message.
                    String unavailable_msg = item.getUnavailableMessage();
                    String enrollmentStatus = item.getEnrollmentStatus();
                    if(unavailable_msg != null) {
                        GuiUtils.showToast(context, unavailable_msg);
                    } else if("CANCELLED".equals(enrollmentStatus)){
                        GuiUtils.showToast(context, context.getString(R.string.error_enrollment_cancelled));

                    } else {
                        navigateToExecutionActivity(contentId);
                    }
                }
            });
        }
        holder.setTrainingContentAppearance(context, item, enrollmentActive, this.nextContentId);
    }

    private void navigateToAssessmentActivity(Long id, Long applicationId, String exam_type){
        Intent intent = new Intent(context, AssessmentInfoActivity.class);
        intent.putExtra("assessment_version_id", id);
        intent.putExtra("assessment_enrollment_id", applicationId);
        intent.putExtra("assessment_track_enrollment_id", this.trackEnrollmentId);
        intent.putExtra("exam_type", exam_type);
        // The request code RESULT_FIRST_USER, which is 1, marks assessment results for the
        // fragment.
        fragment.startActivityForResult(intent, AppCompatActivity.RESULT_FIRST_USER);
    }

    private void navigateToExecutionActivity(long id){
        // The whole enrollment is serialized to JSON with Gson and sent as a string extra, so
        // ContentActivity receives a copy rather than the object.
        String enrollmentJson = new Gson().toJson(this.enrollment);

        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra("content_id", id);
        intent.putExtra("enrollment_param", enrollmentJson);
        // The request code RESULT_FIRST_USER + 1, which is 2, keeps content results apart from
        // assessment results.
        fragment.startActivityForResult(intent, AppCompatActivity.RESULT_FIRST_USER + 1);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }


    @Override
    public void checkNextItem(){
        this.nextItemSelected = true;
    }

    @Override
    public Boolean isNextItemChecked(){
        return this.nextItemSelected;
    }
}
