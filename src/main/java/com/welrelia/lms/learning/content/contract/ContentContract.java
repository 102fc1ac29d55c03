/*
 * Contract between a content screen and its presenter: the presenter is asked to open a content,
 * and the view gets back either the accessed content or the error.
 */
package com.welrelia.lms.learning.content.contract;

import com.welrelia.lms.learning.commons.contract.BaseView;

import sdk.welrelia.com.apireturns.pojos.lms.AccessedContent;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface ContentContract {

    interface View extends BaseView<Presenter> {

        void accessContentSuccess(AccessedContent contentResponse);

        void showErrorMessage(WelreliaException e);
    }

    interface Presenter {

        void accessContent(long learnItemId, long contentId, boolean dontSendMedia);
    }
}
