/*
 * Shows an ordering question as a vertically draggable list and sends the learner's order to the
 * presenter. setCustomAssessmentQuestionDTO must run before onCreateView, because loadViews builds
 * the list and the title from the question object it stores. The adapter's row order is the
 * answer. saveQuestion reads that order back as ids, compares it with savedAlternatives, and calls
 * the presenter only when the order differs; otherwise it reports success with null values.
 * Marking and commenting change the shared question object first and then pass the new value to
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.contract.DragAndDropQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionRepository;
import com.welrelia.lms.learning.assessment.presenter.DragAndDropQuestionPresenter;
import com.welrelia.lms.learning.assessment.view.AssessmentQuestionHelper;
import com.welrelia.lms.learning.assessment.view.CustomAssessmentQuestion;
import com.welrelia.lms.learning.assessment.view.adapters.DragAndDropQuestionAdapter;
import com.welrelia.lms.learning.commons.CommonCallBack;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppOrdinationQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;

public class DragAndDropQuestionFragment extends QuestionBaseFragment implements DragAndDropQuestionContract.View {

    private View view;
    private DragAndDropQuestionAdapter dragAndDropQuestionAdapter;
    private DragAndDropQuestionContract.Presenter presenter;
    /**
     * Copy of the alternative ids last known to be stored, read by valueWasChanged; null until a
     * question with saved alternatives is set.
     */
    private List<Long> savedAlternatives;
    private AssessmentAppOrdinationQuestionDTO assessmentAppOrdenationQuestionDTO;
    private TextView question;
    private ImageView imageTitle;
    private DragListView questionsDragListView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.drag_and_drop_question, container, false);
        setHasOptionsMenu(true);
        // The presenter object is not kept here; the presenter field is only filled through
        // setPresenter.
        new DragAndDropQuestionPresenter(new QuestionRepository(), this);
        loadViews();

        return view;
    }

    private void loadViews(){
        imageTitle = view.findViewById(R.id.imageTitle);
        question = view.findViewById(R.id.question);
        questionsDragListView = view.findViewById(R.id.questionsDragListView);
        questionsDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        questionsDragListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (assessmentAppOrdenationQuestionDTO != null) {
            // Rows start in the order reordAlternativeFromQuestion gives for the question's order
            // value; a previously saved order replaces it below.
            List<AlternativeDTO> rowsQuestionList = reordAlternativeFromQuestion(assessmentAppOrdenationQuestionDTO.getOrder(), assessmentAppOrdenationQuestionDTO.getAlternativesFromQuestion());
            if (assessmentAppOrdenationQuestionDTO.getAlternatives() != null && assessmentAppOrdenationQuestionDTO.getAlternatives().size() > 0) {
                List<AlternativeDTO> rowsTempList = new ArrayList<>();
                // Rebuild the rows in saved-id order: with rows [3, 5, 7] and saved ids [7, 3] the
                // list becomes [7, 3]. Rows whose id is not saved are left out, and a repeated
                // saved id repeats its row.
                for (Long alternativeId : assessmentAppOrdenationQuestionDTO.getAlternatives()) {
                    for (AlternativeDTO alternative : rowsQuestionList) {
                        if (alternative.getId().equals(alternativeId)) {
                            rowsTempList.add(alternative);
                        }
                    }
                }
                rowsQuestionList.clear();
                rowsQuestionList.addAll(rowsTempList);
            }
            // The false flag and R.id.image go straight to DragAndDropQuestionAdapter; horizontal
            // dragging is then switched off so rows only move up and down.
            dragAndDropQuestionAdapter = new DragAndDropQuestionAdapter(rowsQuestionList, R.layout.drag_and_drop_list_item, R.id.image, false);
            questionsDragListView.setAdapter(dragAndDropQuestionAdapter,true);
            questionsDragListView.setCanDragHorizontally(false);
        }
        setQuestionTitle();
    }

    private void setQuestionTitle(){
        Spanned resultQuestion = Html.fromHtml(assessmentAppOrdenationQuestionDTO.getQuestion());
        question.setText(resultQuestion);
        setImageTitle(assessmentAppOrdenationQuestionDTO,imageTitle);
    }

    @Override
    public void saveQuestion(Long assessmentAppId, CommonCallBack<AssessmentAppQuestionDTO> callBack) {
        // The answer is the list of alternative ids in the order the rows now appear.
        List<Long> alternativeAnswer = new ArrayList<>();

        for (AlternativeDTO alternative : dragAndDropQuestionAdapter.getItemList()) {
            alternativeAnswer.add(alternative.getId());
        }

        // An empty list means there is nothing to save, but the caller still gets onSuccess with
        // nulls so its flow continues.
        if(alternativeAnswer.size() > 0) {
            // The question object is updated and its answered flag refreshed before the change
            // check, so this happens even when no save is sent.
            assessmentAppOrdenationQuestionDTO.setAlternatives(alternativeAnswer);
            setIsAnswered();
            // Compares against the snapshot taken in setCustomAssessmentQuestionDTO, which
            // afterSave takes again once a save succeeds.
            if (this.valueWasChanged(alternativeAnswer)) {
                presenter.saveDragAndDropQuestion(assessmentAppOrdenationQuestionDTO.getId(), alternativeAnswer, assessmentAppId, afterSave(callBack));
            } else {
                callBack.onSuccess(null, null);
            }
        }else {
            callBack.onSuccess(null, null);
        }
    }

    /**
     * Returns true only when at least one list has items and the two differ, and List.equals
     * compares order as well as content. Saved [3, 7] against new [7, 3] is true, [3, 7] against
     * [3, 7] is false, and null or empty on both sides is false. A non-empty saved list against
     * null counts as changed.
     */
    private boolean valueWasChanged(List<Long> newAnswer){
        if( (savedAlternatives != null || newAnswer != null ) && ( ((savedAlternatives != null && !savedAlternatives.isEmpty()) || (newAnswer != null && !newAnswer.isEmpty()) ) ) ) {
            if ( savedAlternatives == null || !savedAlternatives.equals(newAnswer) )
                return true;
        }
        return false;
    }

    @Override
    public void setPresenter(DragAndDropQuestionContract.Presenter presenter) {this.presenter = presenter;}

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void setCustomAssessmentQuestionDTO(CustomAssessmentQuestion question) {
        super.setCustomAssessmentQuestionDTO(question);
        assessmentAppOrdenationQuestionDTO = (AssessmentAppOrdinationQuestionDTO)customAssessmentQuestion.getAssessmentAppQuestionDTO();
        // The ids are copied into a new list so the snapshot is separate from the list object the
        // question holds; when there are none, the field keeps its earlier value.
        List<Long> savedAlternatives = assessmentAppOrdenationQuestionDTO.getAlternatives();
        if(savedAlternatives != null) {
            this.savedAlternatives = new ArrayList<>();
            this.savedAlternatives.addAll(savedAlternatives);
        }
       setIsAnswered();
    }

    @Override
    public void setIsAnswered(){
        boolean answered = AssessmentQuestionHelper.isOrdinationQuestionAnswered(assessmentAppOrdenationQuestionDTO);
        customAssessmentQuestion.setAnswered(answered);
    }

    @Override
    public boolean isMarked() {
        if (assessmentAppOrdenationQuestionDTO != null)
            return assessmentAppOrdenationQuestionDTO.getMarked();
        return false;
    }

    @Override
    public void markQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> callBack){
        // The marked flag is flipped locally first, then the new value is sent with the question
        // id.
        Boolean markedValue = !assessmentAppOrdenationQuestionDTO.getMarked();
        assessmentAppOrdenationQuestionDTO.setMarked(markedValue);
        markQuestion(assessmentAppOrdenationQuestionDTO.getId(), markedValue, callBack);
    }

    @Override
    public String getCommentQuestion(){
        return assessmentAppOrdenationQuestionDTO.getUserComment();
    }


    @Override
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> callBack, String comment){
        Long questionId = assessmentAppOrdenationQuestionDTO.getId();
        // The comment is stored on the question object before the call, so getCommentQuestion
        // returns it at once.
        assessmentAppOrdenationQuestionDTO.setUserComment(comment);
        commentQuestion(callBack, questionId, comment);
    }





}
