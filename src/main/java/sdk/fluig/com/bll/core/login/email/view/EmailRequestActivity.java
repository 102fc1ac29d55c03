/*
 * Builds the e-mail screen and hands the typed address to a presenter, which answers through the
 * View methods here. onCreate lays out the views first and then creates an EmailRequestPresenter
 * with the login repository and this activity. The activity does not keep the instance that
 * constructor returns; mPresenter is set only through setPresenter. showPasswordUi leads to the
 * password screen, and the advanced button leads to ManualLoginActivity.
 */
package sdk.fluig.com.bll.core.login.email.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.email.contract.EmailRequestContract;
import sdk.fluig.com.bll.core.login.email.presenter.EmailRequestPresenter;
import sdk.fluig.com.bll.core.login.manual.view.ManualLoginActivity;
import sdk.fluig.com.bll.core.login.password.view.PasswordRequestActivity;
import sdk.fluig.com.core.utils.CoreConstants;

/**
 * First screen of the login flow: the user's e-mail. A known e-mail goes on to the password step;
 * "advanced access" signs in by server address instead.
 */
public class EmailRequestActivity extends BaseLoginActivity implements EmailRequestContract.View {

    private EmailRequestContract.Presenter mPresenter;
    private EditText mEditText;
    private Button mNextButton;
    private TextView mErrorText;
    private ProgressBar mSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_request);
        setupView();

        // The returned object is dropped. Only setPresenter fills mPresenter, so a click on Next
        // before that call would dereference null.
        new EmailRequestPresenter(Injection.provideLoginRepository(), this);
    }

    private void setupView() {
        mErrorText = findViewById(R.id.emailRequest_txtError);
        mSpinner = findViewById(R.id.emailRequest_spinner);
        // The orientation is locked only when the resource flag is true; otherwise rotation stays
        // free.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setupMediaView(R.id.emailRequest_mediaView);
        setupLogo(R.id.emailRequest_imgLogo);
        // setupButtons must run before setupEditText: enableWhileFilled receives mNextButton,
        // which is null until setupButtons assigns it.
        setupButtons();
        setupEditText();
    }

    private void setupEditText() {
        mEditText = findViewById(R.id.emailRequest_editText);
        enableWhileFilled(mEditText, mNextButton);
    }

    private void setupButtons() {
        mNextButton = findViewById(R.id.emailRequest_btnNext);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text goes to the presenter untrimmed, and it is set before start
                // so that this run sees it.
                mPresenter.setEmail(mEditText.getText().toString());
                mPresenter.start();
            }
        });

        setupHelpButton();

        Button advancedButton = findViewById(R.id.emailRequest_btnAdvanced);
        // GONE removes the button from the layout, not just from sight. The listener below is
        // attached either way.
        advancedButton.setVisibility(CoreConstants.SHOW_ADVANCED_ACCESS ? View.VISIBLE : View.GONE);
        advancedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getLoginFlowIntent(ManualLoginActivity.class));
            }
        });
    }

    @Override
    public void setPresenter(EmailRequestContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Turning loading on hides any old error. Turning it off leaves the error text alone, so
        // an error shown after loading stops stays visible.
        mSpinner.setVisibility(active ? View.VISIBLE : View.GONE);
        if (active) {
            mErrorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPasswordUi(String email) {
        Intent intent = getLoginFlowIntent(PasswordRequestActivity.class);
        // PasswordRequestActivity forwards its own getEmailFromIntent() under this same key.
        intent.putExtra(EMAIL_INTENT_KEY, email);
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(@StringRes int message, String... parameters) {
        // parameters may be empty. They are passed with the resource id for
        // getFormattedErrorMessage to fill in.
        mErrorText.setText(getFormattedErrorMessage(message, parameters));
        mErrorText.setVisibility(View.VISIBLE);
    }
}
