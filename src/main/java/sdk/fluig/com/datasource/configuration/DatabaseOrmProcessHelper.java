/*
 * Gives process storage a place in the shared database. The main helper calls createTables while
 * building the database, which adds the ProcessOrm table, and calls upgradeDatabase on version
 * changes, which does nothing. The DAO for that table comes from the shared helper on first
 * request and is reused afterwards.
 */
package sdk.fluig.com.datasource.configuration;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import sdk.fluig.com.datasource.entity.process.ProcessOrm;
import sdk.fluig.com.datasource.model.process.Process;

public class DatabaseOrmProcessHelper implements ProcessStorable {
    OrmLiteSqliteOpenHelper databaseOrmHelper;

    private RuntimeExceptionDao<ProcessOrm, Integer> processOrmIntegerRuntimeExceptionDao = null;

    public DatabaseOrmProcessHelper(OrmLiteSqliteOpenHelper databaseOrmHelper) {
        this.databaseOrmHelper = databaseOrmHelper;
    }

    /**
     * Built once from the shared helper and then cached; RuntimeExceptionDao reports SQL errors as
     * unchecked exceptions.
     */
    public RuntimeExceptionDao<ProcessOrm, Integer> getProcessOrmIntegerRuntimeExceptionDao() {
        if (processOrmIntegerRuntimeExceptionDao == null) {
            processOrmIntegerRuntimeExceptionDao = databaseOrmHelper.getRuntimeExceptionDao(ProcessOrm.class);
        }
        return processOrmIntegerRuntimeExceptionDao;
    }

    public void createTables(SQLiteDatabase database, ConnectionSource connectionSource) throws Exception {
        // Exceptions reach the main helper's onCreate, which prints them and skips the sub-helpers
        // that come after this one.
        TableUtils.createTable(connectionSource, ProcessOrm.class);
    }

    public void upgradeDatabase(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) throws Exception {
    }

    @Override
    public Process getProcess() throws Exception {
        return null;
    }
}
