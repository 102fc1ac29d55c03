/*
 * Acts as the launch screen: it goes full screen, sets up Crashlytics through Fabric, and gates
 * the SDK's normal flow behind the terms of use. When the terms flag in LmsSharedPreferences is
 * unset, executeFlow listens for the accept and refuse broadcasts and starts EulaFlow instead of
 * the superclass flow. On acceptance the flag is saved and a LoginFlow built with MainActivity's
 * class starts. The activity finishes after either terms answer and in posExecute.
 */
package com.welrelia.lms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.welrelia.lms.learning.main.view.MainActivity;
import com.welrelia.lms.utils.LmsSharedPreferences;

import io.fabric.sdk.android.Fabric;

import sdk.fluig.com.bll.core.base.view.activity.WelreliaSdkActivity;
import sdk.fluig.com.bll.core.eula.EulaFlow;
import sdk.fluig.com.bll.core.login.LoginFlow;

public class LaunchActivity extends WelreliaSdkActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Fabric.with(this, new Crashlytics());
    }

    @Override
    public LoginFlow getLoginFlow() {
        return new LoginFlow(this, MainActivity.class);
    }

    private void startLoginFlow() {
        LoginFlow loginFlow = getLoginFlow();
        loginFlow.start();
    }

    private BroadcastReceiver getEulaReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only acceptance saves the flag and starts login; a refusal falls straight
                // through to finish(), so the activity closes without starting login.
                if ("sdk.fluig.bll.core.terms.ACTION_DID_ACCEPT".equals(intent.getAction())) {
                    LmsSharedPreferences.setTermsAccepted(LaunchActivity.this, true);
                    startLoginFlow();
                }
                finish();
            }
        };
    }

    @Override
    public void executeFlow() {
        // Once the flag is stored, later launches skip the terms screen and go straight to the
        // superclass flow.
        if (!LmsSharedPreferences.getTermsAccepted(this)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("sdk.fluig.bll.core.terms.ACTION_DID_ACCEPT");
            filter.addAction("sdk.fluig.bll.core.terms.ACTION_DID_NOT_ACCEPT");
            registerReceiver(getEulaReceiver(), filter);
            new EulaFlow(this).start();
        } else super.executeFlow();
    }

    @Override
    public void posExecute() {
        finish();
    }
}
