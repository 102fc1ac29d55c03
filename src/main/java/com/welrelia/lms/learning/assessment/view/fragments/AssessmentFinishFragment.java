/*
 * Shows the end screen of an assessment attempt, built from an application JSON and flags held in
 * the fragment arguments. onCreateView decodes the JSON with Gson and picks a layout from the
 * status, the approval, the exam type and the showScores flag. It then binds the widgets in
 * loadView and deletes the cache directory kept for that enrollment. The continue button opens
 * EnrollmentActivity with the enrollment ids. On an approved attempt with feedback solicited, an
 * underlined link opens a rating dialog whose send action passes the rating and comment to the
 * presenter, which answers through showErrorMessage or sendApplicationFeedbackSuccess; both hide
 * the loading overlay bound in loadView.
 */
package com.welrelia.lms.learning.assessment.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.contract.AssessmentFinishContract;
import com.welrelia.lms.learning.assessment.model.AssessmentRepository;
import com.welrelia.lms.learning.assessment.presenter.AssessmentFinishPresenter;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.utils.GuiUtils;
import com.welrelia.lms.utils.LmsInternalStorage;
import com.welrelia.lms.utils.NumberUtils;
import com.google.gson.Gson;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentEnrollableItemApplicationDTO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Acts as the view side of AssessmentFinishContract and as the single click listener for its own
 * continue button and rating link, which onClick tells apart by view id.
 */
public class AssessmentFinishFragment extends Fragment implements View.OnClickListener, AssessmentFinishContract.View {

