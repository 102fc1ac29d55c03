/*
 * Shows one multiple-choice question and sends the chosen alternative back when asked to save.
 * setCustomAssessmentQuestionDTO supplies the question DTO and records its stored alternative as
 * the baseline. onCreateView then lists the alternatives in the question's custom order through an
 * image or text adapter and preselects the stored answer. saveQuestion compares the adapter's
 * checked id with the baseline and calls the presenter only when they differ, while marking and
 * commenting update the DTO and go through the base class. The DTO must be set before the view is
 * created, or the list, title and preselection stay empty.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.contract.ObjectiveQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionRepository;
import com.welrelia.lms.learning.assessment.presenter.ObjectiveQuestionPresenter;
import com.welrelia.lms.learning.assessment.view.AssessmentQuestionHelper;
import com.welrelia.lms.learning.assessment.view.CustomAssessmentQuestion;
import com.welrelia.lms.learning.assessment.view.adapters.ObjectiveAdapter;
import com.welrelia.lms.learning.assessment.view.adapters.ObjectiveQuestionAdapter;
import com.welrelia.lms.learning.assessment.view.adapters.ObjectiveQuestionImageAdapter;
import com.welrelia.lms.learning.commons.CommonCallBack;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppObjectiveQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;

public class ObjectiveQuestionFragment extends QuestionBaseFragment implements ObjectiveQuestionContract.View {

    private TextView question;
    private ImageView imageTitle;
    private RecyclerView questionsReciclerView;
    private View view;
    private ObjectiveQuestionContract.Presenter presenter;
    private AssessmentAppObjectiveQuestionDTO assessmentAppObjectiveQuestionDTO;
    /**
     * Holds which alternative is checked, and saveQuestion reads from it. It is created only when
     * the DTO was already set when loadViews ran.
     */
    private ObjectiveAdapter objectiveAdapter;
    /**
     * Alternative id taken as stored, used to tell whether a save is needed. It is set from the
     * DTO in setCustomAssessmentQuestionDTO and set again after each successful save through
     * afterSave, and it is null for a question with no stored answer.
     */
    private Long savedAlternative;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.default_question, container, false);
        setHasOptionsMenu(true);
        // The created presenter isn't kept in this method; the presenter field is filled only
        // through setPresenter.
        new ObjectiveQuestionPresenter(new QuestionRepository(), this);
        loadViews();
        return view;
    }

    private void loadViews() {
        question = view.findViewById(R.id.question);
        imageTitle = view.findViewById(R.id.imageTitle);
        questionsReciclerView = view.findViewById(R.id.questionsReciclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        questionsReciclerView.setLayoutManager(layoutManager);
        // Without a DTO the list gets no adapter and the title stays unset.
        if (assessmentAppObjectiveQuestionDTO != null) {
            // The alternatives are shown in the order the DTO gives. For example, order [2, 0, 1]
            // over alternatives [A, B, C] shows C, A, B.
            List<AlternativeDTO> alternatives = reordAlternativeFromQuestion(assessmentAppObjectiveQuestionDTO.getOrder(), assessmentAppObjectiveQuestionDTO.getAlternativesFromQuestion());
            // The image adapter also receives the question wrapper and this fragment, while the
            // text adapter receives only the list and the activity.
            if (assessmentAppObjectiveQuestionDTO.getImageAlternatives()) {
                objectiveAdapter = new ObjectiveQuestionImageAdapter(alternatives, getActivity(), customAssessmentQuestion, this);
                questionsReciclerView.setAdapter(objectiveAdapter);
            } else {
                objectiveAdapter = new ObjectiveQuestionAdapter(alternatives, getActivity());
                questionsReciclerView.setAdapter(objectiveAdapter);
            }
            // Preselects the answer stored in the DTO, which is null for an unanswered question.
            objectiveAdapter.setCheckedAlternativeId(assessmentAppObjectiveQuestionDTO.getAlternative());
            setQuestionTitle();
        }
    }

    private void setQuestionTitle() {

        // The question text arrives as HTML and is rendered into styled text rather than shown
        // raw.
        Spanned spannedQuestion = Html.fromHtml(assessmentAppObjectiveQuestionDTO.getQuestion());
        question.setText(spannedQuestion);
        setImageTitle(assessmentAppObjectiveQuestionDTO, imageTitle);

    }


    @Override
    public void saveQuestion(Long enrollmentId, CommonCallBack<AssessmentAppQuestionDTO> commonCallBack) {
        Long alternativeSelected = objectiveAdapter.getCheckedAlternativeId();
        // Example: with a baseline of 12, a checked 12 sends nothing, while a checked 15 writes 15
        // into the DTO, recomputes the answered flag and sends the request. If nothing is checked,
        // no request is sent either.
        if (alternativeSelected != null && valueWasChanged(alternativeSelected)) {
            // The DTO has to hold the new alternative before setIsAnswered, because the answered
            // check reads the DTO.
            assessmentAppObjectiveQuestionDTO.setAlternative(alternativeSelected);
            setIsAnswered();
            presenter.saveObjectiveQuestion(assessmentAppObjectiveQuestionDTO.getId(), alternativeSelected, enrollmentId, afterSave(commonCallBack));
        } else {
            // When there is nothing to send, the caller still gets onSuccess, with a null response
            // and a null cache status, so it can move on the same way as after a real save.
            commonCallBack.onSuccess(null, null);
        }
    }

    /**
     * Counts as changed when either id is null or the two ids differ.
     */
    private boolean valueWasChanged(Long alternativeSelected) {
        return alternativeSelected == null ||
                savedAlternative == null ||
                !alternativeSelected.equals(savedAlternative);
    }

    @Override
    public void setPresenter(ObjectiveQuestionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContextView() {
        return getContext();
    }


    @Override
    public void setCustomAssessmentQuestionDTO(CustomAssessmentQuestion customAssessmentQuestion) {
        super.setCustomAssessmentQuestionDTO(customAssessmentQuestion);
        // The cast assumes the wrapper holds an objective question. Any other question type throws
        // ClassCastException here.
        assessmentAppObjectiveQuestionDTO = (AssessmentAppObjectiveQuestionDTO) this.customAssessmentQuestion.getAssessmentAppQuestionDTO();
        // Becomes the baseline for saveQuestion. afterSave calls this method again, which
        // refreshes the baseline after a save.
        savedAlternative = assessmentAppObjectiveQuestionDTO.getAlternative();
        setIsAnswered();
    }

    @Override
    public void setIsAnswered() {
        boolean isAnswered = AssessmentQuestionHelper.isObjectiveQuestionAnswered(assessmentAppObjectiveQuestionDTO);
        this.customAssessmentQuestion.setAnswered(isAnswered);
    }

    @Override
    public boolean isMarked() {
        // Reports false until a DTO has been set.
        return this.assessmentAppObjectiveQuestionDTO != null ? this.assessmentAppObjectiveQuestionDTO.getMarked() : false;
    }

    @Override
    public void markQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> commonCallback) {
        // Flips the stored flag, so false becomes true. The DTO is changed before the request is
        // sent, and this method doesn't restore it if the request fails.
        Boolean newMarkedValue = !this.assessmentAppObjectiveQuestionDTO.getMarked();
        this.assessmentAppObjectiveQuestionDTO.setMarked(newMarkedValue);
        super.markQuestion(this.assessmentAppObjectiveQuestionDTO.getId(), newMarkedValue, commonCallback);
    }

    @Override
    public String getCommentQuestion() {
        // Returns the local copy, which commentQuestion updates before sending.
        return this.assessmentAppObjectiveQuestionDTO.getUserComment();
    }

    @Override
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> commonCallBack, String comment) {
        Long appQuestionId = this.assessmentAppObjectiveQuestionDTO.getId();
        // The comment is stored locally first, so getCommentQuestion returns it at once, whatever
        // the result of the request.
        this.assessmentAppObjectiveQuestionDTO.setUserComment(comment);
        super.commentQuestion(commonCallBack, appQuestionId, comment);
    }
}
