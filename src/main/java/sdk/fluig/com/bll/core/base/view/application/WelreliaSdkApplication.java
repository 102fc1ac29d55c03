/*
 * Application base class that starts Analytics and then initialises the SDK configuration with a
 * cache supplied by a subclass. Errors during configuration setup are printed and do not stop the
 * app.
 */
package sdk.fluig.com.bll.core.base.view.application;

import android.app.Application;

import sdk.welrelia.com.core.analytics.Analytics;
import sdk.welrelia.com.core.cache.Cacheable;
import sdk.fluig.com.core.configuration.ConfigurationUtils;

public class WelreliaSdkApplication extends Application {

    @Override
    public void onCreate() {

        super.onCreate();

        // Analytics starts before configuration and does not depend on it.
        Analytics.getInstance().start(this.getBaseContext());

        try {
            // A failure here is only printed, so the app keeps running without an initialised
            // configuration.
            ConfigurationUtils.initConfiguration(this, provideCacheable());
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Subclasses override this to supply the cache; by default null is passed to
     * initConfiguration.
     */
    protected Cacheable provideCacheable(){
        return null;
    }
}
