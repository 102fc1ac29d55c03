/*
 * Shows an essay question with a text box for the answer and saves the typed text through the
 * presenter. setCustomAssessmentQuestionDTO must run before onCreateView, since loadViews reads
 * the question text and any earlier response from the question object it stores. saveQuestion
 * sends the text only when it is non-empty and differs from savedEssayResponse. Otherwise it
 * reports success with null values so the caller can go on. Marking and commenting update the same
 * question object before the base-class calls.
 */
package com.welrelia.lms.learning.assessment.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.contract.EssayQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionRepository;
import com.welrelia.lms.learning.assessment.presenter.EssayQuestionPresenter;
import com.welrelia.lms.learning.assessment.view.AssessmentQuestionHelper;
import com.welrelia.lms.learning.assessment.view.CustomAssessmentQuestion;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppEssayQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;

public class EssayQuestionFragment extends QuestionBaseFragment implements EssayQuestionContract.View {

    private View view;
    private AssessmentAppEssayQuestionDTO assessmentAppEssayQuestionDTO;
    private EditText answerEssay;
    private TextView question;
    private ImageView imageTitle;
    /**
     * Response last known to be stored, compared with the typed text to decide whether to save.
     */
    private String savedEssayResponse;
    private EssayQuestionContract.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_essay_question, container, false);
        setHasOptionsMenu(true);
        new EssayQuestionPresenter(new QuestionRepository(), this);
        loadViews();

        return view;
    }

    private void loadViews(){
        question = view.findViewById(R.id.question);
        answerEssay = view.findViewById(R.id.answerEssay);
        imageTitle  = view.findViewById(R.id.imageTitle);
        setQuestionTitle();
        // The box is prefilled with the stored response, so an earlier answer shows up and can be
        // edited.
        setAnswerEssay();
    }

    private void setQuestionTitle(){
        Spanned resultQuestion = Html.fromHtml(assessmentAppEssayQuestionDTO.getQuestion());
        question.setText(resultQuestion);
        setImageTitle(assessmentAppEssayQuestionDTO,imageTitle);
    }

    private void setAnswerEssay(){
        String resultAnswer =  assessmentAppEssayQuestionDTO.getEssayResponse();
        answerEssay.setText(resultAnswer);
    }

    @Override
    public void saveQuestion(Long assessmentAppId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        // Only the empty string is skipped; whitespace-only text counts as non-empty and is sent.
        String essayResponse = answerEssay.getText().toString();
        if( !essayResponse.isEmpty() ){
            // Compares against the response captured in setCustomAssessmentQuestionDTO, which is
            // taken again once a changed response is saved.
            if( this.valueWasChanged(essayResponse) ) {
                // The question object and the answered flag change only when the text differs from
                // the stored response.
                assessmentAppEssayQuestionDTO.setEssayResponse(essayResponse);
                setIsAnswered();
                presenter.saveEssayQuestion(assessmentAppEssayQuestionDTO.getId(), essayResponse, assessmentAppId, afterSave(callBack));
            } else {
                callBack.onSuccess(null, null);
            }
        }else {
            callBack.onSuccess(null, null);
        }
    }

    /**
     * Returns true when no response was stored or the text differs exactly, with no trimming:
     * saved "abc" and new "abc " give true, and equal strings give false.
     */
    private boolean valueWasChanged(String newResponse){
        if( (savedEssayResponse != null || newResponse != null) ) {
            if ( savedEssayResponse == null || !savedEssayResponse.equals(newResponse) )
                return true;
        }
        return false;
    }

    @Override
    public void setCustomAssessmentQuestionDTO(CustomAssessmentQuestion question) {
        super.setCustomAssessmentQuestionDTO(question);
        // The cast assumes the wrapped question is an essay question; its stored response becomes
        // the comparison baseline.
        assessmentAppEssayQuestionDTO = (AssessmentAppEssayQuestionDTO)question.getAssessmentAppQuestionDTO();
        this.savedEssayResponse = assessmentAppEssayQuestionDTO.getEssayResponse();
    }

    @Override
    public void setIsAnswered(){
        // The answered flag is derived from the question object, so it is refreshed after the
        // response is set on it.
        boolean answered = AssessmentQuestionHelper.isEssayQuestionAnswered(assessmentAppEssayQuestionDTO);
        customAssessmentQuestion.setAnswered(answered);
    }

    @Override
    public void setPresenter(EssayQuestionContract.Presenter presenter) {this.presenter = presenter;}

    @Override
    public void markQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> callBack){
        // Flips the marked flag locally before sending the new value with the question id.
        Boolean markedValue = !assessmentAppEssayQuestionDTO.getMarked();
        assessmentAppEssayQuestionDTO.setMarked(markedValue);
        markQuestion(assessmentAppEssayQuestionDTO.getId(), markedValue, callBack);
    }

    @Override
    public boolean isMarked() {
        if (assessmentAppEssayQuestionDTO != null)
            return assessmentAppEssayQuestionDTO.getMarked();
        return false;
    }

    @Override
    public String getCommentQuestion(){
        return assessmentAppEssayQuestionDTO.getUserComment();
    }

    @Override
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> callBack, String comment){
        Long questionId = assessmentAppEssayQuestionDTO.getId();
        // Stored first, so getCommentQuestion returns the new text straight away.
        assessmentAppEssayQuestionDTO.setUserComment(comment);
        commentQuestion(callBack, questionId, comment);
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

}
