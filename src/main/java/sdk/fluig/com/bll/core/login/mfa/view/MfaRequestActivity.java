/*
 * Screen where the user types the one-time MFA code. onCreate inflates the layout and wires the
 * views. It then builds MfaRequestPresenter with the MFA token and company read from the intent,
 * and the presenter registers itself back through setPresenter. A text watcher keeps the code in a
 * "123-456" shape and enables the access button only when text is present, and that button hands
 * the text to the presenter and calls start(). Presenter callbacks drive the spinner and the error
 * text, or call endFlow on success, while a keyboard listener scrolls the form to keep the field
 * visible.
 */
package sdk.fluig.com.bll.core.login.mfa.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.mfa.contract.MfaRequestContract;
import sdk.fluig.com.bll.core.login.mfa.presenter.MfaRequestPresenter;
import sdk.welrelia.com.bll.core.utils.KeyboardUtils;
import sdk.welrelia.com.bll.core.utils.OnKeyboardVisibilityListener;

public class MfaRequestActivity extends BaseLoginActivity implements MfaRequestContract.View, OnKeyboardVisibilityListener {

    private ProgressBar mSpinner;
    private EditText mEditText;
    private Button mAccessButton;
    private TextView mErrorText;

    private View mParentView;
    private MfaRequestContract.Presenter mPresenter;
    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mfa_request);
        setupView();
        setupToolbar();
        // The result is not stored here: the constructor calls setPresenter, which fills
        // mPresenter before any click can use it.
        new MfaRequestPresenter(this,
                Injection.provideLoginRepository(),
                this,
                getMfaTokenFromIntent(),
                getSingleCompanyInformationFromIntent());
        // Stays null when the content frame has no child, and in that case no keyboard listener is
        // set.
        if (mParentView != null) {
            KeyboardUtils.setKeyboardVisibilityListener(mParentView, this);
        }
    }

    private void setupView() {
        mSpinner = findViewById(R.id.mfaRequest_spinner);
        mErrorText = findViewById(R.id.mfaRequest_txtError);
        mScrollView = findViewById(R.id.mfaRequest_scrollView);

        // Orientation is locked only when the portrait_only resource is true.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (findViewById(android.R.id.content) != null) {
            ViewGroup root = findViewById(android.R.id.content);
            if (root.getChildAt(0) != null) {
                mParentView = root.getChildAt(0);
            }
        }

        setupEditText();
        setupButtons();
    }

    private void setupEditText() {
        mEditText = findViewById(R.id.mfaRequest_editText);
        mEditText.addTextChangedListener(getHyphenTextWatcher());
    }

    private void setupButtons() {
        mAccessButton = findViewById(R.id.mfaRequest_btnAccess);
        mAccessButton.setOnClickListener(onClickAccess());
        // Starts disabled; the text watcher enables it once the field holds text.
        mAccessButton.setEnabled(false);

        findViewById(R.id.mfaRequest_btnSafeId).setOnClickListener(onClickOpen());
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.login_mfa_my_applications);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private View.OnClickListener onClickAccess() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text may still contain the hyphen added by the watcher; the presenter strips
                // it.
                mPresenter.setTotpToken(mEditText.getText().toString());
                mPresenter.start();
            }
        };
    }

    private View.OnClickListener onClickOpen() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.createLaunchIntent();
            }
        };
    }

    @Override
    public void setPresenter(MfaRequestContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // Posted to the UI thread so the method can be called from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                mSpinner.setVisibility(active ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showLoggedUserUi() {
        endFlow();
    }

    @Override
    public void showErrorMessage(@StringRes int message, String... parameters) {
        mErrorText.setText(getFormattedErrorMessage(message, parameters));
        mErrorText.setVisibility(View.VISIBLE);
        mEditText.setBackground(getDrawable(R.drawable.edit_text_default_style_error));
    }

    private TextWatcher getHyphenTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for every edit, including the watcher's own setText calls, so the button
                // always tracks the current text.
                if (s.length() <= 0) {
                    mAccessButton.setEnabled(false);
                } else {
                    mAccessButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String oldCode = editable.toString();

                // When a hyphenated code is shortened below seven characters, e.g. "123-45", the
                // hyphen is dropped to give "12345"; setText re-enters this watcher, which then
                // matches neither branch.
                if (oldCode.contains("-") && oldCode.length() < 7) {
                    oldCode = oldCode.replace("-", "");
                    mEditText.setText(oldCode);
                    mEditText.setSelection(oldCode.length());
                } else if (!oldCode.contains("-") && oldCode.length() == 6) {
                    String firstHalf = oldCode.substring(0, 3);
                    String secondHalf = oldCode.substring(3, oldCode.length());
                    String newCode = firstHalf + "-" + secondHalf;
                    mEditText.setText(newCode);
                    mEditText.setSelection(newCode.length());
                }
            }
        };
    }

    @Override
    public void onVisibilityChanged(boolean visible, final int toScroll) {
        if (visible && mScrollView != null) {
            // Posted so the scroll runs on a later UI loop pass rather than inside the callback;
            // the target subtracts the field height from toScroll, e.g. 600 - 120 = 480.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0, (toScroll - mEditText.getHeight()));
                }
            });
        }
    }
}
