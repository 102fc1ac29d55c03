/*
 * Base for analytics backends, where subclasses supply startup, event sending and capability
 * flags. The final updateUserData(UserData) stores the data here and then calls the no-argument
 * hook, and subclasses read the data through getUserData().
 */
package sdk.welrelia.com.core.analytics.base;

import android.content.Context;

import sdk.welrelia.com.core.analytics.models.CustomEvent;
import sdk.welrelia.com.core.analytics.models.ScreenEvent;
import sdk.welrelia.com.core.analytics.models.UserData;

public abstract class AnalyticsTracker {

    private UserData mUserData;

    protected final UserData getUserData(){
        return mUserData;
    }


    public abstract void start(Context context);

    public abstract void sendScreenEvent(ScreenEvent eventObject);

    public abstract void sendCustomEvent(CustomEvent eventObject);

    protected abstract void updateUserData();

    public abstract boolean allowsScreenTracking();

    public abstract boolean allowsCustomEvent();

    /**
     * The data is stored before the hook runs, so getUserData() inside the hook already sees the
     * new value.
     */
    public final void updateUserData(UserData userData){
        mUserData = userData;
        updateUserData();
    }
}
