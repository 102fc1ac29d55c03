/*
 * Marks a question for review and attaches a comment to it by delegating both calls to the
 * assessment data source with the caller's callback. Unlike the other presenters it takes no view
 * and registers with none, so results reach only the callback each caller passes.
 */
package com.welrelia.lms.learning.assessment.presenter;

import com.welrelia.lms.learning.assessment.contract.QuestionBaseContract;
import com.welrelia.lms.learning.assessment.model.AssessmentDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;

public class QuestionBasePresenter implements QuestionBaseContract.Presenter {

    AssessmentDataSource assessmentDataSourceRepository;

    public QuestionBasePresenter(AssessmentDataSource assessmentDataSourceRespository ) {
        this.assessmentDataSourceRepository = assessmentDataSourceRespository;
    }

    @Override
    public void markQuestion(Long assessmentApplicationQuestionId, Boolean mark, CommonCallBack<AssessmentAppQuestionMarkDTO> back) {
        assessmentDataSourceRepository.markQuestion(assessmentApplicationQuestionId, mark, back);
    }

    @Override
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> back, long assessmentApplicationQuestionId, String comment) {
        // The callback comes first in this call, matching the data source's parameter order rather
        // than markQuestion's.
        assessmentDataSourceRepository.commentQuestion(back,assessmentApplicationQuestionId,comment);
    }
}
