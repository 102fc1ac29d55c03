/*
 * Forwards a numeric scale answer, with its question id and elapsed time, to the question data
 * source; the result reaches the caller only through the callback.
 */
package com.welrelia.lms.learning.assessment.presenter;

import com.welrelia.lms.learning.assessment.contract.ScaleQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

/**
 * Saves a scale or value question answer as a number.
 */
public class ScaleQuestionPresenter implements ScaleQuestionContract.Presenter {

    QuestionDataSource repository;
    ScaleQuestionContract.View view;

    public ScaleQuestionPresenter(QuestionDataSource repository, ScaleQuestionContract.View view) {
        this.repository = repository;
        this.view = view;
        // The view learns of this presenter only through this call.
        this.view.setPresenter(this);
    }

    @Override
    public void saveScaleQuestion(long assessmentQuestionScaleId, Double answer, Long elapsedTime, CommonCallBack<AssessmentAppQuestionDTO> back) {
        // The boxed answer goes on unchecked, with no null or range test here.
        repository.saveScaleQuestion(assessmentQuestionScaleId, answer, elapsedTime, back);
    }
}
