/*
 * Reads images that were already saved to internal storage. getImage builds the path from the
 * folder and file names, which is the same path the remote source writes to. It decodes the file
 * if it exists and otherwise fails with a null error. The URL and signing flag play no part here.
 */
package com.welrelia.lms.learning.commons.model.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.commons.model.CommonDataSource;
import com.welrelia.lms.utils.LmsInternalStorage;

import java.io.File;

import sdk.welrelia.com.apireturns.pojos.lms.utils.Now;

public class CommonLocalDataSource implements CommonDataSource {

	@Override
	public void getImage(Context context, String urlPath, String folderName,
                         String fileName, CommonCallBack<Bitmap> callBackImage, boolean signRequest) {
		String filePath = LmsInternalStorage.getFilePath(context, folderName, fileName);
		File file = new File(filePath);
		if (file.exists()) {
			// BitmapFactory.decodeFile returns null for a file it cannot decode, and that null
			// still reaches onSuccess here.
			callBackImage.onSuccess(BitmapFactory.decodeFile(filePath), null);
		} else {
			callBackImage.onFail(null);
		}
	}

	@Override
	public void getDateNow(CommonCallBack<Now> callBackNow) {
	}
}
