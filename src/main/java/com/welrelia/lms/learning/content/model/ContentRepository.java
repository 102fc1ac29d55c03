/*
 * Forwards each enrollment content request unchanged to a remote data source, passing the caller's
 * callback straight through so the presenter receives the remote result directly.
 */
package com.welrelia.lms.learning.content.model;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.content.model.remote.ContentRemoteDataSource;

import sdk.welrelia.com.apireturns.pojos.lms.AccessedContent;

public class ContentRepository implements ContentDataSource {

    ContentDataSource contentRemoteDataSource;

    public ContentRepository() {
        // The remote source is created here rather than passed in, so this repository has no other
        // source to choose from.
        contentRemoteDataSource = new ContentRemoteDataSource();
    }

    @Override
    public void accessEnrollmentContent(CommonCallBack<AccessedContent> commonCallBack, long enrollId, long contentId, boolean dontSendMedia) {
        contentRemoteDataSource.accessEnrollmentContent(commonCallBack, enrollId, contentId, dontSendMedia);
    }
}
