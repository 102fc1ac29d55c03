/*
 * Saves the learner's order of options for a drag-and-drop question by handing the question id,
 * the option ids in their chosen order and the elapsed time to the data source's ordination save.
 * The constructor registers the presenter with the view; results go straight to the caller's
 * callback, with no view lifecycle check here.
 */
package com.welrelia.lms.learning.assessment.presenter;

import com.welrelia.lms.learning.assessment.contract.DragAndDropQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public class DragAndDropQuestionPresenter implements DragAndDropQuestionContract.Presenter {

    private QuestionDataSource repository;

    private DragAndDropQuestionContract.View view;

    public DragAndDropQuestionPresenter(QuestionDataSource repository, DragAndDropQuestionContract.View view) {
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void saveDragAndDropQuestion(long assessmentQuestionOrdinationId, List<Long> optionOrder, Long elapsedTime,
                                        CommonCallBack<AssessmentAppQuestionDTO> back) {
        repository.saveOrdinationQuestion(assessmentQuestionOrdinationId, optionOrder, elapsedTime, back);
    }

}
