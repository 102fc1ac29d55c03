/*
 * Declares how enrollment history is fetched with filter, sort, status, search and paging values,
 * the result arriving through a callback.
 */
package com.welrelia.lms.learning.main.model;

import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentCollectionDTO;

public interface HistoricDataSource {
    void getEnrollmentsHistory(CommonCallBack<EnrollmentCollectionDTO> commonCallBack, String filter, String sort, String status, String search, Integer page, Integer pageSize);
}
