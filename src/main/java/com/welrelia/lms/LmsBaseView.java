/*
 * Adds an isActive check on top of the SDK's BaseView contract.
 */
package com.welrelia.lms;

import sdk.fluig.com.bll.core.base.contract.BaseView;

public interface LmsBaseView<T> extends BaseView<T> {

    boolean isActive();

}
