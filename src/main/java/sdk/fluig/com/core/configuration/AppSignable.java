/*
 * Holds one process-wide Signable: the public constructor builds it from the default Signable for
 * the context, only on the first call, and getInstance returns it, null before then.
 */
package sdk.fluig.com.core.configuration;

import android.content.Context;

import sdk.welrelia.com.core.signature.Signable;
import sdk.fluig.com.core.utils.CoreUtils;

public class AppSignable {

    private static Signable mInstance;

    public AppSignable(Context context) throws Exception {
        if (mInstance == null) {
            mInstance = CoreUtils.getSignableDefault(context).setup();
        }
    }

    AppSignable(){}

    public static Signable getInstance(){
        return mInstance;
    }

}
