/*
 * Implements DocumentsStorable with both schema hooks left empty, so creating or upgrading the
 * database adds no document tables from here. The helper passed in is only stored.
 */
package sdk.fluig.com.datasource.configuration;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public class DatabaseOrmDocumentsHelper implements DocumentsStorable {
    OrmLiteSqliteOpenHelper databaseOrmHelper;

    public DatabaseOrmDocumentsHelper(OrmLiteSqliteOpenHelper databaseOrmHelper) {
        this.databaseOrmHelper = databaseOrmHelper;
    }

    @Override
    public void upgradeDatabase(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) throws Exception {

    }

    @Override
    public void createTables(SQLiteDatabase database, ConnectionSource connectionSource) throws Exception {

    }
}
