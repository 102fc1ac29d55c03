/*
 * Callbacks for authentication results: one success signal, and errors as a string resource or an
 * exception.
 */
package sdk.fluig.com.bll.core.login.base.contract;

import androidx.annotation.StringRes;

import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Contract definition used by the AuthenticationService.
 */
public interface AuthenticationContract {
    void onUserLoggedIn();
    void onError(@StringRes int message, String... parameters);
    void onError(WelreliaException exception);
}
