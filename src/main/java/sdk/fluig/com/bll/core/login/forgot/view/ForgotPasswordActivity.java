/*
 * Screen where a user asks for a password-recovery email, either for an address passed in the
 * launching intent or for one typed into the field. The field is locked when the intent supplied
 * an address. Pressing send starts the presenter, which drives the spinner, the error text and, on
 * success, a confirmation dialog. Dismissing that dialog through its callback closes the activity.
 */
package sdk.fluig.com.bll.core.login.forgot.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.forgot.contract.ForgotPasswordContract;
import sdk.fluig.com.bll.core.login.forgot.model.PasswordRecoveryReturn;
import sdk.fluig.com.bll.core.login.forgot.presenter.ForgotPasswordPresenter;

public class ForgotPasswordActivity extends BaseLoginActivity
        implements ForgotPasswordContract.View, ForgotPasswordDialogFragment.Callback {

    /**
     * Address from the intent; null means the user must type one, which also keeps the field
     * editable.
     */
    private String mEmail;
    private ForgotPasswordContract.Presenter mPresenter;
    private Button mForgotPasswordButton;
    private TextView mErrorText;
    private ProgressBar mSpinner;
    private String mWelreliaAddress;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        setupData();
        setupView();

        // The presenter registers itself through setPresenter, so mPresenter is set before any
        // click reaches onClickSend. The email comes from the intent here; when the field is
        // editable, onClickSend passes the typed address to a new presenter.
        new ForgotPasswordPresenter(getEmailFromIntent(), Injection.provideLoginRepository(), this);
    }

    private void setupData() {
        mEmail = getEmailFromIntent();
        mWelreliaAddress = getServerAddressFromIntent();
    }

    private void setupView() {
        mErrorText = (TextView) findViewById(R.id.forgotPassword_txtError);
        mSpinner = (ProgressBar) findViewById(R.id.forgotPassword_spinner);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setupMediaView(R.id.forgotPassword_mediaView);
        setupLogo(R.id.forgotPassword_imgLogo);
        setupButton();
        setupEditText();
    }

    private void setupEditText() {
        EditText editText = (EditText) findViewById(R.id.forgotPassword_editText);
        editText.setText(getEmailFromIntent());
        editText.setEnabled(mEmail == null);
    }

    private void setupButton() {
        mForgotPasswordButton = (Button) findViewById(R.id.forgotPassword_btnSend);
        mForgotPasswordButton.setOnClickListener(onClickSend());
    }

    @NonNull
    public View.OnClickListener onClickSend() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // When typing is allowed, each click builds a fresh presenter from the current
                // field text. Its constructor replaces mPresenter through setPresenter, so start()
                // uses that text rather than the null address captured in onCreate.
                if (mEmail == null) {
                    EditText editText = (EditText) findViewById(R.id.forgotPassword_editText);
                    new ForgotPasswordPresenter(editText.getText().toString(),
                            Injection.provideLoginRepository(), ForgotPasswordActivity.this);
                }
                mPresenter.start();
            }
        };
    }

    @Override
    public void setPresenter(final ForgotPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        mSpinner.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecoverySuccessful(PasswordRecoveryReturn prr) {
        // The returned recovery data is not used here; the dialog only confirms, and its OK button
        // leads to onDismiss.
        FragmentManager fm = getSupportFragmentManager();
        DialogFragment forgotDialog = new ForgotPasswordDialogFragment();
        forgotDialog.show(fm, ForgotPasswordDialogFragment.class.getSimpleName());
    }

    @Override
    public void showRecoveryFailure() {
        // runOnUiThread lets this be called from any thread, including a repository callback, and
        // runs at once when already on the UI thread. Once the error is shown, nothing in this
        // class hides it again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mErrorText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDismiss() {
        // Reached from the dialog's OK button, so the activity closes once the user acknowledges
        // success.
        finish();
    }
}
