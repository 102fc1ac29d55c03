package com.welrelia.lms;

import sdk.fluig.com.bll.core.base.view.application.WelreliaSdkApplication;

/**
 * Adds nothing to WelreliaSdkApplication; any app-wide setup belongs after super.onCreate().
 */
public class LmsApplication extends WelreliaSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
