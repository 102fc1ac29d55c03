/*
 * Builds and shows enrollment status dialogs from the shared default_message_dialog layout. Both
 * public methods pass a status code and an epoch-millisecond date to getMessage to get a localized
 * message. They then fill in the title and message, wire the buttons, and create, style and show
 * the dialog, storing it in the shared static field. The history variant has a single OK button.
 * The track variant has a close button and, unless the item is last in its sequence, a button that
 * opens the enrollment dialog fragment to enroll again. With a null context, either method does
 * nothing.
 */
package com.welrelia.lms.learning.commons;

import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.main.view.fragments.EnrollmentDialogFragment;
import com.welrelia.lms.utils.DateHandler;

import java.sql.Timestamp;
import java.util.Date;

public class EnrollmentDetailDialog {

    /**
     * Both methods share this one field, and each new dialog replaces it. Every button dismisses
     * the dialog that owns the button.
     */
    private static AlertDialog alertDialog;

    /**
     * Maps a status code to its string resource and fills that resource's placeholder with the
     * date as formatted by DateHandler.formatDateMedium. The match is exact and case-sensitive. A
     * status not listed, such as "SUCCESSFUL", falls through every branch and returns the empty
     * message, so the dialog shows no text. status and date must be non-null, because equals and
     * longValue are called on them.
     */
    private static String getMessage(String status, Long date, Context context) {
        // The millisecond count goes through a Timestamp and reaches the Date unchanged, so a
        // value of 0 formats the Unix epoch instant.
        Timestamp timestamp = new Timestamp(date.longValue());
        String dateForm = DateHandler.formatDateMedium(new Date(timestamp.getTime()), context);
        String message = "";

        if (status.equals("WAITING_PRE_EXAM_CORRECTION")) {
            message = String.format(context.getString(R.string.waiting_pre_test_enrollment), dateForm);
        } else if (status.equals("WAITING_POS_EXAM_CORRECTION")) {
            message = String.format(context.getString(R.string.waiting_pos_test_enrollment), dateForm);
        } else if (status.equals("UNSUCCESSFUL")) {
            message = String.format(context.getString(R.string.unsuccessful_enrollment), dateForm);
        } else if (status.equals("UNSUCCESSFUL_SCORM")) {
            message = String.format(context.getString(R.string.unsuccessful_scorm_enrollment), dateForm);
        } else if (status.equals("UNSUCCESSFUL_EXPIRED")) {
            message = String.format(context.getString(R.string.expired_enrollment), dateForm);
        } else if (status.equals("UNSUCCESSFUL_PRE_TEST")) {
            message = String.format(context.getString(R.string.unsuccessful_pre_test_enrollment), dateForm);
        } else if (status.equals("UNSUCCESSFUL_POS_TEST")) {
            message = String.format(context.getString(R.string.unsuccessful_pos_test_enrollment), dateForm);
        } else if (status.equals("CANCELLED")) {
            message = String.format(context.getString(R.string.cancelled_enrollment), dateForm);
        } else if (status.equals("WITHOUT_ACCESS")) {
            message = String.format(context.getString(R.string.without_access_enrollment), dateForm);
        }

        return message;
    }

    /**
     * Shows the status message under the historic-details title with only an OK button, which
     * closes the dialog. No callback reports the result back to the caller.
     */
    public static void showDetailsDialogHistoric(Context context, String status, Long date) {
        if(context != null){
            String message = getMessage(status, date, context);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.default_message_dialog, null);

            TextView titulo = (TextView) view.findViewById(R.id.title);
            titulo.setText(R.string.historic_details);
            titulo.setVisibility(View.VISIBLE);

            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);

            Button positiveButton = (Button) view.findViewById(R.id.button_ok);
            positiveButton.setText(R.string.ok);
            // A one-element array lets the anonymous listener, which can only capture effectively
            // final locals, reach a dialog that is created later. The array is filled before show,
            // so a click never finds it empty.
            final AlertDialog[] dialogHolder = new AlertDialog[1];
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses the dialog that owns this button.
                    dialogHolder[0].dismiss();
                }
            });

            builder.setView(view);
            alertDialog = builder.create();
            dialogHolder[0] = alertDialog;
            //Keeps the soft keyboard visible while the dialog is shown
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            // Sets the window's animation style from a style resource before the dialog is shown.
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimationScale;
            alertDialog.show();
        }
    }

    /**
     * Shows a track item's status with a close button and, when isLastOfSequence is false, a
     * rematch button. enrollmentId, learnItemId, refreshItems and fragmentManager are used only by
     * the rematch button's listener.
     */
    public static void showTrainingDetailsOnTrack(final Context context, String status, Long date, final Long enrollmentId,
                                                  final Long learnItemId, final RefreshItems refreshItems,
                                                  final FragmentManager fragmentManager, boolean isLastOfSequence) {
        if (context != null) {
            String message = getMessage(status, date, context);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.default_message_dialog, null);

            TextView titulo = (TextView) view.findViewById(R.id.title);
            titulo.setText(R.string.historic_details);
            titulo.setVisibility(View.VISIBLE);

            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);

            Button positiveButton = (Button) view.findViewById(R.id.button_ok);
            final AlertDialog[] dialogHolder = new AlertDialog[1];
            // The last item of a sequence gets no rematch button, so only close remains, and no
            // listener is attached to the first button.
            if (isLastOfSequence) {
                positiveButton.setVisibility(View.GONE);
            } else {
                positiveButton.setText(R.string.rematch);
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the enrollment fragment in "enroll" mode for the same enrollment
                        // and learn item, handing it refreshItems.
                        EnrollmentDialogFragment enrollmentDialogFragment = EnrollmentDialogFragment.newInstance(refreshItems,
                                enrollmentId, learnItemId, "enroll");
                        // With a null fragment manager, the click does nothing and this dialog
                        // stays open. Otherwise the fragment is shown first, then this dialog is
                        // dismissed.
                        if (fragmentManager != null) {
                            enrollmentDialogFragment.show(fragmentManager, "");
                            dialogHolder[0].dismiss();
                        }
                    }
                });
            }

            // The close button is shown whatever isLastOfSequence is, and it only dismisses the
            // dialog.
            Button negativeButton = (Button) view.findViewById(R.id.button_cancel);
            negativeButton.setText(R.string.close_button);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHolder[0].dismiss();
                }
            });

            builder.setView(view);
            // Replaces the shared reference; the listeners above dismiss this dialog.
            alertDialog = builder.create();
            dialogHolder[0] = alertDialog;
            //Keeps the soft keyboard visible while the dialog is shown
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimationScale;
            alertDialog.show();
        }
    }

}
