/*
 * Builds the default DataManager over the database configuration that DatabaseConfiguration
 * supplies for the given context.
 */
package sdk.fluig.com.core.configuration;

import android.content.Context;

import sdk.fluig.com.datasource.configuration.DatabaseConfiguration;

class DataConfigurationUtils {
    static DataManager getDataManagerDefault(Context context) {
        return new DataManager(DatabaseConfiguration.getDataBaseConfiguration(context));
    }
}
