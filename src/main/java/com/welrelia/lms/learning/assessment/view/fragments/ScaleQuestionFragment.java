/*
 * Shows a question that is answered by picking a number on a slider, and saves that number.
 * setCustomAssessmentQuestionDTO supplies the DTO and records its stored answer as the baseline.
 * onCreateView then renders the HTML question and the title image and sets the slider's range,
 * start position and sections from the DTO. saveQuestion reads the slider and skips the request
 * when the value equals the baseline; otherwise it updates the DTO and sends the value through the
 * presenter. Marking and commenting update the DTO and go through the base class.
 */
package com.welrelia.lms.learning.assessment.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.contract.ScaleQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionRepository;
import com.welrelia.lms.learning.assessment.presenter.ScaleQuestionPresenter;
import com.welrelia.lms.learning.assessment.view.AssessmentQuestionHelper;
import com.welrelia.lms.learning.assessment.view.CustomAssessmentQuestion;
import com.welrelia.lms.learning.commons.CommonCallBack;
import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppScaleQuestionDTO;

public class ScaleQuestionFragment extends QuestionBaseFragment implements ScaleQuestionContract.View {

    private TextView question;
    private ImageView imageTitle;
    private BubbleSeekBar answerSeekBar;
    private View view;
    private ScaleQuestionContract.Presenter presenter;
    private AssessmentAppScaleQuestionDTO assessmentAppScaleQuestionDTO;

    /**
     * The answer taken as stored, used to tell whether a save is needed. It is null for an
     * unanswered question and is refreshed after each successful save through afterSave.
     */
    private Double savedScaleResponse;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.scale_question, container, false);
        setHasOptionsMenu(true);
        // The created presenter isn't kept in this method; the presenter field is filled only
        // through setPresenter.
        new ScaleQuestionPresenter(new QuestionRepository(), this);
        loadViews();
        return view;
    }

    private void loadViews() {
        imageTitle = view.findViewById(R.id.imageTitle);
        question = view.findViewById(R.id.question);
        answerSeekBar = view.findViewById(R.id.answerScale);
        // Unlike the objective page, this reads the DTO with no null check, so
        // setCustomAssessmentQuestionDTO must run before onCreateView or it throws
        // NullPointerException.
        setQuestionTitle();
        setAnswerScale();
    }

    private void setQuestionTitle() {

        Spanned htmlFormattedQuestion = Html.fromHtml(assessmentAppScaleQuestionDTO.getQuestion());
        question.setText(htmlFormattedQuestion);
        setImageTitle(assessmentAppScaleQuestionDTO, imageTitle);
    }

    private void setAnswerScale() {
        BubbleConfigBuilder builder = answerSeekBar.getConfigBuilder();
        // The slider runs from the initial value to the final value, both taken as floats.
        builder.min(assessmentAppScaleQuestionDTO.getInitialValue().floatValue())
                .max(assessmentAppScaleQuestionDTO.getFinalValue().floatValue())
                .progress(assessmentAppScaleQuestionDTO.getAnswer() != null
                        ? assessmentAppScaleQuestionDTO.getAnswer().floatValue()
                        : assessmentAppScaleQuestionDTO.getInitialValue().floatValue());
        // A step above 1 divides the range into sections, and the value cut off after the division
        // is dropped. For example, 0 to 10 with step 2 gives 5 sections that the thumb snaps
        // between, and 0 to 10 with step 3 gives 3.
        if (assessmentAppScaleQuestionDTO.getScale() != null
                && assessmentAppScaleQuestionDTO.getScale() > 1) {
            int sectionCount = (int) ((assessmentAppScaleQuestionDTO.getFinalValue().floatValue()
                    - assessmentAppScaleQuestionDTO.getInitialValue().floatValue())
                    / assessmentAppScaleQuestionDTO.getScale());
            builder.showSectionMark().sectionCount(sectionCount).seekBySection();
        } else if (assessmentAppScaleQuestionDTO.getScale() != null) {
            builder.showSectionMark().sectionCount(assessmentAppScaleQuestionDTO.getScale().intValue());
        }
        // None of these settings take effect on the slider until build is called.
        builder.build();
    }

    @Override
    public void saveQuestion(Long enrollmentId, CommonCallBack<AssessmentAppQuestionDTO> commonCallBack) {
        // The slider's float is widened to a double. For example, 7.5 stays 7.5 and so equals a
        // stored 7.5.
        Double answer = (double) answerSeekBar.getProgressFloat();
        // When the value equals the baseline, no request is sent and the caller gets onSuccess
        // with a null response and a null cache status.
        if (valueWasChanged(answer)) {
            // The DTO has to hold the new answer before setIsAnswered, because the answered check
            // reads the DTO.
            assessmentAppScaleQuestionDTO.setAnswer(answer);
            setIsAnswered();
            presenter.saveScaleQuestion(assessmentAppScaleQuestionDTO.getId(), answer, enrollmentId, afterSave(commonCallBack));
        } else {
            commonCallBack.onSuccess(null, null);
        }
    }

    /**
     * False only when both values are null or they are equal. A missing baseline with any answer
     * counts as a change.
     */
    private boolean valueWasChanged(Double answer) {
        boolean bothValuesAreNull = savedScaleResponse == null && answer == null;
        if (bothValuesAreNull) {
            return false;
        }
        return savedScaleResponse == null || !savedScaleResponse.equals(answer);
    }

    @Override
    public void setCustomAssessmentQuestionDTO(CustomAssessmentQuestion customAssessmentQuestion) {
        super.setCustomAssessmentQuestionDTO(customAssessmentQuestion);
        // The cast assumes the wrapper holds a scale question. Any other question type throws
        // ClassCastException.
        assessmentAppScaleQuestionDTO = (AssessmentAppScaleQuestionDTO)
                customAssessmentQuestion.getAssessmentAppQuestionDTO();
        savedScaleResponse = assessmentAppScaleQuestionDTO.getAnswer();
        setIsAnswered();
    }

    @Override
    public void setIsAnswered() {
        boolean isAnswered = AssessmentQuestionHelper.isScaleQuestionAnswered(assessmentAppScaleQuestionDTO);
        customAssessmentQuestion.setAnswered(isAnswered);
    }

    @Override
    public void setPresenter(ScaleQuestionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void markQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> commonCallback) {
        // Flips the stored flag and updates the DTO before the request is sent. This method
        // doesn't restore the flag if the request fails.
        Boolean newMarkedValue = !this.assessmentAppScaleQuestionDTO.getMarked();
        assessmentAppScaleQuestionDTO.setMarked(newMarkedValue);
        super.markQuestion(assessmentAppScaleQuestionDTO.getId(), newMarkedValue, commonCallback);
    }


    @Override
    public boolean isMarked() {
        // Reports false until a DTO has been set.
        return this.assessmentAppScaleQuestionDTO != null ? this.assessmentAppScaleQuestionDTO.getMarked() : false;
    }

    @Override
    public String getCommentQuestion() {
        return this.assessmentAppScaleQuestionDTO.getUserComment();
    }

    @Override
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> commonCallBack, String comment) {
        Long appQuestionId = this.assessmentAppScaleQuestionDTO.getId();
        // Stored locally first, so getCommentQuestion returns the new comment whatever the result
        // of the request.
        this.assessmentAppScaleQuestionDTO.setUserComment(comment);
        super.commentQuestion(commonCallBack, appQuestionId, comment);
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The slider is hidden in onPause and shown again here when the page returns to the
        // foreground.
        answerSeekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        answerSeekBar.setVisibility(View.INVISIBLE);
    }
}
