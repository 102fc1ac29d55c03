package sdk.fluig.com.bll.core.login.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;

import sdk.welrelia.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.base.view.activity.BllCoreActivity;
import sdk.fluig.com.bll.core.login.LoginFlow;
import sdk.fluig.com.bll.core.login.help.view.HelpActivity;
import sdk.fluig.com.ui.components.mediaview.WelreliaSdkMediaView;

/**
 * Shared base for the login screens: the intent extras they pass each other, the launch intent
 * LoginFlow hands along, and a finish broadcast that closes all screens of the flow together.
 */
public class BaseLoginActivity extends BllCoreActivity {

    protected static final String EMAIL_INTENT_KEY = "sdk.fluig.login.bll.core.login.EMAIL_INTENT";
    protected static final String PASSWORD_INTENT_KEY = "sdk.fluig.bll.core.login.PASSWORD_INTENT";
    protected static final String COMPANIES_INTENT_KEY = "sdk.fluig.bll.core.login.COMPANIES_INTENT";
    protected static final String MFA_INTENT_KEY = "sdk.fluig.bll.core.login.MFA_INTENT";
    protected static final String SERVER_INTENT_KEY = "sdk.fluig.bll.core.login.SERVER_INTENT";
    // The key LoginFlow stores the launch intent under.
    private static final String REPLACEMENT_INTENT_EXTRA_KEY = "sdk.fluig.bll.core.login.REPLACEMENT_INTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerFinishBroadcast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterFinishBroadcast();
    }

    protected String getEmailFromIntent() {
        return getIntent().getStringExtra(EMAIL_INTENT_KEY);
    }

    protected String getPasswordFromIntent() {
        return getIntent().getStringExtra(PASSWORD_INTENT_KEY);
    }

    protected String getMfaTokenFromIntent() {
        return getIntent().getStringExtra(MFA_INTENT_KEY);
    }

    protected String getServerAddressFromIntent() {
        return getIntent().getStringExtra(SERVER_INTENT_KEY);
    }

    /**
     * The company list under the companies key; null when that key holds a single company.
     */
    @SuppressWarnings("unchecked")
    protected ArrayList<CompanyInformationReturn> getCompanyInformationArrayFromIntent() {
        Serializable companies = getIntent().getSerializableExtra(COMPANIES_INTENT_KEY);
        return companies instanceof ArrayList ? (ArrayList<CompanyInformationReturn>) companies : null;
    }

    /**
     * The single company under the companies key; null when that key holds a list.
     */
    protected CompanyInformationReturn getSingleCompanyInformationFromIntent() {
        Serializable company = getIntent().getSerializableExtra(COMPANIES_INTENT_KEY);
        return company instanceof CompanyInformationReturn ? (CompanyInformationReturn) company : null;
    }

    /**
     * An intent for the next screen of the flow, carrying the launch intent along.
     */
    protected Intent getLoginFlowIntent(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        Intent launchIntent = getIntent().getParcelableExtra(REPLACEMENT_INTENT_EXTRA_KEY);
        if (launchIntent != null) {
            intent.putExtra(REPLACEMENT_INTENT_EXTRA_KEY, launchIntent);
        }
        return intent;
    }

    protected String getFormattedErrorMessage(@StringRes int message, String... parameters) {
        return getString(message, (Object[]) parameters);
    }

    /**
     * Opens the launch intent if the flow carries one, else broadcasts ACTION_DID_LOGIN; then
     * closes every screen of the flow.
     */
    protected void endFlow() {
        Intent launchIntent = getIntent().getParcelableExtra(REPLACEMENT_INTENT_EXTRA_KEY);
        if (launchIntent != null) {
            startActivity(launchIntent);
        } else {
            sendBroadcast(new Intent(LoginFlow.ACTION_DID_LOGIN));
        }

        sendFinishBroadcast();
    }

    /**
     * Colours the media view: the app's login_backgroundColor[_end] when it has them, else the
     * defaults; a start colour alone draws no gradient.
     */
    protected void setupMediaView(@IdRes int mediaViewId) {
        WelreliaSdkMediaView mediaView = findViewById(mediaViewId);
        int startId = getColorId("login_backgroundColor");
        int endId = getColorId("login_backgroundColor_end");
        mediaView.setBackgroundColor(ContextCompat.getColor(getBaseContext(),
                startId != 0 ? startId : R.color.login_default_backgroundColor));

        if (startId == 0 || endId != 0) {
            mediaView.setBackgroundColorEnd(ContextCompat.getColor(getBaseContext(),
                    endId != 0 ? endId : R.color.login_default_backgroundColor_end));
        }
    }

    /**
     * The app's own drawable named login_logo when it has one, else the default logo.
     */
    protected void setupLogo(@IdRes int logoId) {
        int drawableId = getDrawableId("login_logo");
        ImageView logo = findViewById(logoId);
        logo.setImageResource(drawableId != 0 ? drawableId : R.drawable.login_default_logo);
    }

    /**
     * The help button opens HelpActivity, told which screen called it.
     */
    protected void setupHelpButton() {
        findViewById(R.id.button_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseLoginActivity.this, HelpActivity.class);
                intent.putExtra(HelpActivity.HELP_ACTIVITY_CALLED_FROM, BaseLoginActivity.this.getClass().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * The button is enabled exactly while the field has text.
     */
    protected void enableWhileFilled(EditText field, final View button) {
        button.setEnabled(field.length() > 0);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                button.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
