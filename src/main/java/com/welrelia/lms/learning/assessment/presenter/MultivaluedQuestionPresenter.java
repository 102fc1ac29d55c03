/*
 * Saves the learner's pairings for a correlation question by forwarding the question id, the list
 * of correlation alternatives and the elapsed time to the data source's multivalued save. The
 * presenter registers itself with the view when built but holds no state of its own between calls.
 */
package com.welrelia.lms.learning.assessment.presenter;

import com.welrelia.lms.learning.assessment.contract.MultivaluedQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public class MultivaluedQuestionPresenter implements MultivaluedQuestionContract.Presenter {

    QuestionDataSource repository;
    MultivaluedQuestionContract.View view;

    public MultivaluedQuestionPresenter(QuestionDataSource repository, MultivaluedQuestionContract.View view) {
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void saveMultivaluedQuestion(long assessmentAppQuestionCorrelationId, List<AssessmentAppCorrelationAlternativeDTO> assessmentAppAlternativeDTOList, Long elapsedTime, CommonCallBack<AssessmentAppQuestionDTO> back) {
        // No view check wraps the callback, so the caller decides what to do if the screen is
        // gone.
        repository.saveMultivaluedQuestion(assessmentAppQuestionCorrelationId, assessmentAppAlternativeDTOList, elapsedTime, back);
    }

}
