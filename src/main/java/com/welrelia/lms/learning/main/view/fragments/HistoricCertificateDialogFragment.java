/*
 * Shows a loading message while a certificate file for one enrollment is produced, then opens the
 * file and closes the dialog. onCreateView builds an IssueCertificate from the "enrollmentId"
 * argument. onResume either opens a file already stored on the device or starts loadAsync. The
 * background task in loadAsync fetches the content, and its completion callback either opens the
 * file or shows an error toast. The task is kept in a field so that onStop and onDismiss can hand
 * it to cancelDownload.
 */
package com.welrelia.lms.learning.main.view.fragments;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welrelia.lms.R;
import com.welrelia.lms.utils.GuiUtils;
import com.welrelia.lms.utils.IssueCertificate;
import com.welrelia.lms.utils.LmsInternalStorage;

import java.io.IOException;

public class HistoricCertificateDialogFragment extends DialogFragment{

    /**
     * Set to the activity in onCreateView, and checked for null before each later use because the
     * fragment may have no activity at that point.
     */
    private Context context;
    /**
     * Null until loadAsync runs, so it stays null when the file was already stored and no task was
     * started.
     */
    private AsyncTask<Object, Object, Object> asyncTask;
    private IssueCertificate issueCertificate;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.message_loading, container);

        final TextView loadingMessage = view.findViewById(R.id.loading_message);
        loadingMessage.setText(R.string.issuing_certificate);
        loadingMessage.setVisibility(View.VISIBLE);

        context = getActivity();

        // The arguments bundle must be set and must hold a Long under this key; a value of another
        // type throws ClassCastException here.
        Long enrollmentId = (Long) getArguments().get("enrollmentId");

        issueCertificate = new IssueCertificate(context, enrollmentId);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (context != null) {
            try {
                // A stored copy skips the download entirely, and the dialog closes right after the
                // file is opened.
                if (LmsInternalStorage.fileExists(context, issueCertificate.getDir(), issueCertificate.getFileName())) {
                    issueCertificate.openFile();
                    dismiss();
                } else {
                    loadAsync();
                }
            } catch (IOException e) {
                // An IOException from the existence check or from opening shows a file-error toast
                // and closes the dialog, so the loading message does not stay up.
                GuiUtils.showToast(context, context.getString(R.string.file_error));
                e.printStackTrace();
                dismiss();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment passes the current task, or null if none was started, to
        // cancelDownload.
        issueCertificate.cancelDownload(asyncTask);
    }

    @SuppressLint("StaticFieldLeak")
    public void loadAsync() {
        asyncTask = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    if (context != null) {
                        // Runs off the UI thread and passes the task itself to loadContent.
                        issueCertificate.loadContent(asyncTask);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is returned as the result rather than thrown, so onPostExecute
                    // can report it on the UI thread.
                    return e;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);

                if(result instanceof Exception){
                    if (context != null) {
                        GuiUtils.showToast(context, context.getString(R.string.file_error));
                    }
                } else {
                    // A null result means loading finished without an exception, and the file is
                    // opened.
                    issueCertificate.openFile();
                }

                // The dialog closes after both success and failure.
                dismiss();
            }
        };

        asyncTask.execute((Object[]) null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the ones triggered from onResume and onPostExecute,
        // so cancelDownload is reached even when the task has already finished or was never
        // created.
        issueCertificate.cancelDownload(asyncTask);
    }

}
