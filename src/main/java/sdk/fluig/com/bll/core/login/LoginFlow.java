/*
 * Runs the SDK login entry point. An unauthenticated user is sent to the email request screen. An
 * authenticated user goes straight to the end of the flow, behind a biometric prompt when biometry
 * is enabled both in the SDK constants and on the device. The end of the flow starts the caller's
 * launch Intent if one was given, carried as an extra on the email screen Intent, and otherwise
 * broadcasts ACTION_DID_LOGIN. Cancelling the biometric prompt, or an error in it, sends the user
 * to the home screen instead. The Context is held weakly and read again in each callback.
 */
package sdk.fluig.com.bll.core.login;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import sdk.welrelia.com.biometry.BiometricCallback;
import sdk.welrelia.com.biometry.BiometricManager;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.email.view.EmailRequestActivity;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.utils.CoreConstants;

public class LoginFlow implements BiometricCallback {

    public static final String ACTION_DID_LOGIN = "sdk.fluig.bll.core.login.ACTION_DID_LOGIN";
    /**
     * Key under which the caller's launch Intent rides inside mIntent. end reads it back from
     * there rather than from a separate field.
     */
    private static final String REPLACEMENT_INTENT_EXTRA_KEY = "sdk.fluig.bll.core.login.REPLACEMENT_INTENT";
    private Intent mIntent;
    private WeakReference<Context> mContext;

    public LoginFlow(Context context) {
        // With no launch Intent no extra is stored, so a later end only broadcasts
        // ACTION_DID_LOGIN.
        this(context, (Intent) null);
    }

    public LoginFlow(Context context, Class<? extends AppCompatActivity> launchActivity) {
        this(context, new Intent(context, launchActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public LoginFlow(Context context, Intent launchIntent) {
        mContext = new WeakReference<>(context);
        mIntent = new Intent(context, EmailRequestActivity.class);
        // setFlags replaces any earlier flags. NEW_TASK lets start launch this screen from a
        // Context that is not an Activity.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (launchIntent != null) {
            mIntent.putExtra(REPLACEMENT_INTENT_EXTRA_KEY, launchIntent);
        }
    }

    public void start() {
        Context context = mContext.get();

        if (context == null) {
            LogSDK.d(LoginFlow.this.getClass().getSimpleName() + " could not start. The given Context is null.");
            return;
        }

        if (DataConfiguration.isAuthenticated()) {
            if (CoreConstants.BIOMETRY_ENABLE && BiometricManager.isBiometryEnable(context)) {
                BiometricManager.BiometricBuilder biometricBuilder = new BiometricManager.BiometricBuilder(context);
                BiometricManager biometricManager = biometricBuilder
                        .setTitle(context.getString(R.string.biometric_title))
                        .setSubtitle(context.getString(R.string.biometric_subtitle))
                        .setDescription(context.getString(R.string.biometric_description))
                        .setNegativeButtonText(context.getString(R.string.biometric_negative_button_text))
                        .build();
                // The result arrives through the BiometricCallback methods below, and end runs
                // only from onAuthenticationSuccessful.
                biometricManager.authenticate(this);
            } else {
                end(context);
            }
        } else {
            context.startActivity(mIntent);
        }
    }

    private void end(Context context) {
        // getExtras is null when no launch Intent was stored, so that case falls through to the
        // broadcast.
        if (mIntent.getExtras() != null) {
            Intent launchIntent = (Intent) mIntent.getExtras().get(REPLACEMENT_INTENT_EXTRA_KEY);

            if (launchIntent != null) {
                context.startActivity(launchIntent);

                return;
            }
        }

        context.sendBroadcast(new Intent(ACTION_DID_LOGIN));
    }

    private void cancelLoginWithBiometry(Context context) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // Sends the user to the device home screen and leaves the login unfinished.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(startMain);
    }

    @Override
    public void onBiometricAuthenticationInternalError(String error) {
        LogSDK.d(LoginFlow.this.getClass().getSimpleName() + " " + error);
    }

    @Override
    public void onAuthenticationFailed() {
        // Only logged; the flow neither ends nor cancels here.
        LogSDK.d(LoginFlow.this.getClass().getSimpleName() + " onAuthenticationFailed");
    }

    @Override
    public void onAuthenticationCancelled() {
        cancelLoginWithBiometry(mContext.get());
    }

    @Override
    public void onAuthenticationSuccessful() {
        end(mContext.get());
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        LogSDK.d(LoginFlow.this.getClass().getSimpleName() + " " + helpString);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        LogSDK.d(LoginFlow.this.getClass().getSimpleName() + " " + errString);

        cancelLoginWithBiometry(mContext.get());

    }
}
