/*
 * Gives callers the Storable that DatabaseOrmHelper.getInstance returns for a context.
 */
package sdk.fluig.com.datasource.configuration;

import android.content.Context;

public class DatabaseConfiguration {

    public static Storable getDataBaseConfiguration(Context context) {
        return DatabaseOrmHelper.getInstance(context);
    }
}
