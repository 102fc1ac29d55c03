/*
 * Reports whether a token refresh succeeded, or the WelreliaException when it failed.
 */
package sdk.fluig.com.bll.core.callback;

import sdk.fluig.com.core.exceptions.WelreliaException;

public interface RefreshTokenCallBack {
    void onRefreshSuccess();

    void onRequisitionFail(WelreliaException welreliaException);
}
