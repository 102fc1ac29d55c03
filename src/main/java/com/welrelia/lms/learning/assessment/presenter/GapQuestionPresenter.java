/*
 * Saves the answers to a gap-fill question by passing the question id, the chosen alternatives and
 * the elapsed time to the data source unchanged.
 */
package com.welrelia.lms.learning.assessment.presenter;

import com.welrelia.lms.learning.assessment.contract.GapQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public class GapQuestionPresenter implements GapQuestionContract.Presenter {

    QuestionDataSource repository;
    GapQuestionContract.View view;

    public GapQuestionPresenter(QuestionDataSource repository, GapQuestionContract.View view) {
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void saveGapQuestion(long assessmentQuestionLacunaId, List<AssessmentAppLacunaAlternativeDTO> optionOrder,
                                Long elapsedTime, CommonCallBack<AssessmentAppQuestionDTO> back) {
        // The caller's callback receives the result directly, so any check that the view is still
        // attached must happen there, unlike in the assessment presenters.
        repository.saveGapQuestion(assessmentQuestionLacunaId, optionOrder, elapsedTime, back);
    }
}
