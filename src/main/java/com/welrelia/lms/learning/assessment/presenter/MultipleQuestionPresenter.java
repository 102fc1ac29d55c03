/*
 * Saves a multiple-choice answer: the constructor registers the presenter with the view, and
 * saveMultipleQuestion forwards the question id, the selected alternative ids and the elapsed time
 * to the data source.
 */
package com.welrelia.lms.learning.assessment.presenter;

import com.welrelia.lms.learning.assessment.contract.MultipleQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public class MultipleQuestionPresenter implements MultipleQuestionContract.Presenter {

    QuestionDataSource repository;
    MultipleQuestionContract.View view;

    public MultipleQuestionPresenter(QuestionDataSource repository, MultipleQuestionContract.View view) {
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void saveMultipleQuestion(long assessmentQuestionChoiceId, List<Long> alternativeId, Long elapsedTime, CommonCallBack<AssessmentAppQuestionDTO> back) {
        // The list may hold several ids; the data source gets it as is and reports through the
        // caller's callback.
        repository.saveMultipleQuestion(assessmentQuestionChoiceId, alternativeId, elapsedTime, back);
    }
}
