/*
 * Logs out on a new background thread and reports the result through the callback on that same
 * thread, so callers must switch to the UI thread before touching views.
 */
package com.welrelia.lms.utils;

import android.content.Context;

import sdk.fluig.com.bll.core.callback.LogoutCallBack;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class LmsLogoutAction {

	public static void logoutLms(final Context context, final LogoutCallBack logoutCallBack) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					DataConfiguration.logout(context);
					logoutCallBack.onLogoutSuccess();
				} catch (Exception e) {
					// Any failure is wrapped, with empty strings in place of a missing message or
					// cause.
					logoutCallBack.onLogoutFail(new WelreliaException((e.getMessage()==null) ? "" : e.getMessage(), "", "",
							(e.getCause() == null) ? "" : e.getCause().getMessage(), e));
				}
			}
		});

		thread.start();

	}
}
