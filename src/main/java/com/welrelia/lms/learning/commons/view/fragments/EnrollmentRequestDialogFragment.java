/*
 * Builds a title-less dialog from three strings kept in its arguments: a greeting formatted with
 * the name, a title and a message. Callers create it through newInstance, the view reads the
 * arguments back when it is inflated, and the close button dismisses both the dialog and the
 * fragment.
 */
package com.welrelia.lms.learning.commons.view.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrelia.lms.R;

/**
 * Message addressed to the user by name, with a title, a message and a close button.
 */
public class EnrollmentRequestDialogFragment extends DialogFragment {

    /**
     * These keys are shared by newInstance and onCreateView; arguments survive fragment
     * recreation, so the texts are restored with it.
     */
    private static final String ARG_NAME = "name";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    @BindView(R.id.closeButton)
    Button mCloseButton;

    /**
     * The strings travel in arguments because the system recreates fragments through the
     * no-argument constructor.
     */
    public static EnrollmentRequestDialogFragment newInstance(String name, String title, String message) {
        EnrollmentRequestDialogFragment dialogFragment = new EnrollmentRequestDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_enrollment_request, container, false);
        // Binds mCloseButton and the onViewClicked handler to views in this layout.
        ButterKnife.bind(this, view);

        // requireArguments throws when none were set, so this fragment works only when it is built
        // by newInstance.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.enrollment_request_name))
                .setText(getString(R.string.enrollment_request_greeting, args.getString(ARG_NAME)));
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.message)).setText(args.getString(ARG_MESSAGE));
        return view;
    }

    /**
     * The dialog is dismissed first, so the listener a caller set on it (GuiUtils.showDialog) is
     * told; dismiss() then removes the fragment, after clearing that listener.
     */
    @OnClick(R.id.closeButton)
    void onViewClicked() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Allowing state loss lets the close button work after the activity has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
