package sdk.fluig.com.bll.core.callback;

import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Outcome of a logout request; failures arrive as a WelreliaException.
 */
public interface LogoutCallBack {
    void onLogoutSuccess();

    void onLogoutFail(WelreliaException welreliaException);
}
