/*
 * Fulfils the data-source interface by passing each call, with the same arguments and callback, to
 * a remote source. Callers can depend on the interface while the requests themselves are made by
 * AssessmentRemoteInfoDataSource.
 */
package com.welrelia.lms.learning.assessmentinfo.model;

import com.welrelia.lms.learning.assessmentinfo.model.remote.AssessmentRemoteInfoDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.assessments.AssessmentCollectionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.assessments.BlockCollectionDTO;

public class AssessmentInfoRepository implements AssessmentInfoDataSource {

    /**
     * Created together with the repository and never replaced; no cache or local source sits
     * between the repository and the remote calls.
     */
    AssessmentInfoDataSource assessmentRemoteDataSource = new AssessmentRemoteInfoDataSource();

    @Override
    public void getAssessment(long assessmentVersionId, CommonCallBack<AssessmentCollectionDTO> commonCallBack) {
        assessmentRemoteDataSource.getAssessment(assessmentVersionId, commonCallBack);
    }

    @Override
    public void getAssessmentBlocks(long accessmentVersionId, Integer page, Integer pageSize, String order, CommonCallBack<BlockCollectionDTO> commonCallBack) {
        assessmentRemoteDataSource.getAssessmentBlocks(accessmentVersionId, page, pageSize, order, commonCallBack);
    }

}
