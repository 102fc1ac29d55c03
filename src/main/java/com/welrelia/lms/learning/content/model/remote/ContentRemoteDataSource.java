/*
 * Runs the remote request for an enrollment content through the SDK's CallService and adapts its
 * requisition callback to the app's CommonCallBack, so callers above never see SDK callback types.
 */
package com.welrelia.lms.learning.content.model.remote;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.content.model.ContentDataSource;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.lms.AccessedContent;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class ContentRemoteDataSource implements ContentDataSource {

    @Override
    public void accessEnrollmentContent(final CommonCallBack<AccessedContent> callBack, long enrollId, long contentId, boolean dontSendMedia) {
        // The requisition is given AccessedContent.class so the response arrives as that type;
        // success forwards the entity with its cache status and failure forwards the exception,
        // both to the caller's callback. The chain then builds the service, names the request with
        // the three arguments and starts it with executeCallBack.
        new CallService.Builder(new CallBackRequisition<AccessedContent>(AccessedContent.class) {
            @Override
            public void onRequisitionSuccess(AccessedContent entity, CacheStatus cacheStatus) {
                callBack.onSuccess(entity, cacheStatus);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                callBack.onFail(e);
            }
        }).build().accessEnrollmentContent(enrollId, contentId, dontSendMedia).executeCallBack();
    }

}
