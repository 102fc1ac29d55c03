/*
 * Opens one enrollment content; the result or failure comes back through the given callback rather
 * than as a return value.
 */
package com.welrelia.lms.learning.content.model;

import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.AccessedContent;

public interface ContentDataSource {

    void accessEnrollmentContent(CommonCallBack<AccessedContent> commonCallBack, long enrollId, long contentId, boolean dontSendMedia);
}
