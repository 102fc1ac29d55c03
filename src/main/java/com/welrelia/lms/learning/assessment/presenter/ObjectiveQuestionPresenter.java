/*
 * Forwards the chosen alternative of a single choice question, with its question id and elapsed
 * time, to the question data source, which answers through the caller's callback.
 */
package com.welrelia.lms.learning.assessment.presenter;

import com.welrelia.lms.learning.assessment.contract.ObjectiveQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

/**
 * Saves a single choice question answer as the selected alternative id.
 */
public class ObjectiveQuestionPresenter implements ObjectiveQuestionContract.Presenter {

    QuestionDataSource repository;
    ObjectiveQuestionContract.View view;

    public ObjectiveQuestionPresenter(QuestionDataSource repository, ObjectiveQuestionContract.View view) {
        this.repository = repository;
        this.view = view;
        // Constructing the presenter is enough to hand it to the view; both fields are set before
        // the view receives it.
        this.view.setPresenter(this);
    }

    @Override
    public void saveObjectiveQuestion(long assessmentQuestionObjectiveId, Long alternativeId, Long elapsedTime, CommonCallBack<AssessmentAppQuestionDTO> back) {
        // alternativeId is boxed and is passed on here without a null check.
        repository.saveObjectiveQuestion(assessmentQuestionObjectiveId, alternativeId, elapsedTime, back);
    }
}
