/*
 * Contract the main helper drives: createTables runs when the database is first built,
 * upgradeDatabase runs when its version changes, and both may throw.
 */
package sdk.fluig.com.datasource.configuration;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

public interface DocumentsStorable {
    void createTables(SQLiteDatabase database, ConnectionSource connectionSource) throws Exception;

    void upgradeDatabase(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) throws Exception;
}
