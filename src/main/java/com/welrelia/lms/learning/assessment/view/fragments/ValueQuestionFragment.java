/*
 * Shows a numeric-answer assessment question: the HTML question text and optional image, the
 * allowed range endpoints, and an answer field that accepts only digits and the locale's decimal
 * separator. setCustomAssessmentQuestionDTO must run before onCreateView, because loadViews reads
 * the scale DTO without a null check. saveQuestion parses the typed value and checks it against
 * the initial and final values. It sends the value through the presenter only when it differs from
 * the answer held at assignment; empty or unchanged input reports success with null arguments.
 * Marking and commenting update the shared DTO first and then hand off to the base class.
 */
package com.welrelia.lms.learning.assessment.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppScaleQuestionDTO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class ValueQuestionFragment extends QuestionBaseFragment implements ScaleQuestionContract.View {

    private EditText valueAnswer;
    private ImageView imageTitle;
    private EditText valueMinor;
    private EditText valueMajor;
    /**
     * The answer the DTO held when the question was assigned; valueWasChanged compares against it
     * so an unchanged value is not sent again.
     */
    private Double savedScaleResponse;

    private TextView question;
    private View view;
    /**
     * Shared with the presenter flow: saveQuestion, markQuestion and commentQuestion write the new
     * answer, mark and comment straight into this object.
     */
    private AssessmentAppScaleQuestionDTO assessmentAppScaleQuestionDTO;

    private ScaleQuestionContract.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.value_question, container, false);
        setHasOptionsMenu(true);
        // The new presenter is not kept here; the presenter field is filled only through
        // setPresenter.
        new ScaleQuestionPresenter(new QuestionRepository(), this);
        loadViews();
        return view;
    }

    private void loadViews() {
        question = view.findViewById(R.id.question);
        imageTitle = view.findViewById(R.id.imageTitle);
        valueMinor = view.findViewById(R.id.valueMinor);
        valueMajor = view.findViewById(R.id.valueMajor);
        valueAnswer = view.findViewById(R.id.answerValue);

        setQuestionTitle();
        setAnswerScale();
    }


    private void setQuestionTitle() {

        Spanned questionHtml = Html.fromHtml(assessmentAppScaleQuestionDTO.getQuestion());
        question.setText(questionHtml);

        setImageTitle(assessmentAppScaleQuestionDTO, imageTitle);

    }

    private void setAnswerScale() {

        DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.getDefault());
        // Only these characters can be typed, so a minus sign is rejected and negative values
        // cannot be entered from the keyboard.
        valueAnswer.setKeyListener(DigitsKeyListener.getInstance("0123456789" + decimalFormatSymbols.getDecimalSeparator()));

        if (assessmentAppScaleQuestionDTO != null) {

            DecimalFormat decimalFormat = new DecimalFormat("#0.00");

            // A whole number is shown without decimals and any other value with two decimal
            // places, for example 5.0 shows as "5" and 2.5 as "2.50", using the default locale's
            // separator.
            if (assessmentAppScaleQuestionDTO.getInitialValue() % 1 == 0) {
                valueMinor.setText(String.valueOf(assessmentAppScaleQuestionDTO.getInitialValue().intValue()));
            } else {
                valueMinor.setText(decimalFormat.format(assessmentAppScaleQuestionDTO.getInitialValue()));
            }

            if (assessmentAppScaleQuestionDTO.getFinalValue() % 1 == 0) {
                valueMajor.setText(String.valueOf(assessmentAppScaleQuestionDTO.getFinalValue().intValue()));
            } else {
                valueMajor.setText(decimalFormat.format(assessmentAppScaleQuestionDTO.getFinalValue()));
            }

            // The answer field stays empty unless the question already has an answer.
            if (assessmentAppScaleQuestionDTO.getAnswer() != null) {

                if (assessmentAppScaleQuestionDTO.getAnswer() % 1 == 0) {
                    valueAnswer.setText(String.valueOf(assessmentAppScaleQuestionDTO.getAnswer().intValue()));
                } else {
                    valueAnswer.setText(decimalFormat.format(assessmentAppScaleQuestionDTO.getAnswer()));
                }

            }
        }
    }

    @Override
    public void saveQuestion(Long assessmentRun, CommonCallBack<AssessmentAppQuestionDTO> commonCallBack) {

        // An empty field saves nothing and reports success with null arguments.
        if (valueAnswer.getText().toString().isEmpty()) {
            commonCallBack.onSuccess(null, null);
            return;
        }

        double valueScale;

        try {
            // Double.valueOf only accepts a dot, so a typed comma is swapped first: "3,5" becomes
            // 3.5. Text such as "1.2.3" or a lone separator fails to parse and is reported as a
            // wrong value.
            valueScale = Double.valueOf(valueAnswer.getText().toString().replace(',', '.'));
        } catch (Exception exception) {
            commonCallBack.onFail(new WelreliaException(getActivity().getResources().getString(R.string.scale_app_wrong_value), WelreliaException.WelreliaErrorType.BUSINESS));
            return;
        }

        // When the value is out of range, the field goes back to the stored answer, or is cleared
        // if there is none. The restored text comes from String.valueOf, so 5.0 reappears as "5.0"
        // and not in the display format.
        if (!validMinValue(valueScale)) {
            String message = getActivity().getResources().getString(R.string.scale_app_less_than_permitted);
            commonCallBack.onFail(new WelreliaException(message, WelreliaException.WelreliaErrorType.BUSINESS));
            if (assessmentAppScaleQuestionDTO.getAnswer() != null) {
                valueAnswer.setText(String.valueOf(assessmentAppScaleQuestionDTO.getAnswer()));
            } else {
                valueAnswer.setText("");
            }
        } else if (!validMaxValue(valueScale)) {
            String message = getActivity().getResources().getString(R.string.scale_app_bigger_than_permitted);
            commonCallBack.onFail(new WelreliaException(message, WelreliaException.WelreliaErrorType.BUSINESS));
            if (assessmentAppScaleQuestionDTO.getAnswer() != null) {
                valueAnswer.setText(String.valueOf(assessmentAppScaleQuestionDTO.getAnswer()));
            } else {
                valueAnswer.setText("");
            }
        } else if (valueWasChanged(valueScale)) {
            // The answer is written to the DTO before setIsAnswered so that the helper judges the
            // new value; afterSave wraps the caller's callback.
            assessmentAppScaleQuestionDTO.setAnswer(valueScale);
            setIsAnswered();
            presenter.saveScaleQuestion(assessmentAppScaleQuestionDTO.getId(), valueScale, assessmentRun, afterSave(commonCallBack));
        } else {
            commonCallBack.onSuccess(null, null);
        }

    }

    /**
     * Inclusive lower bound: a value equal to the initial value passes. Without a DTO it returns
     * false, so saveQuestion reports the "less than permitted" error.
     */
    private boolean validMinValue(double valueScale) {
        if (assessmentAppScaleQuestionDTO != null) {
            return !(valueScale < assessmentAppScaleQuestionDTO.getInitialValue());
        }
        return false;
    }

    private boolean validMaxValue(double valueScale) {
        if (assessmentAppScaleQuestionDTO != null) {
            return !(valueScale > assessmentAppScaleQuestionDTO.getFinalValue());
        }
        return false;
    }

    /**
     * saveQuestion always passes a parsed value, so this is true when no answer was saved or when
     * Double.equals finds the two values different.
     */
    private boolean valueWasChanged(Double currentResponse) {
        if (savedScaleResponse != null || currentResponse != null) {
            return savedScaleResponse == null || !savedScaleResponse.equals(currentResponse);
        }
        return false;
    }

    @Override
    public void setCustomAssessmentQuestionDTO(CustomAssessmentQuestion customAssessmentQuestion) {
        super.setCustomAssessmentQuestionDTO(customAssessmentQuestion);

        // The cast requires the question to be a scale question; the saved response is captured
        // here, once per assignment.
        assessmentAppScaleQuestionDTO = (AssessmentAppScaleQuestionDTO) customAssessmentQuestion.getAssessmentAppQuestionDTO();
        savedScaleResponse = assessmentAppScaleQuestionDTO.getAnswer();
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
    public void markQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> callBack) {

        // Toggles the current mark, writes it locally, then sends the new state through the base
        // class.
        Boolean newMark = !assessmentAppScaleQuestionDTO.getMarked();

        assessmentAppScaleQuestionDTO.setMarked(newMark);
        markQuestion(assessmentAppScaleQuestionDTO.getId(), newMark, callBack);
    }

    @Override
    public boolean isMarked() {
        if (assessmentAppScaleQuestionDTO != null) {
            return assessmentAppScaleQuestionDTO.getMarked();
        }
        return false;
    }

    @Override
    public String getCommentQuestion() {
        return assessmentAppScaleQuestionDTO.getUserComment();
    }

    @Override
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> callBack, String comment) {
        Long questionId = assessmentAppScaleQuestionDTO.getId();
        // The comment is stored on the DTO before the request, so getCommentQuestion returns it
        // right away.
        assessmentAppScaleQuestionDTO.setUserComment(comment);

        commentQuestion(callBack, questionId.longValue(), comment);
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

}
