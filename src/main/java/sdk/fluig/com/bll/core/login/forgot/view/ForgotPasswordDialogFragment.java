/*
 * Confirmation dialog shown after a successful recovery request. Its OK button dismisses it and
 * notifies the hosting activity through Callback, which the host is expected to implement.
 */
package sdk.fluig.com.bll.core.login.forgot.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import sdk.fluig.com.bll.core.R;

public class ForgotPasswordDialogFragment extends DialogFragment {

    private Callback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_dialog, container, false);

        setupButton(view);

        // Asks the dialog window for no title bar, so only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement Callback, the error is logged and the dialog is
            // dismissed; mCallback stays null, so OK then only dismisses.
            mCallback  = (Callback) context;
        } catch (ClassCastException e){
            e.printStackTrace();
            dismiss();
        }
    }

    private void setupButton(View view) {
        Button button = (Button) view.findViewById(R.id.forgotPassword_btnDialog);
        button.setEnabled(true);
        button.setOnClickListener(onClickOk());
    }

    @NonNull
    public View.OnClickListener onClickOk() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ForgotPasswordDialogFragment.this.dismiss();
                if (mCallback != null) {
                    mCallback.onDismiss();
                }
            }
        };
    }

    /**
     * Package-private; ForgotPasswordActivity implements it to finish itself.
     */
    interface Callback {
        void onDismiss();
    }
}
