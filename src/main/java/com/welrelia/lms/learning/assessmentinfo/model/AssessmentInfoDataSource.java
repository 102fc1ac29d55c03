/*
 * Declares the asynchronous loads for an assessment and its blocks; neither method returns a
 * value, and results arrive only through the given CommonCallBack.
 */
package com.welrelia.lms.learning.assessmentinfo.model;

import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.assessments.AssessmentCollectionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.assessments.BlockCollectionDTO;

public interface AssessmentInfoDataSource {

    void getAssessment(long assessmentVersionId, CommonCallBack<AssessmentCollectionDTO> commonCallBack);

    void getAssessmentBlocks(long accessmentVersionId, Integer page, Integer pageSize, String order, CommonCallBack<BlockCollectionDTO> commonCallBack);
}
