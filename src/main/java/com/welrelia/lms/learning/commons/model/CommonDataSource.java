/*
 * Source of images and of the current date as a Now value, both delivered through a CommonCallBack
 * rather than returned. callImageFromCache travels with each image request.
 */
package com.welrelia.lms.learning.commons.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.utils.Now;

public interface CommonDataSource {
    void getImage(Context context, String imageName, String imageType, String appCode,
                  CommonCallBack<Bitmap> commonCallBack, boolean callImageFromCache);

    void getDateNow(CommonCallBack<Now> commonCallBack);
}
