package com.welrelia.lms.learning.main.view.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.RefreshItems;
import com.welrelia.lms.learning.commons.contract.EnrollmentContract;
import com.welrelia.lms.learning.commons.model.EnrollmentRepository;
import com.welrelia.lms.learning.commons.presenter.EnrollmentPresenter;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.utils.GuiUtils;
import com.welrelia.lms.utils.MessageManager;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.Requirement;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Dialog utilizado para executar operação de inscrição/cancelamento, dependendo do valor passado no parâmetro action.
 *
 * action = "enroll" && learnItemId != null -> inscrição no learnItem com enrollment pai.
 * action = "enroll" -> inscrição na ficha do instructor-led ou evento presencial.
 * action = "unenroll" -> cancelamento da inscrição em uma ficha de instructor-led ou evento presencial
 * action = "cancel_enrollment_request" -> cancelamento da inscrição enviada para a fila de aprovação do welrelia.
 */
public class EnrollmentDialogFragment extends DialogFragment implements EnrollmentContract.View {

    /**
     * These fields are set by newInstance; action and the ids are also kept in the arguments.
     * setPresenter and dismiss read them.
     */
    public RefreshItems view;
    public String action;
    /**
     * learnItemId stays null in the three-argument newInstance, which selects the single-id
     * enrollment request.
     */
    public Long id, learnItemId;
    private EnrollmentContract.Presenter enrollmentPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.message_loading, container);
        TextView loadingProgressBar = (TextView) view.findViewById(R.id.loading_message);
        loadingProgressBar.setText(R.string.wait);
        loadingProgressBar.setVisibility(View.VISIBLE);

        Bundle args = getArguments();
        if (action == null && args != null) {
            action = args.getString("action");
            id = args.getLong("id");
            if (args.containsKey("learnItemId")) {
                learnItemId = args.getLong("learnItemId");
            }
        }

        // The request starts as soon as setPresenter runs, so action and the ids must already be
        // set.
        new EnrollmentPresenter(new EnrollmentRepository(), this);

        return view;
    }

    public static EnrollmentDialogFragment newInstance(RefreshItems view, long id, String action) {
        EnrollmentDialogFragment enrollmentDialog = new EnrollmentDialogFragment();
        enrollmentDialog.view = view;
        enrollmentDialog.action = action;
        enrollmentDialog.id = id;
        Bundle args = new Bundle();
        args.putString("action", action);
        args.putLong("id", id);
        enrollmentDialog.setArguments(args);
        return enrollmentDialog;
    }

    public static EnrollmentDialogFragment newInstance(RefreshItems view, long id, long learnItemId, String action) {
        EnrollmentDialogFragment enrollmentDialog = new EnrollmentDialogFragment();
        enrollmentDialog.view = view;
        enrollmentDialog.action = action;
        enrollmentDialog.id = id;
        enrollmentDialog.learnItemId = learnItemId;
        Bundle args = new Bundle();
        args.putString("action", action);
        args.putLong("id", id);
        args.putLong("learnItemId", learnItemId);
        enrollmentDialog.setArguments(args);
        return enrollmentDialog;
    }

    @Override
    public void setPresenter(EnrollmentContract.Presenter presenter) {
        this.enrollmentPresenter = presenter;

        // action must be non-null. Any value other than the three listed sends no request.
        if (action.equals("enroll")) {
            if(learnItemId != null) {
                enrollmentPresenter.requestEnrollment(id, learnItemId);
            } else {
                enrollmentPresenter.requestEnrollment(id);
            }
        } else if (action.equals("unenroll")) {
            enrollmentPresenter.cancelEnrollment(id);
        } else if (action.equals("cancel_enrollment_request")) {
            enrollmentPresenter.cancelEnrollmentRequest(id);
        }
    }

    @Override
    public Context getContextView() {
        return getActivity();
    }

    @Override
    public void showRequirementsDialog(List<Requirement> requirements) {
        GuiUtils.showRequirementsDialog(getActivity(), requirements);
        // dismiss also reloads the calling list through view.
        dismiss();
    }

    @Override
    public void showErrorMessage(WelreliaException exception) {
        new MessageManager().getMessageDialog(getActivity(), exception).show();
        dismiss();
    }

    @Override
    public void showEnrollmentRequestSuccessDialog() {

        Context contextView = getContextView();
        // When the fragment is detached, no dialog is shown and this loading dialog is not
        // dismissed here.
        if(contextView != null) {

            String title = contextView.getString(R.string.msg_pending_approval);
            String subTitle = contextView.getString(R.string.msg_pending_approval2);

            // Closing the message finishes the host with RESULT_OK only when it is a detail screen
            // (not the catalog tab's MainActivity nor the search), and this loading dialog is
            // dismissed straight away, so the host is taken now.
            final Activity host = getActivity();
            GuiUtils.showDialog((FragmentActivity) getActivity(), title, subTitle, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    if(host instanceof EnrollmentActivity) {
                        host.setResult(Activity.RESULT_OK);
                        host.finish();
                    }
                }
            });
            dismiss();
        }
    }

    @Override
    public void onEnrollmentCancellationSuccess() {
        //nothing
    }

    @Override
    public void showCancelEnrollmentRequestSuccessDialog() {

        Context contextView = getContextView();
        if(contextView != null) {
            String title = contextView.getString(R.string.msg_pending_cancel_request);
            String subTitle = contextView.getString(R.string.msg_pending_approval2);

            // Same flow as the enrollment request, using the cancellation title.
            final Activity host = getActivity();
            GuiUtils.showDialog((FragmentActivity) getActivity(), title, subTitle, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(host instanceof EnrollmentActivity) {
                        host.setResult(Activity.RESULT_OK);
                        host.finish();
                    }
                }
            });
            dismiss();
        }
    }

    @Override
    public void onEnrollmentFinishSuccess() {
        // The loading dialog is dismissed, which reloads the list, before the toast and finishing
        // the host.
        dismiss();
        if (getActivity() != null) {
            GuiUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.enrollment_requisition_cancelled));
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Every close path goes through here, so each one reloads view. A dialog the system made again
     * has no view to reload.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (view != null) {
            view.reloadItems();
        }
    }
}
