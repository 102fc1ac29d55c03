/*
 * Asks the data source for an enrollment content and routes the outcome to the view. The
 * constructor registers the presenter with the view, so the view can call accessContent once it
 * exists; the result arrives later through an anonymous callback.
 */
package com.welrelia.lms.learning.content.presenter;

import androidx.annotation.NonNull;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.content.contract.ContentContract;
import com.welrelia.lms.learning.content.model.ContentDataSource;

import sdk.welrelia.com.apireturns.pojos.lms.AccessedContent;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class ContentPresenter implements ContentContract.Presenter {

    private ContentDataSource repository;
    private ContentContract.View view;

    public ContentPresenter(@NonNull ContentDataSource repository, @NonNull ContentContract.View view) {
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void accessContent(long enrollId, long contentId, boolean dontSendMedia) {
        repository.accessEnrollmentContent(new CommonCallBack<AccessedContent>() {
            @Override
            public void onSuccess(AccessedContent entity, CacheStatus cacheStatus) {
                // A success is dropped when the view no longer has a context, so a screen that has
                // gone away is not updated; failures are passed to the view without this check.
                if (view.getContextView() != null) {
                    view.accessContentSuccess(entity);
                }
            }

            @Override
            public void onFail(WelreliaException e) {
                view.showErrorMessage(e);
            }
        }, enrollId, contentId, dontSendMedia);
    }
}
