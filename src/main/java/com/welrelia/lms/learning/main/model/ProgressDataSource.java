/*
 * Declares a single callback-based operation that loads the learning status collection for
 * enrollments.
 */
package com.welrelia.lms.learning.main.model;

import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.LearningStatusCollectionDTO;

public interface ProgressDataSource {
    void loadEnrollmentStatus(CommonCallBack<LearningStatusCollectionDTO> commonCallback);
}
