/*
 * Receives the outcome of a server check: the working URL, or the failure.
 */
package sdk.fluig.com.core.utils.connection;

import sdk.fluig.com.core.exceptions.WelreliaException;

public interface CallBackConnection {
    void onTestConnectionSuccess(String testedUrlServer);
    void onTestConnectionFail(WelreliaException welreliaException);
}