    /**
     * Set only through setPresenter; the send action of the rating dialog calls it, so it must be
     * set before feedback is sent.
     */
    private AssessmentFinishContract.Presenter  presenter;
    private Button buttonContinue;
    private TextView finishedMessage;
    private TextView classifyAssessment;
    /**
     * Kept in a field so the cancel and send listeners can dismiss the same dialog that
     * showClassifyAssessmentDialog created.
     */
    private AlertDialog alertDialog;
    /**
     * Bound only for approved attempts and null otherwise; while it is null, the send action skips
     * the request and only closes the dialog.
     */
    private FrameLayout loadingLayout;
    private TextView finalScore;
    private TextView issueCertificate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // Stays null when the arguments carry no application JSON, and the fragment then has no
        // view.
        View layoutView = null;
        AssessmentEnrollableItemApplicationDTO assessmentApplicationDTO = getApplicationParam();
        if (assessmentApplicationDTO != null) {
            // A PENDING status always gets the waiting layout, whatever the approval or the
            // showScores flag; getStatus must be non-null here.
            if (assessmentApplicationDTO.getStatus().equals("PENDING")) {
                layoutView = inflater.inflate(R.layout.fragment_assessment_finish_waiting, container, false);
            } else {
                layoutView = inflater.inflate(getFinishView(assessmentApplicationDTO.getApproved(), assessmentApplicationDTO.getExamTypeEnum()), container, false);
            }
            loadView(assessmentApplicationDTO, layoutView);
            // Runs after the views are bound; the cache path depends only on the enrollment id, so
            // the directory is removed once the result screen is built.
            deleteCache();
        }
        return layoutView;
    }

    /**
     * Decodes the arguments again to get the enrollment id and removes
     * "images_assessment_dir/<id>" through LmsInternalStorage; for id 42 the path is
     * images_assessment_dir/42. Nothing is removed while the fragment has no context.
     */
    public void deleteCache(){
        Long applicationId = getApplicationParam().getIdEnrollment();
        if (getContext() != null){
            String cacheDirPath = "images_assessment_dir"+ "/" +applicationId;
            LmsInternalStorage.deleteCacheDir(getContext(), cacheDirPath);
        }

    }

    /**
     * A null approval counts as reproved, so Boolean.FALSE and null both take the reproved branch.
     */
    private int getFinishView(Boolean approved, String examType) {
        return (approved != null && approved) ? getFinishApprovedView(examType) : getFinishReprovedView(examType);
    }

    private int getFinishApprovedView(String examType) {
        // Scores show only when showScores is true and the exam type is not REACTION; a REACTION
        // exam always gets finished_without_score, approved or not. A missing showScores key reads
        // as false from the Bundle.
        return (getShowScoresParam() && !examType.equals("REACTION")) ? R.layout.finished_approved : R.layout.finished_without_score;
    }

    private int getFinishReprovedView(String examType) {
        return (getShowScoresParam() && !examType.equals("REACTION")) ? R.layout.finished_reproved : R.layout.finished_without_score;
    }

    private boolean getShowScoresParam() {
        return getArguments().getBoolean("showScores");
    }

    private boolean getSolicitFeedbackEvaluationParam() {
        return getArguments().getBoolean("solicitFeedbackEvaluation");
    }

    /**
     * Decodes a new DTO from the arguments on every call and returns null when the key is absent.
     */
    private AssessmentEnrollableItemApplicationDTO getApplicationParam() {
        AssessmentEnrollableItemApplicationDTO assessmentApplicationDTO = null;
        String jsonApplication = getArguments().getString("AssessmentEnrollableItemApplicationDTO");
        if (jsonApplication != null) {
            assessmentApplicationDTO = new Gson().fromJson(jsonApplication, AssessmentEnrollableItemApplicationDTO.class);
        }
        return assessmentApplicationDTO;
    }

    private void loadView(AssessmentEnrollableItemApplicationDTO assessmentApplicationDTO, View fragment) {
        String status = assessmentApplicationDTO.getStatus();

        buttonContinue = fragment.findViewById(R.id.buttonContinue);
        buttonContinue.setOnClickListener(this);

        // For PENDING only the continue button is bound; the score, certificate and message views
        // are looked up only for finished layouts.
        if (!status.equals("PENDING")) {
            finalScore = fragment.findViewById(R.id.finalScore);
            issueCertificate = fragment.findViewById(R.id.issueCertificate);
            finishedMessage = fragment.findViewById(R.id.finishedMessage);

            if (getContext() != null) {
                finishedMessage.setText(getContext().getResources().getString(R.string.assessment_finished_title));
            }

            // The chosen layout may lack a score view, and a null lookup then skips the
            // formatting.
            if (finalScore != null) {
                String decimalFormat = NumberUtils.getDecimalFormat(assessmentApplicationDTO.getFinalScore());
                finalScore.setText(decimalFormat);
            }

            Boolean approved = assessmentApplicationDTO.getApproved();
            if (approved != null && approved) {
                loadingLayout = fragment.findViewById(R.id.loading_layout);
                // The link is made visible and clickable only when the attempt is approved and
                // solicitFeedbackEvaluation is true.
                if (getSolicitFeedbackEvaluationParam()) {
                    classifyAssessment = fragment.findViewById(R.id.classifyAssessment);
                    classifyAssessment.setPaintFlags(classifyAssessment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    classifyAssessment.setVisibility(View.VISIBLE);
                    classifyAssessment.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A continue press is ignored while the fragment has no context, because the Intent needs
        // one.
        if (viewId == R.id.buttonContinue && getContext() != null) {
            redirectOnFinish();
        } else if (viewId == R.id.classifyAssessment) {
            showClassifyAssessmentDialog();
        }
    }

    public void redirectOnFinish() {
        // Missing keys read as 0 from the Bundle; both ids are boxed and sent as Long extras
        // together with the showScores flag.
        Long enrollmentId = getArguments().getLong("enrollmentId");
        Long trackEnrollmentId = getArguments().getLong("trackEnrollmentId");
        boolean showScores = getShowScoresParam();

        Intent intent = new Intent(getContext(), EnrollmentActivity.class);
        intent.putExtra("enrollment_ID", enrollmentId);
        intent.putExtra("track_enrollment_ID", trackEnrollmentId);
        intent.putExtra("show_score", showScores);
        startActivity(intent);
    }

    private void showClassifyAssessmentDialog() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final EditText assessmentComment;
            final Button buttonSend;
            final RatingBar ratingBar;

            View alertDialogView = LayoutInflater.from(activity).inflate(R.layout.assessment_dialog_default, null);
            assessmentComment = alertDialogView.findViewById(R.id.assessment_comment);
            TextView assessmentTitle = alertDialogView.findViewById(R.id.assessment_dialog_title);
            assessmentTitle.setText(R.string.rate_this_assessment);

            buttonSend = alertDialogView.findViewById(R.id.button_send);
            ratingBar = alertDialogView.findViewById(R.id.ratingBar);
            final Button cancelButton =  alertDialogView.findViewById(R.id.button_cancel);

            builder.setView(alertDialogView);
            alertDialog = builder.create();

            // The send button is enabled only while the comment is non-empty. Typing "ok" gives it
            // full opacity, and clearing the text dims it to 0.1 and disables it. Before any
            // typing it keeps the state the dialog layout gives it.
            assessmentComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        buttonSend.setEnabled(true);
                        buttonSend.setAlpha(1.0f);
                    } else {
                        buttonSend.setEnabled(false);
                        buttonSend.setAlpha(0.1f);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            buttonSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        // RatingBar returns a float, and the cast truncates, so 3.5 stars is sent
                        // as 3.
                        int rating = (int)ratingBar.getRating();
                        String comment = assessmentComment.getText().toString();
                        Long applicationId = getApplicationParam().getId();

                        // The new presenter is not stored here; the next line uses the field
                        // filled through setPresenter.
                        new AssessmentFinishPresenter(AssessmentFinishFragment.this, new AssessmentRepository());
                        presenter.sendApplicationFeedback(applicationId, comment, rating);
                    }
                    alertDialog.dismiss();
                }
            });

            // Keeps the keyboard open for the comment field and sets the scale animation; both
            // need the window produced by create(), so they run after it and before show.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimationScale;
            alertDialog.show();
        }
    }

    @Override
    public void setPresenter(AssessmentFinishContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContextView() {
        return this.getContext();
    }

    @Override
    public void showErrorMessage(WelreliaException exception) {
        // Hides the overlay that the send action showed, then toasts the detailed message.
        loadingLayout.setVisibility(View.GONE);
        if (getContext() != null) {
            GuiUtils.showToast(getContext(), exception.getDetailedMessage());
        }
    }

    @Override
    public void sendApplicationFeedbackSuccess(Object response, CacheStatus cacheStatus) {
        // Hiding the link leaves no way to reopen the rating dialog from this screen after a
        // successful send.
        classifyAssessment.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        if (getContext() != null) {
            String messageSuccess = getContext().getString(R.string.message_sent_with_success);
            GuiUtils.showToast(getContext(), messageSuccess);
        }
    }
}
