/*
 * Fetches enrollment history by forwarding every argument, in the same order, to a remote data
 * source built in the constructor; the caller gets results only through the supplied callback.
 */
package com.welrelia.lms.learning.main.model;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.main.model.remote.HistoricRemoteDataSource;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentCollectionDTO;

public class HistoricRepository implements HistoricDataSource {

    private final HistoricDataSource historicRemoteDataSource;

    public HistoricRepository() {
        this.historicRemoteDataSource = new HistoricRemoteDataSource();
    }

    @Override
    public void getEnrollmentsHistory(CommonCallBack<EnrollmentCollectionDTO> commonCallBack, String filter, String sort, String status, String search, Integer page, Integer pageSize) {
        // Nothing is checked or changed here, so null filters or paging values reach the remote
        // source exactly as given.
        historicRemoteDataSource.getEnrollmentsHistory(commonCallBack, filter, sort, status, search, page, pageSize);
    }
}
