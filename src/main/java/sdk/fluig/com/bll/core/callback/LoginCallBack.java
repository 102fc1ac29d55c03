package sdk.fluig.com.bll.core.callback;

import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Outcome of a login request; failures arrive as a WelreliaException.
 */
public interface LoginCallBack {
    void onLoginSuccess();

    void onRequisitionFail(WelreliaException welreliaException);
}
