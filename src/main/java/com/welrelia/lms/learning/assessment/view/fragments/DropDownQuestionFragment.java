/*
 * Shows an objective question as a drop-down of its alternatives and saves the chosen one through
 * the presenter. setCustomAssessmentQuestionDTO must run before onCreateView, since loadViews
 * builds the spinner from the question object it stores and savedAlternative is the baseline for
 * changes. The spinner listener keeps alternativeId in step with the selection. saveQuestion skips
 * the placeholder, compares the choice with savedAlternative, and only then updates the question
 * object and calls the presenter. Marking and commenting write to the same question object before
 * the base-class calls.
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
import com.welrelia.lms.learning.assessment.contract.ObjectiveQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionRepository;
import com.welrelia.lms.learning.assessment.presenter.ObjectiveQuestionPresenter;
import com.welrelia.lms.learning.assessment.view.AssessmentQuestionHelper;
import com.welrelia.lms.learning.assessment.view.CustomAssessmentQuestion;
import com.welrelia.lms.learning.commons.CommonCallBack;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppObjectiveQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;

public class DropDownQuestionFragment extends QuestionBaseFragment implements ObjectiveQuestionContract.View {

    private View view;
    /**
     * Id of the currently chosen alternative; -1 marks the placeholder entry, and null or -1 means
     * nothing is saved.
     */
    private Long alternativeId = 0L;
    private AssessmentAppObjectiveQuestionDTO assessmentAppObjectiveQuestionDTO;
    /**
     * Alternative id last known to be stored; null when none has been saved.
     */
    private Long savedAlternative;
    private TextView question;
    private ImageView imageTitle;
    private ObjectiveQuestionContract.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.spinner_question, container, false);
        setHasOptionsMenu(true);
        new ObjectiveQuestionPresenter(new QuestionRepository(),this);
        loadViews();
        return view;
    }

    private void loadViews(){
        List<StringWithTag> spinnerArray =  new ArrayList<StringWithTag>();
        question    = view.findViewById(R.id.question);
        imageTitle  = view.findViewById(R.id.imageTitle);
        MaterialSpinner questionSpinner = (MaterialSpinner) view.findViewById(R.id.questionSpinner);
        if(assessmentAppObjectiveQuestionDTO != null) {
            List<AlternativeDTO> rowObjectiveQuestionList = reordAlternativeFromQuestion(assessmentAppObjectiveQuestionDTO.getOrder(), assessmentAppObjectiveQuestionDTO.getAlternativesFromQuestion());
            // Index 0 is always a placeholder prompt tagged -1, so each alternative sits one index
            // later in the spinner.
            spinnerArray.add(new StringWithTag(getActivity().getResources().getString(R.string.select_your_answer), -1L));
            for (AlternativeDTO rowObjectiveQuestion : rowObjectiveQuestionList) {
                spinnerArray.add(new StringWithTag(rowObjectiveQuestion.getDescription(), rowObjectiveQuestion.getId()));
            }
            questionSpinner.setBackgroundColor(getActivity().getResources().getColor(R.color.spinner_button));
            questionSpinner.setItems(spinnerArray);
            // Every selection, the placeholder included, overwrites alternativeId with the item's
            // tag.
            questionSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<StringWithTag>() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, StringWithTag item) {
                    alternativeId = (Long) item.tag;
                }
            });
            // A stored answer preselects the item whose tag equals it: with alternatives tagged 4,
            // 9, 12 and a stored 9, index 2 is selected because the placeholder sits at 0. If no
            // tag matches, no index is set but alternativeId still holds the stored id.
            if (assessmentAppObjectiveQuestionDTO.getAlternative() != null) {
                alternativeId = assessmentAppObjectiveQuestionDTO.getAlternative();
                for (int i = 0; i < questionSpinner.getItems().size(); i++)
                    if(((StringWithTag)questionSpinner.getItems().get(i)).tag.equals(this.alternativeId)) {
                        questionSpinner.setSelectedIndex(i);
                    }
            } else {
                // With no stored answer the placeholder is shown and alternativeId becomes -1, so
                // a save without a choice sends nothing.
                questionSpinner.setSelectedIndex(0);
                alternativeId = (Long) ((StringWithTag) questionSpinner.getItems().get(0)).tag;
            }
            setQuestionTitle();
        }
    }

    private void setQuestionTitle(){
        Spanned resultQuestion = Html.fromHtml(assessmentAppObjectiveQuestionDTO.getQuestion());
        question.setText(resultQuestion);
        setImageTitle(assessmentAppObjectiveQuestionDTO,imageTitle);
    }

    @Override
    public void saveQuestion(Long assessmentAppId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        // -1L is unboxed for the comparison, so this is a numeric check against the placeholder
        // tag.
        if (alternativeId != null && alternativeId != -1L) {
            if (this.valueWasChanged(alternativeId)) {
                // The question object and the answered flag change only when the choice differs
                // from savedAlternative.
                this.assessmentAppObjectiveQuestionDTO.setAlternative(this.alternativeId);
                setIsAnswered();
                presenter.saveObjectiveQuestion(this.assessmentAppObjectiveQuestionDTO.getId(), this.alternativeId, assessmentAppId, afterSave(callBack));
            } else {
                callBack.onSuccess(null, null);
            }
        }else {
            callBack.onSuccess(null, null);
        }
    }

    /**
     * Returns false only when both ids are present and equal: saved 9 and new 9 give false, while
     * saved null and new 9 give true.
     */
    private boolean valueWasChanged(Long newAnswer){
        if(newAnswer != null && savedAlternative != null){
            if(newAnswer.equals(savedAlternative)){
                return false;
            }
        }
        return true;
    }

    @Override
    public void setPresenter(ObjectiveQuestionContract.Presenter presenter) {this.presenter = presenter;}

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void setCustomAssessmentQuestionDTO(CustomAssessmentQuestion question) {
        super.setCustomAssessmentQuestionDTO(question);
        assessmentAppObjectiveQuestionDTO = (AssessmentAppObjectiveQuestionDTO)customAssessmentQuestion.getAssessmentAppQuestionDTO();
        // The snapshot is taken here, and again by afterSave once a save succeeds.
        savedAlternative = assessmentAppObjectiveQuestionDTO.getAlternative();
        setIsAnswered();
    }

    @Override
    public void setIsAnswered(){
        // The wrapper's answered flag is recomputed from the question object, so it follows the
        // alternative set in saveQuestion.
        boolean answered = AssessmentQuestionHelper.isObjectiveQuestionAnswered(assessmentAppObjectiveQuestionDTO);
        customAssessmentQuestion.setAnswered(answered);
    }

    @Override
    public boolean isMarked() {
        if (assessmentAppObjectiveQuestionDTO != null)
            return assessmentAppObjectiveQuestionDTO.getMarked();
        return false;
    }

    @Override
    public void markQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> callBack){
        // Flips the marked flag locally before sending the new value with the question id.
        Boolean markedValue = !assessmentAppObjectiveQuestionDTO.getMarked();
        assessmentAppObjectiveQuestionDTO.setMarked(markedValue);
        markQuestion(assessmentAppObjectiveQuestionDTO.getId(), markedValue, callBack);
    }

    @Override
    public String getCommentQuestion(){
        return assessmentAppObjectiveQuestionDTO.getUserComment();
    }

    @Override
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> callBack, String comment){
        Long questionId = assessmentAppObjectiveQuestionDTO.getId();
        // Stored first, so getCommentQuestion reflects the new text without waiting for the call.
        assessmentAppObjectiveQuestionDTO.setUserComment(comment);
        commentQuestion(callBack, questionId, comment);
    }

    /**
     * Spinner item pairing a visible label with the alternative id as its tag; toString returns
     * only the label, so that is the text shown for the item.
     */
    private class StringWithTag {
        public String string;
        Object tag;

        StringWithTag(String string, Object tag) {
            this.string = string;
            this.tag = tag;
        }

        @Override public String toString() {
            return string;
        }
    }

}
