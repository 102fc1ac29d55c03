/*
 * Forwards an essay answer, its question id and elapsed time from the view to the question data
 * source. The saved question comes back only through the callback the caller passes in, because
 * this presenter returns nothing and holds no other state.
 */
package com.welrelia.lms.learning.assessment.presenter;

import com.welrelia.lms.learning.assessment.contract.EssayQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

/**
 * Saves an essay question answer as free text.
 */
public class EssayQuestionPresenter implements EssayQuestionContract.Presenter {

    QuestionDataSource repository;
    EssayQuestionContract.View view;

    public EssayQuestionPresenter(QuestionDataSource repository, EssayQuestionContract.View view) {
        this.repository = repository;
        this.view = view;
        // Registering here is the view's only link to this presenter, and both fields are already
        // set when the view receives it.
        this.view.setPresenter(this);
    }

    @Override
    public void saveEssayQuestion(long assessmentQuestionEssayId, String answer, Long elapsedTime, CommonCallBack<AssessmentAppQuestionDTO> back) {
        repository.saveEssayQuestion(assessmentQuestionEssayId, answer, elapsedTime, back);
    }
}
