/*
 * Callback for asynchronous results: onSuccess receives the response with its cache status, and
 * onFail receives the error.
 */
package com.welrelia.lms.learning.commons;

import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface CommonCallBack<T> {
    void onSuccess(T response, CacheStatus cacheStatus);
    void onFail(WelreliaException e);
}
