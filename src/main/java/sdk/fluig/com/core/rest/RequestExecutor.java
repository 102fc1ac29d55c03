package sdk.fluig.com.core.rest;

import sdk.fluig.com.core.exceptions.WelreliaException;


/**
 * The synchronous path throws a WelreliaException. The callback path reports through the callback
 * instead.
 */
public interface RequestExecutor {

    Object executeSynchronized() throws WelreliaException;

    void executeCallBack();

    void cancelRequest();
}
