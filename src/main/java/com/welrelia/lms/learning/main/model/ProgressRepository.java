/*
 * Loads enrollment status by handing the callback to a remote data source created once in the
 * constructor; the result arrives only through that callback.
 */
package com.welrelia.lms.learning.main.model;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.main.model.remote.ProgressDataSourceRemote;

import sdk.welrelia.com.apireturns.pojos.lms.LearningStatusCollectionDTO;

public class ProgressRepository implements ProgressDataSource {

    private ProgressDataSource progressDataSourceRemote;

    public ProgressRepository() {
        this.progressDataSourceRemote = new ProgressDataSourceRemote();
    }

    @Override
    public void loadEnrollmentStatus(CommonCallBack<LearningStatusCollectionDTO> commonCallback) {
        // The callback is forwarded unchanged.
        this.progressDataSourceRemote.loadEnrollmentStatus(commonCallback);
    }
}
