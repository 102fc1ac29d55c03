/*
 * Downloads an enrollment's certificate PDF into app-internal storage and opens it. loadContent
 * opens a signed POST connection and streams the body through downloadContent in 1 KB chunks,
 * watching the AsyncTask's cancel flag. finishLoadContent then releases the connection and both
 * streams. The streams are instance fields, set by loadContent and used by the other two methods.
 * getDir and getFileName build the same path for loading, opening and cancelling.
 */
package com.welrelia.lms.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.AsyncTask;

import com.welrelia.lms.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.api.utils.UrlHandler;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class IssueCertificate {

	private static final String TYPE = "pdf";
	private Long enrollmentId;
	private InputStream inputStream = null;
	private FileOutputStream outputStream = null;

	private Context context;

	public IssueCertificate(final Context context, final Long enrollmentId) {
		this.context = context;
		this.enrollmentId = enrollmentId;
	}

	/**
	 * Does nothing when context is null. Any failure removes the file and rethrows. Unexpected
	 * exceptions are wrapped in a WelreliaException, with empty strings in place of a null message or
	 * cause.
	 */
	public void loadContent(final AsyncTask<Object, Object, Object> task) throws Exception {
		if (context != null) {
			String dir = getDir();
			String fileName = getFileName();
			HttpURLConnection connection = null;
			try {
				connection = getHttpURLConnectionDownload();
				inputStream = connection.getInputStream();
				outputStream = LmsInternalStorage.getOutputStream(context, dir, fileName);

				downloadContent(task);
				if (task.isCancelled()) {
					// A cancel that came before the file existed could not delete it.
					LmsInternalStorage.removeFile(context, dir, fileName);
				}
			} catch (WelreliaException fe) {
				// Removing the file before rethrowing leaves no partial PDF for openFile to show
				// later.
				LmsInternalStorage.removeFile(context, dir, fileName);
				throw fe;
			} catch (IOException ioe) {
				LmsInternalStorage.removeFile(context, dir, fileName);
				throw ioe;
			} catch (Exception e) {
				LmsInternalStorage.removeFile(context, dir, fileName);
				throw new WelreliaException((e.getMessage()==null) ? "" : e.getMessage(), "", "", (e.getCause() == null) ? "" : e
						.getCause().getMessage(), e);
			} catch (Throwable te) {
				LmsInternalStorage.removeFile(context, dir, fileName);
				throw new WelreliaException((te.getMessage()==null) ? "" : te.getMessage(), "", "", (te.getCause() == null) ? "" : te
						.getCause().getMessage(), te);

			} finally {
				// Runs on success, failure and cancel alike. An IOException raised while closing
				// replaces any exception already in flight.
				finishLoadContent(connection);
			}
		}
	}

	public void downloadContent(final AsyncTask<Object, Object, Object> task) throws IOException {
		int bytesRead;
		byte[] buffer = new byte[1024];
		// read returns -1 at the end of the stream. Only bytesRead bytes are written, since the
		// last read usually fills less than the 1024-byte buffer.
		while ((bytesRead = inputStream.read(buffer)) != -1) {

			// The flag is checked after a read, so a cancelled task stops before writing that
			// chunk; loadContent then deletes the partial file.
			if (task.isCancelled()) {
				break;
			}

			outputStream.write(buffer, 0, bytesRead);

		}
	}

	public HttpURLConnection getHttpURLConnectionDownload() throws IOException, WelreliaException {
		String url = UrlHandler.getBaseUrlApi() + "/learning-certificate/emit/" + enrollmentId;
		URL URL = new URL(url);
		HttpURLConnection connection = (HttpURLConnection) URL.openConnection();
		// signRequest returns the connection to use, so its result replaces the local variable.
		connection = CallService.signRequest(connection);
		connection.setRequestMethod("POST");
		return connection;
	}

	public void finishLoadContent(final HttpURLConnection connection) throws WelreliaException {
		if (connection != null) {
			connection.disconnect();
		}
		try {
			if (outputStream != null) {
				outputStream.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}

		} catch (IOException e) {

			throw new WelreliaException((e.getMessage()==null) ? "" : e.getMessage(), "", "", (e.getCause() == null) ? "" : e
					.getCause().getMessage(), e);
		}
	}

	public String getDir() {
		return "certificate/" + enrollmentId;
	}

	public String getFileName() {
		// For example, enrollmentId 42 gives the localized certificate string followed by
		// "42.pdf".
		return context.getResources().getString(R.string.certificate) + enrollmentId + "." + TYPE;
	}

	public void openFile() {
		if (context != null) {

			final String dir = getDir();
			final String fileName = getFileName();

			try {
				LmsInternalStorage.openFile(context, dir, fileName, TYPE);
			} catch (ActivityNotFoundException ace) {
				String errorMsg = context.getString(R.string.file_error_format);
				// The format string receives ".pdf" to name the type that no installed app could
				// open.
				GuiUtils.showToast(context, String.format(errorMsg, "." + TYPE));
			}

		}
	}

	public void cancelDownload(final AsyncTask<Object, Object, Object> task) {
		// Only a running task is cancelled; a pending or finished task leaves the file in place.
		// cancel(true) may also interrupt the worker thread.
		if (task != null && task.getStatus().equals(AsyncTask.Status.RUNNING)) {
			task.cancel(true);
			if (context != null) {
				final String dir = getDir();
				final String fileName = getFileName();
				// This can run before loadContent has created the file, which is why loadContent
				// checks the cancel flag again after the download.
				LmsInternalStorage.removeFile(context, dir, fileName);
			}
		}
	}
}
