/*
 * Common view contract: receives its presenter and supplies an Android Context.
 */
package com.welrelia.lms.learning.commons.contract;

import android.content.Context;

public interface BaseView<T> {
    void setPresenter(T presenter);
    Context getContextView();
}
