/*
 * Repository for images and the current date that picks between a local and a remote data source.
 * getImage goes to the local source while fromCache is true, which is its starting value, and to
 * the remote source after setFromCache(false). getDateNow uses the remote source regardless of the
 * flag. Results reach the caller only through its callback.
 */
package com.welrelia.lms.learning.commons.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.commons.model.local.CommonLocalDataSource;
import com.welrelia.lms.learning.commons.model.remote.CommonRemoteDataSource;

import sdk.welrelia.com.apireturns.pojos.lms.utils.Now;

public class CommonRepository implements CommonDataSource {

    private final CommonDataSource commonRemoteDataSource;
    private final CommonDataSource commonLocalDataSource;
    /**
     * This flag decides only which source serves getImage. The caller's callImageFromCache flag is
     * passed through unchanged either way.
     */
    private boolean fromCache = true;

    public CommonRepository() {
        commonRemoteDataSource = new CommonRemoteDataSource();
        commonLocalDataSource = new CommonLocalDataSource();
    }

    @Override
    public void getImage(Context context, String imageName, String imageType, String appCode,
                         CommonCallBack<Bitmap> commonCallBack, boolean callImageFromCache) {

        if (fromCache) {
            commonLocalDataSource.getImage(context, imageName, imageType, appCode, commonCallBack, callImageFromCache);
        } else {
            commonRemoteDataSource.getImage(context, imageName, imageType, appCode, commonCallBack, callImageFromCache);
        }
    }

    @Override
    public void getDateNow(CommonCallBack<Now> commonCallBack) {
        commonRemoteDataSource.getDateNow(commonCallBack);
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
