/*
 * Holds the shared ORMLite helper for LMS storage. The table creation and upgrade hooks, which the
 * main helper calls from onCreate and onUpgrade, do nothing, so no LMS tables are created.
 */
package sdk.fluig.com.datasource.configuration;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public class DatabaseOrmLmsHelper implements LmsStorable {
    OrmLiteSqliteOpenHelper databaseOrmHelper;

    public DatabaseOrmLmsHelper(OrmLiteSqliteOpenHelper databaseOrmHelper) {
        this.databaseOrmHelper = databaseOrmHelper;
    }

    public void createTables(SQLiteDatabase database, ConnectionSource connectionSource) throws Exception {
    }

    public void upgradeDatabase(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) throws Exception {
    }
}
