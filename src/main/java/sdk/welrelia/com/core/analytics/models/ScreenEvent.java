/*
 * Holds an activity, a screen name and a string parameter map for a screen-view event. The map
 * starts empty, and getParameters returns the live map, so callers add parameters through it after
 * construction.
 */
package sdk.welrelia.com.core.analytics.models;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class ScreenEvent{

    private AppCompatActivity mActivity;
    private String mScreenName;
    private HashMap<String, String> mParameters;

    public ScreenEvent(AppCompatActivity activity, String screenName){
        mActivity = activity;
        mScreenName = screenName;
        mParameters = new HashMap<>();
    }

    public AppCompatActivity getActivity() {
        return mActivity;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public Map<String, String> getParameters() {
        return mParameters;
    }
}
