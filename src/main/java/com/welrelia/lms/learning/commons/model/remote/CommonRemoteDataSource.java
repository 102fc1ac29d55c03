/*
 * Fetches images over HTTP and the server's current time. getImage runs getBitmap on an AsyncTask
 * background thread. getBitmap may append a screen-sized query, opens a signed or plain
 * connection, streams the body into internal storage and decodes the saved file. onPostExecute
 * then delivers the bitmap, or an INFORMATION_NOT_AVAILABLE error, on the main thread. getDateNow
 * forwards the result of a CallService now() request to its callback.
 */
package com.welrelia.lms.learning.commons.model.remote;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.commons.model.CommonDataSource;
import com.welrelia.lms.utils.LmsInternalStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.lms.utils.Now;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class CommonRemoteDataSource implements CommonDataSource {

	@Override
	public void getImage(final Context context, final String urlPath, final String folderName,
                         final String fileName, final CommonCallBack<Bitmap> callBackImage, final boolean signRequest) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... voids) {
				// Failures are reported once, on the main thread, by onPostExecute.
				return getBitmap(context, urlPath, folderName, fileName, signRequest);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				super.onPostExecute(bitmap);
				// A null bitmap covers every failure in getBitmap: a non-200 status, an I/O or
				// decode error, or any other throwable.
				if (bitmap != null) callBackImage.onSuccess(bitmap, null);
				else callBackImage.onFail(new WelreliaException("", WelreliaException.WelreliaErrorType.INFORMATION_NOT_AVAILABLE));
			}
		}.execute();

	}

	@Override
	public void getDateNow(CommonCallBack<Now> callBackNow) {
		// The response is parsed as Now, and the cache status from CallService is passed through
		// unchanged.
		new CallService.Builder(new CallBackRequisition<Now>(Now.class) {
			@Override public void onRequisitionSuccess(Now o, CacheStatus cacheStatus) {
				callBackNow.onSuccess(o, cacheStatus);
			}

			@Override public void onRequisitionFail(WelreliaException e) {
				callBackNow.onFail(e);
			}
		}).build().now().executeCallBack();
	}


	/**
	 * Returns the bitmap decoded from the stored copy, or null. partialPath holds the target path
	 * only while the copy is in progress. If anything throws in that window, the finally block
	 * deletes the half-written file. Once the copy finishes, partialPath is cleared so the file
	 * stays.
	 */
	private Bitmap getBitmap(Context context, String urlPath, String folderName,
                             String fileName, boolean signRequest) {
		HttpURLConnection connection = null;
		FileOutputStream output = null;
		InputStream stream = null;
		String partialPath = null;
		try {
			// Ask the server for an image sized to the screen width, unless the URL already has a size or points to S3
			if (!urlPath.contains("width") && !urlPath.contains("amazonaws")) {
				// 220 dp converted to pixels, for example 440 px at density 2.0.
				int height = getHeight(context, 220);
				// With a 1080 px wide screen at density 2.0, this appends
				// "?width=1080&height=440".
				urlPath = urlPath + "?width=" + Resources.getSystem().getDisplayMetrics().widthPixels + "&height=" + height;
			}

			URL url = new URL(urlPath);

			if (signRequest) {
				connection = CallService.signRequest((HttpURLConnection) url.openConnection());
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}

			// Any status other than exactly 200 returns null before a file is opened, so nothing
			// is written.
			if (connection.getResponseCode() != 200) {
				return null;
			}
			stream = connection.getInputStream();

			partialPath = LmsInternalStorage.getFilePath(context, folderName, fileName);
			output = LmsInternalStorage.getOutputStream(context, folderName, fileName);

			byte data[] = new byte[1024];
			int count;
			while ((count = stream.read(data)) != -1) {
				output.write(data, 0, count);
			}
			// From here the file is complete, so the finally block keeps it.
			partialPath = null;

			return BitmapFactory.decodeFile(LmsInternalStorage.getFilePath(context, folderName, fileName));
		} catch (Throwable e) {
			// Any failure returns null, which onPostExecute reports.
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// This runs after output has been closed, so the file is deleted only once its stream
			// is shut.
			if (partialPath != null) {
				new File(partialPath).delete();
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. For
	 * example, 220 × 2.625 = 577.5, plus 0.5 gives 578.
	 */
	private int getHeight(Context context, int dpSize) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpSize * scale + 0.5f);
	}

}
