/*
 * Settings screen with a logout entry and a terms entry. Tapping disconnect opens a yes/no dialog,
 * and yes runs logout. Logout shows the host's loading layout and calls LmsLogoutAction; on
 * success it clears the terms flag and the cache and restarts at LaunchActivity, and on failure it
 * hides the loading layout and shows the error. Tapping terms opens the bundled EULA page in
 * TermsWebViewActivity.
 */
package com.welrelia.lms.learning.main.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.welrelia.lms.LaunchActivity;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.main.view.MainActivity;
import com.welrelia.lms.learning.terms.view.TermsWebViewActivity;
import com.welrelia.lms.utils.LmsInternalStorage;
import com.welrelia.lms.utils.LmsLogoutAction;
import com.welrelia.lms.utils.LmsSharedPreferences;
import com.welrelia.lms.utils.MessageManager;

import sdk.fluig.com.bll.core.callback.LogoutCallBack;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Settings screen.
 */
public class ConfigurationFragment extends Fragment {

    private SwitchCompat switchAlert;
    private TextView disconnect;
    private TextView terms;
    /**
     * Kept as a field so that the button listeners, which are created before the dialog exists,
     * can dismiss it once create() has assigned it.
     */
    private AlertDialog alertDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_configuration, container, false);

        switchAlert = (SwitchCompat) view.findViewById(R.id.switch_alert);

        disconnect = (TextView) view.findViewById(R.id.disconnect);
        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnswerLogoutDialog();
            }
        });

        terms = (TextView) view.findViewById(R.id.terms);
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTermsHtml();
            }
        });
        return view;
    }

    private void showAnswerLogoutDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.default_message_dialog, null);

        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(R.string.application_logout_dialog_message);

        Button buttonNo = (Button) dialogView.findViewById(R.id.button_cancel);
        buttonNo.setText(R.string.no);

        Button buttonYes = (Button) dialogView.findViewById(R.id.button_ok);
        buttonYes.setText(R.string.yes);


        title.setVisibility(View.VISIBLE);

        buttonNo.setVisibility(View.VISIBLE);
        buttonYes.setVisibility(View.VISIBLE);

        dialogBuilder.setView(dialogView);

        alertDialog = dialogBuilder.create();


        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right after logout is started, leaving the loading layout that
                // logout shows as the only feedback until a callback runs.
                logout();
                alertDialog.dismiss();
            }
        });

        // Window settings are applied before show: the soft keyboard state is set to always
        // visible, and the scale animation style is used.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimationScale;
        alertDialog.show();
    }

    private void logout() {
        // Returns without doing anything when the fragment is detached, because the loading layout
        // and the callbacks need the MainActivity host.
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.loadingLayout.setVisibility(View.VISIBLE);

        // Both callbacks move their work onto the UI thread with runOnUiThread, since that work
        // changes views and starts activities.
        LmsLogoutAction.logoutLms(activity, new LogoutCallBack() {
            @Override
            public void onLogoutSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the stored terms acceptance and deletes the cache, then starts
                        // LaunchActivity and finishes the host, so the host activity is no longer
                        // in the back stack.
                        LmsSharedPreferences.setTermsAccepted(activity, false);
                        deleteUserCache();
                        startActivity(new Intent(activity, LaunchActivity.class));
                        activity.finish();
                    }
                });
            }

            @Override
            public void onLogoutFail(WelreliaException welreliaException) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the user stays on this screen, so the loading layout is
                        // hidden before the error dialog appears.
                        activity.loadingLayout.setVisibility(View.GONE);
                        new MessageManager().getMessageDialog(activity, welreliaException).show();
                    }
                });
                // This log call runs on the callback's own thread, outside the posted Runnable.
                Log.i("", welreliaException.getMessage());
            }
        });
    }

    private void loadTermsHtml() {
        String urlWebView = "file:///android_asset/html/" + getString(R.string.folder_name_terms) +
                "/eula.html";

        Intent intent = new Intent(getContext(), TermsWebViewActivity.class);
        intent.putExtra("url_webview", urlWebView);

        getActivity().startActivity(intent);
    }

    public void deleteUserCache() {
        // Skipped when the fragment is no longer attached, since the cache directory is resolved
        // from its context; the null second argument is passed through as is.
        if (getContext() != null) {
            LmsInternalStorage.deleteCacheDir(getContext(), null);
        }
    }
}
