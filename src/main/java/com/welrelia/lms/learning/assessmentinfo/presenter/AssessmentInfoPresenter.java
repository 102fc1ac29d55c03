/*
 * Drives the assessment info screen: it asks the data source for data, then decides what the view
 * shows. The constructor registers the presenter with the view through setPresenter, so the view
 * can call back into it afterwards. Each callback first checks the view's context and drops the
 * result when it is null, so results that arrive after the view has lost its context are ignored.
 */
package com.welrelia.lms.learning.assessmentinfo.presenter;

import com.welrelia.lms.learning.assessmentinfo.contract.AssessmentInfoContract;
import com.welrelia.lms.learning.assessmentinfo.model.AssessmentInfoDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.assessments.AssessmentCollectionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.assessments.BlockCollectionDTO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class AssessmentInfoPresenter implements AssessmentInfoContract.Presenter {


    private AssessmentInfoDataSource assessmentRepository;
    private AssessmentInfoContract.View view;

    public AssessmentInfoPresenter(AssessmentInfoDataSource assessmentRepository, AssessmentInfoContract.View view) {
        this.assessmentRepository = assessmentRepository;
        this.view = view;
        // Registers with the view so that its later requests, such as loading blocks once an
        // assessment arrives, reach this presenter.
        view.setPresenter(this);

    }

    @Override
    public void getAssessment(long assessmentVersionId) {
        assessmentRepository.getAssessment(assessmentVersionId, new CommonCallBack<AssessmentCollectionDTO>() {
            @Override
            public void onSuccess(AssessmentCollectionDTO object, CacheStatus status) {
                if (view.getContextView() != null) {
                    // Only the first item of the returned collection is shown; an empty one shows
                    // the error message.
                    if (!object.getItems().isEmpty()) {
                        view.showAssessment(object.getItems().get(0));
                    } else {
                        // An empty collection is reported as INFORMATION_NOT_AVAILABLE with an
                        // empty message, so the view takes its error path instead of showing an
                        // assessment.
                        view.showErrorMessage(new WelreliaException("", WelreliaException.WelreliaErrorType.INFORMATION_NOT_AVAILABLE));
                    }
                }
            }

            @Override
            public void onFail(WelreliaException exception) {
                if (view.getContextView() != null) {
                    view.showErrorMessage(exception);
                }
            }
        });
    }

    @Override
    public void getAssessmentBlocks(long accessmentVersionId, Integer page, Integer pageSize, String order) {
        assessmentRepository.getAssessmentBlocks(accessmentVersionId, page, pageSize, order, new CommonCallBack<BlockCollectionDTO>() {
            @Override
            public void onSuccess(BlockCollectionDTO object, CacheStatus status) {
                if (view.getContextView() != null) {
                    // The whole collection is passed on, including its hasNext flag, which the
                    // view uses for paging.
                    view.showAssessmentBlocks(object);
                }

            }

            @Override
            public void onFail(WelreliaException exception) {
                if (view.getContextView() != null) {
                    view.showErrorMessage(exception);
                }
            }
        });
    }


}
