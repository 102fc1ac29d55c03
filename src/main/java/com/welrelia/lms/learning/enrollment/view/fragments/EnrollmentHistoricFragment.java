/*
 * Shows the details of a finished enrollment. On each resume it reads ids from the host activity's
 * intent, rebuilds the EnrollmentVO from a JSON string in the fragment arguments and passes it to
 * enrollmentInfoSuccess. That method fills the header, the status pill, the conclusion status and
 * date, the objective, the subtitle, the certificate button, the image and the content list. Every
 * show method reads the enrollment field, so they run only after enrollmentInfoSuccess assigns it.
 * The views they fill are inherited from BaseDetailFragment, and the content list gets a track or
 * training adapter, fed with the ids gathered in onResume.
 */
package com.welrelia.lms.learning.enrollment.view.fragments;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.CustomContent;
import com.welrelia.lms.learning.commons.contract.EnrollmentLoadContract;
import com.welrelia.lms.learning.commons.view.fragments.BaseDetailFragment;
import com.welrelia.lms.learning.enrollment.view.adapters.EnrollmentHistoricTrackAdapter;
import com.welrelia.lms.learning.enrollment.view.adapters.EnrollmentHistoricTrainingAdapter;
import com.welrelia.lms.learning.main.view.fragments.HistoricCertificateDialogFragment;
import com.welrelia.lms.utils.DateHandler;
import com.welrelia.lms.utils.NumberUtils;
import com.welrelia.lms.utils.Utils;
import com.google.gson.Gson;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.welrelia.com.apireturns.pojos.lms.NextContentVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class EnrollmentHistoricFragment extends BaseDetailFragment implements EnrollmentLoadContract.View {

    /**
     * Assigned by enrollmentInfoSuccess and read by every show method and by the certificate click
     * listener.
     */
    private EnrollmentVO enrollment;
    /**
     * Read from the intent in onResume and handed only to the track adapter; it keeps 0 until an
     * intent supplies it.
     */
    private long enrollmentId;
    /**
     * Stays null unless the intent carries track_enrollment_ID; it is handed only to the training
     * adapter.
     */
    private Long trackEnrollmentId = null;
    /**
     * Defaults to 0 and changes only when setNextContentId receives a non-null NextContentVO.
     */
    private long nextContentId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers the fragment for options menu callbacks, while the base class still inflates
        // the layout.
        this.setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Needs an attached activity, since its intent is read directly.
        Intent intent = getActivity().getIntent();

        // The id is taken only when no next_item_ID extra is present, so with that extra the
        // previous value is kept. It is 0 on the first resume.
        if(intent.hasExtra("enrollment_ID") && !intent.hasExtra("next_item_ID")) {
            enrollmentId = intent.getLongExtra("enrollment_ID", -1);
        }

        if(intent.hasExtra("track_enrollment_ID")) {
            trackEnrollmentId = intent.getLongExtra("track_enrollment_ID", -1);
        }

        // Each resume parses the arguments again and redraws the whole screen.
        enrollmentInfoSuccess(getEnrollmentVO());
    }

    /**
     * Returns null when the arguments hold no enrollmentVO string. The arguments must carry it,
     * because enrollmentInfoSuccess reads fields of the enrollment it receives.
     */
    private EnrollmentVO getEnrollmentVO() {
        String enrollmentStr = getArguments().getString("enrollmentVO");
        return (enrollmentStr != null) ? new Gson().fromJson(enrollmentStr, EnrollmentVO.class) : null;
    }

    @Override
    public void enrollmentInfoSuccess(EnrollmentVO enrollment) {
            loadContent();
        this.enrollment = enrollment;
        headerItemTheme.setText(this.enrollment.getLearnItemTheme());
        headerItemTheme.setVisibility(View.VISIBLE);
        headerItemName.setText(this.enrollment.getLearnItemName());
        headerItemName.setVisibility(View.VISIBLE);
        this.enrollment.getLearnItemImageLink();
        // Must come before showContent, because both adapters take nextContentId when they are
        // built.
        setNextContentId(this.enrollment.getNextContent());

        showTitle();
        showStatus();
        showConclusionStatus();
        showConclusionDate();
        showLearnItemObjective();
        showSubtitle();
        showIssueCertificateButton();
        loadImageEnrollment();
        showContent();
    }

    private void showIssueCertificateButton() {
        // The continue button is reused as the certificate button and shown only when the
        // enrollment has a certificate.
        if(enrollment.isHasCertificate()) {
            actionButtonContinue.setVisibility(View.VISIBLE);
            actionButtonContinue.setText(getContext().getString(R.string.issue_certificate));

            // The listener reads the enrollment field when clicked, so it uses the id of the
            // enrollment shown at that moment.
            actionButtonContinue.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getActivity() != null) {
                        // The dialog is shown with the framework FragmentManager from android.app,
                        // taken from the activity.
                        FragmentManager fm = getActivity().getFragmentManager();
                        HistoricCertificateDialogFragment historicCertificateDialog = new HistoricCertificateDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("enrollmentId", enrollment.getId());
                        historicCertificateDialog.setArguments(bundle);
                        historicCertificateDialog.show(fm, "");
                    }
                }
            });
        }
    }

    @Override
    public Context getContextView() {
        return getContext();
    }


    public void loadImageEnrollment() {
            if(getActivity() != null) {
                headerImage.setVisibility(View.VISIBLE);
                // A null or empty storage UUID falls back to the bundled training logo. Any other
                // value is loaded by Glide.
                if (enrollment.getImageStorageUUID() == null || enrollment.getImageStorageUUID().equals("")) {
                    Drawable drawable = getActivity().getDrawable(R.drawable.training_logo_small);
                    headerImage.setImageDrawable(drawable);
                } else {
                    // Glide shows the same logo as a placeholder until the remote image arrives.
                    Glide.with(getActivity())
                            .load(Utils.getGlideUrl(getActivity(), enrollment.getImageStorageUUID(), 0, 0))
                            .placeholder(R.drawable.training_logo_small)
                            .into(headerImage);
                }
            }
    }

    @Override
    public void showErrorMessage(WelreliaException exception) {
        showErrorLayout(exception);
    }


    public void showContent() {
        List<CustomContent> contentList = getEnrollmentContentPreparedList(enrollment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        contentRecyclerView.setLayoutManager(layoutManager);
        // The type is upper-cased first, so "track" and "Track" both match. Any other type leaves
        // the list without an adapter, but it is still made visible.
        if (enrollment.getLearnItemType().toUpperCase().equals("TRACK")) {
            EnrollmentHistoricTrackAdapter trackAdapter = new EnrollmentHistoricTrackAdapter(this, contentList, enrollmentId, nextContentId);
            contentRecyclerView.setAdapter(trackAdapter);
        } else if (enrollment.getLearnItemType().toUpperCase().equals("TRAINING")) {
            EnrollmentHistoricTrainingAdapter trainingAdapter = new EnrollmentHistoricTrainingAdapter(this, contentList, nextContentId, enrollment, trackEnrollmentId);
            contentRecyclerView.setAdapter(trainingAdapter);
        }
        contentRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showLearnItemObjective() {
        String objective = enrollment.getLearnItemObjective();
        if (objective != null) {
            // The HTML is turned into plain text first. If nothing is left, the objective section
            // stays as it was.
            objective = Utils.fromHtmlToString(objective);
            if (objective.length() != 0) {
                objectiveContainer.setVisibility(View.VISIBLE);
                itemObjective.setMaxLines(4);
                itemObjective.setText(objective);

                // The check is posted so it runs after layout, when getLineCount is known. Because
                // the view is capped at 4 lines, a count of 4 means the text fills the box: a
                // six-line objective shows 4 lines plus the read-more button.
                itemObjective.post(new Runnable() {
                    @Override
                    public void run() {
                        if (itemObjective.getLineCount() >= 4) {
                            activateButtonReadMore();
                        }
                    }
                });
                itemObjective.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showTitle(){

        String type = enrollment.getLearnItemType().toUpperCase();

        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity != null) {
            ActionBar actionBar = ((AppCompatActivity) fragmentActivity).getSupportActionBar();
            if (actionBar != null) {
                // Types other than TRACK and TRAINING leave the action bar title unchanged.
                switch (type) {
                    case "TRACK":
                        actionBar.setTitle(R.string.track_history);
                        break;

                    case "TRAINING":
                        actionBar.setTitle(R.string.training_history);
                        break;
                }
            }
        }
    }

    private void showStatus() {
        String score = NumberUtils.getDecimalFormat(enrollment.getFinalScore());

        // The pill always uses the approved label on a green background, whatever the final status
        // is.
        String finalStatus = getContext().getResources().getString(R.string.approved);

        // A null formatted score leaves the plain label. For example, a formatted score of "8.5"
        // gives the approved label followed by " (8.5)".
        if(score != null) {
            finalStatus += " (" + score +")";
        }

        detailPill.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_rectangle));
        detailPill.setText(finalStatus);
        detailPill.setVisibility(View.VISIBLE);
    }

    private void showConclusionStatus() {
        String finalStatus =  enrollment.getFinalStatus();
        // The conclusion status text comes from getMessage, so codes it does not list show an
        // empty line.
        String message = getMessage(finalStatus);

        detailTextLeft1.setText(getContext().getString(R.string.conclusion_status));
        detailTextLeft1.setVisibility(View.VISIBLE);
        detailTextLeft2.setText(message);
        detailTextLeft2.setVisibility(View.VISIBLE);

        detailIconLeft.setImageDrawable(getContext().getDrawable(R.drawable.ic_bar_chart));
        detailIconLeft.setVisibility(View.VISIBLE);
    }

    private void showConclusionDate() {
        // The conclusion timestamp is in epoch milliseconds. Timestamp and Date wrap the same
        // millisecond value before DateHandler formats it for the context.
        Long finalDate =  enrollment.getConclusionTimestamp();
        Timestamp conclusionTimestamp= new Timestamp(finalDate);
        String endDate = DateHandler.formatDateShort(new Date(conclusionTimestamp.getTime()), getContext());

        detailTextRight1.setText(getContext().getString(R.string.conclusion_date));
        detailTextRight1.setVisibility(View.VISIBLE);
        detailTextRight2.setText(endDate);
        detailTextRight2.setVisibility(View.VISIBLE);
        detailIconRight.setImageDrawable(getContext().getDrawable(R.drawable.clock_assessment));
        detailIconRight.setVisibility(View.VISIBLE);


        // The divider separates the left and right detail blocks, which are now both filled.
        verticalDivider.setVisibility(View.VISIBLE);
    }


    private void showSubtitle(){
        String type = enrollment.getLearnItemType().toUpperCase();

        // The subtitle is made visible even when the type matches neither case, and then it keeps
        // whatever text it already had.
        switch (type) {
            case "TRACK":
                contentsSubtitle.setText(R.string.subtitle_track);
                break;

            case "TRAINING":
                contentsSubtitle.setText(R.string.subtitle_training);
                break;
        }

        contentsSubtitle.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a final status code to its localized message. finalStatus must be non-null, because
     * equals is called on it, and any code not listed here yields an empty string.
     */
    public String getMessage(String finalStatus) {
        String message = "";
       Context context = getContext();

        if(finalStatus.equals("WAITING_PRE_EXAM_CORRECTION")) {
            message = context.getString(R.string.waiting_pre_test);
        } else if (finalStatus.equals("WAITING_POS_EXAM_CORRECTION")) {
            message = context.getString(R.string.waiting_pos_test);
        } else if (finalStatus.equals("UNSUCCESSFUL")) {
            message = context.getString(R.string.unsuccessful);
        } else if (finalStatus.equals("UNSUCCESSFUL_SCORM")) {
            message = context.getString(R.string.unsuccessful_scorm);
        } else if (finalStatus.equals("UNSUCCESSFUL_EXPIRED")) {
            message = context.getString(R.string.expired);
        } else if (finalStatus.equals("UNSUCCESSFUL_PRE_TEST")) {
            message = context.getString(R.string.unsuccessful_pre_test);
        } else if (finalStatus.equals("UNSUCCESSFUL_POS_TEST")) {
            message = context.getString(R.string.unsuccessful_post_test);
        } else if (finalStatus.equals("CANCELLED")) {
            message = context.getString(R.string.cancelled);
        } else if (finalStatus.equals("WITHOUT_ACCESS")) {
            message = context.getString(R.string.never_accessed);
        } else if (finalStatus.equals("SUCCESSFUL")) {
            message = context.getString(R.string.successful);
        } else if (finalStatus.equals("SUCCESSFUL_SCORM")) {
            message = context.getString(R.string.successful_scorm);
        } else if (finalStatus.equals("SUCCESSFUL_PRE_TEST")) {
            message = context.getString(R.string.successful_pre_test);
        } else if (finalStatus.equals("SUCCESSFUL_POS_TEST")) {
            message = context.getString(R.string.successful_pos_test);
        }

        return message;
    }

    public void setNextContentId(NextContentVO nextContent) {
        // A null next content keeps the current id.
        if(nextContent != null) {
            this.nextContentId = nextContent.getId();
        }
    }
}
