/*
 * Launches the terms acceptance screen in a new task and can name the app the terms apply to. The
 * caller builds the flow with a context and then calls start. The outcome is not returned
 * directly; it arrives later as a broadcast carrying one of the two action strings below.
 */
package sdk.fluig.com.bll.core.eula;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import sdk.fluig.com.bll.core.eula.accept.view.EulaAcceptActivity;
import sdk.fluig.com.core.logging.LogSDK;

public class EulaFlow {

    public static final String ACTION_DID_ACCEPT = "sdk.fluig.bll.core.terms.ACTION_DID_ACCEPT";
    public static final String ACTION_DID_NOT_ACCEPT = "sdk.fluig.bll.core.terms.ACTION_DID_NOT_ACCEPT";

    /**
     * Held weakly so a pending flow does not keep the context alive; once the context has been
     * collected, start only logs and returns.
     */
    private WeakReference<Context> mContext;
    private Intent mIntent;

    public EulaFlow(Context context) {
        this(context, null);
    }

    public EulaFlow(Context context, String targetName) {
        mContext = new WeakReference<>(context);
        mIntent = new Intent(context, EulaAcceptActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires this flag.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Null or empty names are not passed on, so the screen falls back to the app's own name
        // resource.
        if (targetName != null && !targetName.isEmpty()) {
            mIntent.putExtra(EulaAcceptActivity.TARGET_NAME_INTENT_KEY, targetName);
        }
    }

    public void start() {
        Context context = mContext.get();

        if (context == null) {
            LogSDK.d(this.getClass().getSimpleName() + " could not start. The given Context is null.");
            return;
        }

        context.startActivity(mIntent);
    }
}
