/*
 * Builds the question index of an assessment as a column of views from the shared static list
 * QuestionFactory.customAssessmentQuestions. It adds a header for each run of questions sharing a
 * block id, then one numbered cell per question. The current question comes from the "position"
 * argument, and AssessmentListAppearance styles each cell against it. It also installs the click
 * listener that either navigates the host view to the question or shows the blocked-block toast.
 * setAssessmentContractView must be called before the view is created, because the cells read the
 * field while they are built.
 */
package com.welrelia.lms.learning.assessment.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.contract.AssessmentContract;
import com.welrelia.lms.learning.assessment.view.CustomAssessmentQuestion;
import com.welrelia.lms.learning.assessment.view.QuestionFactory;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public class AssessmentListFragment extends Fragment {

    /**
     * Receives navigation clicks; while it is null, clicks on accessible cells do nothing.
     */
    private AssessmentContract.View assessmentContractView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_assessment_list_container, container, false);
        fillAssessmentListCells(layoutView);
        return layoutView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A home press is consumed here without any action, and other items go to the default
        // handling.
        switch (item.getItemId()){
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void fillAssessmentListCells(View layoutView){
        // Index into the shared question list; a missing argument reads as 0, the first question.
        int currentPosition = getPositionParam();

        CustomAssessmentQuestion currentQuestion = null;
        if(QuestionFactory.customAssessmentQuestions!=null) {
            currentQuestion = QuestionFactory.customAssessmentQuestions.get(currentPosition);
        }

        LinearLayout listContainer = layoutView.findViewById(R.id.assessmentListContainer);
        AssessmentContract.View assessmentContractView = getAssessmentContractView();
        // The -1 start makes the first question open a header unless its block id is -1.
        long currentBlockId = -1;

        int questionNumeration = 0;
        for (int x = 0; x < QuestionFactory.customAssessmentQuestions.size(); x++) {

            AssessmentAppQuestionDTO assessmentAppQuestionDTO = QuestionFactory.customAssessmentQuestions.get(x).getAssessmentAppQuestionDTO();
            Long itemBlockId = QuestionFactory.customAssessmentQuestions.get(x).getBlockId();

            // Headers follow runs, not distinct blocks: ids 1,1,2,1 give three headers, and
            // numbering restarts at 01 under each.
            if(currentBlockId != itemBlockId){
                currentBlockId = itemBlockId;
                TextView blockTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view_assessment_list_cell, null);
                blockTextView.setText(QuestionFactory.customAssessmentQuestions.get(x).getBlockName());
                listContainer.addView(blockTextView);
                questionNumeration = 0;
            }

            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_assessment_list_cell, null);
            TextView questionTitle = view.findViewById(R.id.questionTitle);
            questionTitle.setText(assessmentAppQuestionDTO.getTitle());
            TextView questionNumber = view.findViewById(R.id.numeration);
            questionNumeration += 1;
            // Pads to two digits, so the ninth question shows 09 and the twelfth shows 12.
            questionNumber.setText(String.format("%02d", questionNumeration));


            // Hides the divider under the last cell of each run by checking the next element; the
            // size check comes first, so x+1 is never read past the end.
            if(QuestionFactory.customAssessmentQuestions.size() -1 == x || QuestionFactory.customAssessmentQuestions.get(x+1).getBlockId() != currentBlockId){
                view.findViewById(R.id.divider).setVisibility(View.GONE);
            }

            final long id = assessmentAppQuestionDTO.getId();
            // setAppearance below always replaces this listener, because it sets its own on the
            // same view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (assessmentContractView != null){
                        assessmentContractView.navigateToPosition(id);
                    }
                }
            });

            // Without a context the cell is built but never added, so the list stays empty.
            if(getContext() != null){
                View dialogView = new AssessmentListAppearance().setAppearance(currentQuestion, QuestionFactory.customAssessmentQuestions.get(x),
                                                        view, getContext(), assessmentContractView);
                if(dialogView != null){
                    dialogView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

                    listContainer.addView(dialogView);
                }
            }
        }

    }

    public int getPositionParam(){
        return getArguments().getInt("position");
    }

    public AssessmentContract.View getAssessmentContractView() {
        return assessmentContractView;
    }

    public void setAssessmentContractView(AssessmentContract.View assessmentContractView) {
        this.assessmentContractView = assessmentContractView;
    }
}
