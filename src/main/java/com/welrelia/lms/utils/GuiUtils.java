/*
 * Small UI helpers: a short toast, two requirement dialogs and an enrollment dialog fragment. The
 * requirement dialogs share a close-only button and differ only in title, each listing
 * requirements through Utils.showRequirementsAsString. The enrollment dialog greets the user by
 * the name stored in default shared preferences.
 */
package com.welrelia.lms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.view.fragments.EnrollmentRequestDialogFragment;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.Requirement;

public class GuiUtils {

	public static void showToast(Context context, String text) {
		// A null context, such as one from a detached fragment, is skipped without error.
		if(context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void showRequirementsDialog(final Activity activity, final List<Requirement> requirements) {
		
		new AlertDialog.Builder(activity)
		.setTitle(R.string.requirements_needed)
		.setMessage(Utils.showRequirementsAsString(activity, requirements))
		.setPositiveButton(R.string.close_button, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}
	
	public static void showFinishRequirementsDialog(final FragmentActivity activity, final List<Requirement> requirements) {
		new AlertDialog.Builder(activity)
		.setTitle(R.string.finish_requirements_title)
		.setMessage(Utils.showRequirementsAsString(activity, requirements))
		.setPositiveButton(R.string.close_button, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}


	public static void showDialog(FragmentActivity activity, String title, String message, DialogInterface.OnDismissListener listener) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		// Uses a fixed default name when no "userName" preference has been saved.
		String name = settings.getString("userName", "Usu\u00e1rio");
		EnrollmentRequestDialogFragment dialogFragment = EnrollmentRequestDialogFragment.newInstance(name, title, message);

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		dialogFragment.show(fragmentManager, "dialog");
		// show only queues the fragment transaction. Running it now creates the dialog, so
		// getDialog below is not null and the dismiss listener can be attached.
		fragmentManager.executePendingTransactions();
		dialogFragment.getDialog().setOnDismissListener(listener);
	}

}
