/*
 * Manual login screen: collects the server, email and password and hands them to a
 * ManualLoginPresenter, which links itself back through setPresenter. Leaving the server field
 * triggers server validation. The login button, enabled only while all three fields hold text,
 * triggers authentication. The presenter's answers come back to the show methods, which recolor
 * field backgrounds and fill the shared error text. Keyboard visibility callbacks scroll the
 * focused field into view, and the forgot and help buttons open other screens.
 */
package sdk.fluig.com.bll.core.login.manual.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.forgot.view.ForgotPasswordWebViewActivity;
import sdk.fluig.com.bll.core.login.help.view.HelpActivity;
import sdk.fluig.com.bll.core.login.manual.contract.ManualLoginContract;
import sdk.fluig.com.bll.core.login.manual.presenter.ManualLoginPresenter;
import sdk.welrelia.com.bll.core.utils.KeyboardUtils;
import sdk.welrelia.com.bll.core.utils.OnKeyboardVisibilityListener;

public class ManualLoginActivity extends BaseLoginActivity implements ManualLoginContract.View, OnKeyboardVisibilityListener {

    private ManualLoginContract.Presenter mPresenter;
    private TextView mErrorMessage;
    private View mParentView;
    private ProgressBar mProgressBar;
    private Button mLoginButton;
    private Button mBtnForgot;
    private ImageButton mBtnHelp;
    private EditText mEditTextServer;
    private EditText mEditTextEmail;
    private EditText mEditTextPassword;
    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_login);
        // setupView runs first so that mParentView is found before the keyboard listener is
        // attached below.
        setupView();

        // The instance is not stored here; the presenter's constructor calls setPresenter, which
        // keeps it in mPresenter.
        new ManualLoginPresenter(
                this,
                Injection.provideLoginRepository(),
                this
        );
        // mParentView stays null when the content frame has no child, and then no keyboard
        // listener is attached.
        if (mParentView != null) {
            KeyboardUtils.setKeyboardVisibilityListener(mParentView, this);
        }
    }

    private void setupView() {
        mErrorMessage = findViewById(R.id.manualLogin_txtError);
        mProgressBar = findViewById(R.id.manualLogin_spinner);
        mScrollView = findViewById(R.id.manualLogin_scrollView);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The first child of android.R.id.content is the root of the layout set by setContentView;
        // it is used later for keyboard listening.
        if (findViewById(android.R.id.content) != null) {
            ViewGroup currentView = findViewById(android.R.id.content);
            if (currentView.getChildAt(0) != null) {
                mParentView = currentView.getChildAt(0);
            }
        }

        setupMediaView(R.id.manualLogin_mediaView);
        setupLogo(R.id.manualLogin_imgLogo);
        // Buttons are set up before the edit texts because the text watcher enables and disables
        // mLoginButton.
        setupButtons();
        setupEditText();
    }

    private void setupEditText() {
        mEditTextServer = findViewById(R.id.manualLogin_server);
        mEditTextEmail = findViewById(R.id.manualLogin_email);
        mEditTextPassword = findViewById(R.id.manualLogin_password);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String serverText = mEditTextServer.getText().toString();
                String emailText = mEditTextEmail.getText().toString();
                String passwordText = mEditTextPassword.getText().toString();

                // Enables login only when all three fields are non-empty. A single space counts as
                // text, since lengths are not trimmed.
                if (serverText.length() > 0 && emailText.length() > 0 && passwordText.length() > 0) {
                    mLoginButton.setEnabled(true);
                } else {
                    mLoginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // The same watcher is shared, so editing any one field rechecks all three.
        mEditTextServer.addTextChangedListener(watcher);
        mEditTextEmail.addTextChangedListener(watcher);
        mEditTextPassword.addTextChangedListener(watcher);

        mEditTextServer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs when the server field loses focus, for example when the user
                // moves to the email field, using the text exactly as typed.
                if (!hasFocus) {
                    String serverText = mEditTextServer.getText().toString();
                    mPresenter.setServerAddress(serverText);
                    mPresenter.startServerValidation();
                }
            }
        });
    }

    private void setupButtons() {
        mLoginButton = findViewById(R.id.manualLogin_btnLogin);
        mLoginButton.setOnClickListener(onClickLoginButton());
        // Starts disabled until the text watcher sees all three fields filled.
        mLoginButton.setEnabled(false);

        mBtnForgot = findViewById(R.id.manualLogin_btnForgot);
        mBtnForgot.setOnClickListener(onClickForgotPassword());

        mBtnHelp = findViewById(R.id.button_help);
        mBtnHelp.setOnClickListener(onClickHelp());
    }

    public View.OnClickListener onClickLoginButton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The credentials are pushed right before start, which authenticates with the
                // server address already stored by the focus listener.
                mPresenter.setLogin(mEditTextEmail.getText().toString());
                mPresenter.setPassword(mEditTextPassword.getText().toString());
                mPresenter.start();
            }
        };
    }

    public View.OnClickListener onClickForgotPassword() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getLoginFlowIntent(ForgotPasswordWebViewActivity.class);
                // Passes the current email text under this key to the forgot-password screen.
                intent.putExtra("sdk.fluig.login.bll.core.login.EMAIL_INTENT", mEditTextEmail.getText().toString());
                startActivity(intent);
            }
        };
    }

    public View.OnClickListener onClickHelp() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManualLoginActivity.this, HelpActivity.class);
                // Tells HelpActivity which screen opened it, using the class's toString form, e.g.
                // "class " followed by the full class name.
                intent.putExtra(HelpActivity.HELP_ACTIVITY_CALLED_FROM, ManualLoginActivity.class.toString());
                startActivity(intent);
            }
        };
    }

    @Override
    public void setPresenter(ManualLoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showServerFound(String server) {
        // Success only restores the server field's background and hides the error text; the login
        // button's state is left unchanged.
        mEditTextServer.setBackground(getDrawable(R.drawable.edit_text_manual_server_success));
        mErrorMessage.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessageServer(@StringRes int errorId, String... args) {
        mEditTextServer.setBackground(getDrawable(R.drawable.edit_text_manual_server_error));
        mErrorMessage.setText(getFormattedErrorMessage(errorId, args));
        mErrorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMessageLogin(@StringRes int errorId, String... args) {
        // Login errors mark both the email and the password fields, since the message does not say
        // which one failed.
        mEditTextEmail.setBackground(getDrawable(R.drawable.edit_text_manual_email_error));
        mEditTextPassword.setBackground(getDrawable(R.drawable.edit_text_manual_password_error));
        mErrorMessage.setText(getFormattedErrorMessage(errorId, args));
        mErrorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoggedUserUi() {
        // A successful login hands control to endFlow from BaseLoginActivity.
        endFlow();
    }

    @Override
    public void onVisibilityChanged(boolean visible, final int toScroll) {
        if (visible) {
            final EditText target;

            // Picks the focused field, checking email, then password, then server; if none is
            // focused, nothing scrolls.
            if (mEditTextEmail.isFocused()) {
                target = mEditTextEmail;
            } else if(mEditTextPassword.isFocused()) {
                target = mEditTextPassword;
            } else if (mEditTextServer.isFocused()) {
                target = mEditTextServer;
            } else {
                target = null;
            }

            if (mScrollView != null && target != null) {
                // Posted so the scroll runs on a later pass of the UI thread rather than inside
                // this callback. The y offset subtracts the field height: with toScroll 600 and a
                // 120-pixel field, the view scrolls to 480.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.scrollTo(0, toScroll - target.getHeight());
                    }
                });

            }
        }
    }

}
