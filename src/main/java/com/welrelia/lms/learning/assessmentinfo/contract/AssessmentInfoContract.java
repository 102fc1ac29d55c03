/*
 * Pairs the view and presenter for the assessment info screen: the presenter loads an assessment
 * and its paged blocks, and reports each result or failure back through the view's show methods.
 */
package com.welrelia.lms.learning.assessmentinfo.contract;

import com.welrelia.lms.learning.commons.contract.BaseView;

import sdk.welrelia.com.apireturns.pojos.lms.assessments.Assessment;
import sdk.welrelia.com.apireturns.pojos.lms.assessments.BlockCollectionDTO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface AssessmentInfoContract {

    interface View extends BaseView<Presenter> {

        void showAssessment(Assessment assessment);

        void showAssessmentBlocks(BlockCollectionDTO datasource);

        void showErrorMessage(WelreliaException exception);
    }

    interface Presenter {

        void getAssessment(long assessmentVersionId);

        /**
         * page, pageSize and order are handed on to the data source unchanged.
         */
        void getAssessmentBlocks(long accessmentVersionId, Integer page, Integer pageSize, String order);


    }


}
