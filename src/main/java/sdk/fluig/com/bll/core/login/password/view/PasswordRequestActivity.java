/*
 * Handles the password screen for the e-mail carried in the intent. It shows that e-mail and
 * passes each Access click to a PasswordRequestPresenter. It also routes the presenter's outcomes:
 * sign-in ends the flow, several companies open AccountSelectActivity with the e-mail, password
 * and list, and an MFA demand opens MfaRequestActivity with the token and the company. The
 * forgot-password button opens ForgotPasswordWebViewActivity with the same e-mail.
 */
package sdk.fluig.com.bll.core.login.password.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import java.util.ArrayList;

import sdk.welrelia.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.account.view.AccountSelectActivity;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.forgot.view.ForgotPasswordWebViewActivity;
import sdk.fluig.com.bll.core.login.mfa.view.MfaRequestActivity;
import sdk.fluig.com.bll.core.login.password.contract.PasswordRequestContract;
import sdk.fluig.com.bll.core.login.password.presenter.PasswordRequestPresenter;

/**
 * Second screen of the login flow: the password of the e-mail given in the intent.
 */
public class PasswordRequestActivity extends BaseLoginActivity implements PasswordRequestContract.View {

    private PasswordRequestContract.Presenter mPresenter;
    private EditText mEditText;
    private Button mAccessButton;
    private TextView mErrorText;
    private ProgressBar mSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_request);
        setupView();

        // this is passed twice, as the Context the presenter holds weakly and as its View; the
        // presenter then calls setPresenter back.
        new PasswordRequestPresenter(this, Injection.provideLoginRepository(), this, getEmailFromIntent());
    }

    private void setupView() {
        mErrorText = findViewById(R.id.passwordRequest_txtError);
        mSpinner = findViewById(R.id.passwordRequest_spinner);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setupMediaView(R.id.passwordRequest_mediaView);
        setupLogo(R.id.passwordRequest_imgLogo);
        // Shows which address the password is being asked for.
        TextView email = findViewById(R.id.passwordRequest_txtEmail);
        email.setText(getEmailFromIntent());
        // setupButtons runs first, because enableWhileFilled needs mAccessButton to be assigned.
        setupButtons();
        setupEditText();
    }

    private void setupEditText() {
        mEditText = findViewById(R.id.passwordRequest_editText);
        enableWhileFilled(mEditText, mAccessButton);
    }

    private void setupButtons() {
        mAccessButton = findViewById(R.id.passwordRequest_btnAccess);
        mAccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: start reads the presenter's stored password, so calling it
                // first would send the previous value, or null on the first click.
                mPresenter.setPassword(mEditText.getText().toString());
                mPresenter.start();
            }
        });

        findViewById(R.id.passwordRequest_btnForgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset page gets the same e-mail this screen received.
                Intent intent = getLoginFlowIntent(ForgotPasswordWebViewActivity.class);
                intent.putExtra(EMAIL_INTENT_KEY, getEmailFromIntent());
                startActivity(intent);
            }
        });

        setupHelpButton();
    }

    @Override
    public void setPresenter(PasswordRequestContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Same rule as the e-mail screen: starting to load clears an old error, and stopping
        // leaves it shown.
        mSpinner.setVisibility(active ? View.VISIBLE : View.GONE);
        if (active) {
            mErrorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoggedUserUi() {
        // Sign-in succeeded; closing the login flow is left to endFlow.
        endFlow();
    }

    @Override
    public void showAccountSelection(ArrayList<CompanyInformationReturn> companies) {
        Intent intent = getLoginFlowIntent(AccountSelectActivity.class);
        intent.putExtra(EMAIL_INTENT_KEY, getEmailFromIntent());
        // The forwarded password is the field's text at the moment the companies arrive, not a
        // value taken from the presenter.
        intent.putExtra(PASSWORD_INTENT_KEY, mEditText.getText().toString());
        // ArrayList goes through Intent's Serializable overload.
        intent.putExtra(COMPANIES_INTENT_KEY, companies);
        startActivity(intent);
    }

    @Override
    public void showMfaUi(CompanyInformationReturn companyInformation, String mfaToken) {
        Intent intent = getLoginFlowIntent(MfaRequestActivity.class);
        intent.putExtra(MFA_INTENT_KEY, mfaToken);
        // Uses the same key as the company list in showAccountSelection, but here it holds a
        // single company.
        intent.putExtra(COMPANIES_INTENT_KEY, companyInformation);
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(@StringRes int message, String... parameters) {
        mErrorText.setText(getFormattedErrorMessage(message, parameters));
        // Made visible after the presenter has already turned loading off, so the next
        // setLoadingIndicator(true) hides it again.
        mErrorText.setVisibility(View.VISIBLE);
    }
}
