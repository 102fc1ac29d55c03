/*
 * Shows the terms acceptance screen: a greeting, a warning that opens the full terms, a tappable
 * card that toggles acceptance, and a proceed button shown only while acceptance is on. onCreate
 * lays out and wires the views first, then creates the presenter, which registers itself through
 * setPresenter and fills in the greeting right away. Proceeding broadcasts acceptance and back
 * navigation broadcasts refusal; both go through endFlow in the base class.
 */
package sdk.fluig.com.bll.core.eula.accept.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.eula.accept.contract.EulaAcceptContract;
import sdk.fluig.com.bll.core.eula.accept.presenter.EulaAcceptPresenter;
import sdk.fluig.com.bll.core.eula.base.view.BaseEulaActivity;
import sdk.fluig.com.bll.core.eula.terms.view.EulaTermsActivity;
import sdk.welrelia.com.bll.core.utils.StringUtils;
import sdk.fluig.com.ui.components.mediaview.WelreliaSdkMediaView;

public class EulaAcceptActivity extends BaseEulaActivity implements EulaAcceptContract.View {

    /**
     * The intent extra read by getTargetName; EulaFlow sets it only for a non-empty name.
     */
    public static String TARGET_NAME_INTENT_KEY = "sdk.fluig.com.bll.core.eula.TARGET_NAME_INTENT";

    private EulaAcceptContract.Presenter mPresenter;

    private TextView mGreetings;
    private TextView mWarning;
    private ImageView mCheckbox;
    private View mButton;

    /**
     * The resolved start color of the background, reused to tint the checked checkbox.
     */
    @ColorInt
    private int mMainColor;


    // Activity lifecycle
    // ------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula_accept);

        setupView();

        // Must run after setupView because loadGreetings writes to mGreetings; this activity keeps
        // the presenter through the mPresenter reference set in setPresenter.
        new EulaAcceptPresenter(getBaseContext(), this).loadGreetings();
    }

    private void setupView() {
        mMainColor = ContextCompat.getColor(getBaseContext(), getBackgroundColorId());
        mGreetings = (TextView) findViewById(R.id.eulaAccept_txtGreetings);
        mWarning = (TextView) findViewById(R.id.eulaAccept_txtWarning);
        mCheckbox = (ImageView) findViewById(R.id.eulaAccept_checkbox);
        mButton = findViewById(R.id.eulaAccept_button);
        // Stays hidden until showEulaAccepted(true) reveals it after the card is tapped.
        mButton.setVisibility(View.GONE);

        setupActionBar(R.id.eulaAccept_toolbar);
        setupMediaView();
        setupLogo();
        setupTexts();
        setupClickListeners();
    }

    private void setupMediaView() {
        WelreliaSdkMediaView mediaView = (WelreliaSdkMediaView) findViewById(R.id.eulaAccept_mediaView);
        mediaView.setBackgroundColor(mMainColor);

        // An IllegalStateException means only a start color is configured, so the media view keeps
        // a single color.
        try {
            int end = getBackgroundColorEndId();
            mediaView.setBackgroundColorEnd(ContextCompat.getColor(getBaseContext(), end));
        } catch (IllegalStateException ignored) {
        }
    }

    private void setupLogo() {
        int logoId = getDrawableId("eula_logo");
        ImageView logo = (ImageView) findViewById(R.id.eulaAccept_logo);
        // A lookup result of 0 means the app has no eula_logo drawable, so the bundled default
        // logo is used.
        logo.setImageResource(logoId != 0 ? logoId : R.drawable.eula_default_logo);
    }

    private void setupTexts() {
        // Warning
        SpannableString formattedEula = StringUtils.getFormattedTextForId(
                getBaseContext(), R.string.eula, new UnderlineSpan(), new StyleSpan(Typeface.BOLD));

        String templateString = getString(R.string.eula_warning);
        // In the warning, #1 is the target app name and #2 becomes the underlined, bold terms
        // title, inserted as a span so its formatting is kept.
        String warning = templateString.replace("#1", getTargetName());
        SpannableStringBuilder formattedWarning = StringUtils.replaceFormattedWord(
                new SpannableStringBuilder(warning), "#2", formattedEula);
        mWarning.setText(formattedWarning);

        // Accept
        String acceptTemplate = getString(R.string.eula_accept);
        // The placeholders are swapped here: #2 is the app name and #1 is the plain terms title,
        // replaced in that order.
        acceptTemplate = acceptTemplate.replace("#2", getTargetName());
        acceptTemplate = acceptTemplate.replace("#1", getString(R.string.eula));
        TextView accept = (TextView) findViewById(R.id.eulaAccept_txtAccept);
        accept.setText(acceptTemplate);
    }

    private void setupClickListeners() {
        // Tapping anywhere on the warning opens the full terms text.
        mWarning.setOnClickListener(onClickEula());
        CardView card = (CardView) findViewById(R.id.eulaAccept_cardView);
        card.setOnClickListener(onClickCard());
        mButton.setOnClickListener(onClickProceed());
    }


    // Listeners
    // ------------------------------------------------------------

    private View.OnClickListener onClickEula() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), EulaTermsActivity.class);
                startActivity(intent);
            }
        };
    }

    private View.OnClickListener onClickCard() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips acceptance, and the presenter reports the new state back through
                // showEulaAccepted.
                mPresenter.saveEulaAccepted();
            }
        };
    }

    private View.OnClickListener onClickProceed() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reachable only while acceptance is on, because the button is hidden otherwise.
                endFlow(true);
            }
        };
    }


    // Eula contract
    // ------------------------------------------------------------

    @Override
    public void setPresenter(EulaAcceptContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        //nop
    }

    @Override
    public void showGreetings(@StringRes int greetings) {
        mGreetings.setText(greetings);
    }

    @Override
    public void showGreetings(String greetings) {
        mGreetings.setText(greetings);
    }

    @Override
    public void showEulaAccepted(boolean accepted) {
        // The checked state tints the icon with the main color and shows the proceed button; the
        // unchecked state clears the tint and hides the button again.
        if (accepted) {
            mCheckbox.setImageResource(R.drawable.icn_checkbox);
            mCheckbox.setColorFilter(mMainColor);
            mButton.setVisibility(View.VISIBLE);
        } else {
            mCheckbox.setImageResource(R.drawable.icn_checkbox_blank);
            mCheckbox.setColorFilter(null);
            mButton.setVisibility(View.GONE);
        }
    }


    // Helpers
    // ------------------------------------------------------------

    private String getTargetName() {
        // Resolution order: the intent extra, then an "app_name" string resource, then "appName",
        // and finally an empty string when none of these exists.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String targetName = (String) bundle.get(TARGET_NAME_INTENT_KEY);
            if (targetName != null) {
                return targetName;
            }
        }

        int resourceId = getResourceId("app_name", "string");
        if (resourceId == 0) {
            resourceId = getResourceId("appName", "string");
        }
        return resourceId == 0 ? "" : getString(resourceId);
    }


    // Back navigation
    // ------------------------------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is consumed; repeated events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Leaving with back always counts as declining, even after the box was checked.
        endFlow(false);
    }
}
