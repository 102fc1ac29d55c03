/*
 * Implements CacheStorable with ORMLite. Each cached body is a CacheOrm row tied to a SessionOrm,
 * and every lookup goes through getCacheOrmAuthenticated, which only sees rows joined to a session
 * whose authenticated column is true. saveCache replaces such a row before inserting, isExpired
 * compares its creation time with a lifetime, and both DAOs are created lazily from the supplied
 * OrmLite helper.
 */
package sdk.fluig.com.datasource.configuration;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import sdk.fluig.com.datasource.entity.core.CacheOrm;
import sdk.fluig.com.datasource.entity.core.SessionOrm;

public class DatabaseOrmCacheHelper implements CacheStorable {

    private RuntimeExceptionDao<CacheOrm, Integer> cacheOrmIntegerRuntimeExceptionDao = null;
    private RuntimeExceptionDao<SessionOrm, Integer> sessionOrmRuntimeExceptionDao = null;

    /**
     * Source of both DAOs whenever they have not been set.
     */
    OrmLiteSqliteOpenHelper databaseOrmHelper;

    public DatabaseOrmCacheHelper(OrmLiteSqliteOpenHelper databaseOrmHelper) {
        this.databaseOrmHelper = databaseOrmHelper;
    }

    /**
     * Created on the first call and reused afterwards; saveCache relies on this getter having run
     * before it reads the field directly.
     */
    public RuntimeExceptionDao<SessionOrm, Integer> getSessionOrmRuntimeExceptionDao() {

        if (sessionOrmRuntimeExceptionDao == null) {
            sessionOrmRuntimeExceptionDao = databaseOrmHelper.getRuntimeExceptionDao(SessionOrm.class);
        }
        return sessionOrmRuntimeExceptionDao;

    }

    /**
     * Setting a DAO here, or through the cache setter below, makes the getter return it without
     * asking the helper.
     */
    void setSessionOrmRuntimeExceptionDao(RuntimeExceptionDao<SessionOrm, Integer> sessionOrmRuntimeExceptionDao) {
        this.sessionOrmRuntimeExceptionDao = sessionOrmRuntimeExceptionDao;
    }

    public RuntimeExceptionDao<CacheOrm, Integer> getCacheOrmIntegerRuntimeExceptionDao() {
        if (cacheOrmIntegerRuntimeExceptionDao == null) {
            cacheOrmIntegerRuntimeExceptionDao = databaseOrmHelper.getRuntimeExceptionDao(CacheOrm.class);
        }
        return cacheOrmIntegerRuntimeExceptionDao;
    }

    public void setCacheOrmIntegerRuntimeExceptionDao(RuntimeExceptionDao<CacheOrm, Integer> cacheOrmIntegerRuntimeExceptionDao) {
        this.cacheOrmIntegerRuntimeExceptionDao = cacheOrmIntegerRuntimeExceptionDao;
    }

    /**
     * No migration steps, so an upgrade leaves the schema as it is.
     */
    public void upgradeDatabase(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) throws Exception {

    }

    /**
     * Creates only the CacheOrm table; the SessionOrm table is not created here.
     */
    public void createTables(SQLiteDatabase database, ConnectionSource connectionSource) throws Exception {
        TableUtils.createTable(connectionSource, CacheOrm.class);
    }

    @Override
    public String getCacheFromUrl(String urlRequest) throws Exception {
        CacheOrm cacheOrm = this.getCacheOrmAuthenticated(urlRequest);

        if (cacheOrm != null) {
            return cacheOrm.getBodyRequest();
        } else {
            return null;
        }
    }

    @Override
    public void saveCache(String urlRequest, String bodyRequest) throws Exception {
        // Picks the first session whose authenticated column is true. If there is none,
        // queryForFirst gives null and the row is saved with a null session, which the join in
        // getCacheOrmAuthenticated then cannot match.
        QueryBuilder<SessionOrm, Integer> sessionOrmIntegerQueryBuilder = this.getSessionOrmRuntimeExceptionDao().queryBuilder();
        sessionOrmIntegerQueryBuilder.where().eq("authenticated", true);
        PreparedQuery<SessionOrm> sessionOrmIntegerPreparedQuery = sessionOrmIntegerQueryBuilder.prepare();
        // Reads the field directly, because the getter call above has already filled it.
        SessionOrm sessionOrm = this.sessionOrmRuntimeExceptionDao.queryForFirst(sessionOrmIntegerPreparedQuery);

        // Any existing entry for the URL is removed first, so the new body replaces it rather than
        // sitting beside it.
        if (this.getCacheOrmAuthenticated(urlRequest) != null) {
            this.deleteCache(urlRequest);
        }

        CacheOrm cacheOrm = new CacheOrm(0, sessionOrm, urlRequest, bodyRequest, System.currentTimeMillis());

        this.getCacheOrmIntegerRuntimeExceptionDao().create(cacheOrm);
    }

    @Override
    public boolean isExpired(String urlRequest, Long timeExpirated) throws Exception {
        boolean exists = false;
        CacheOrm cacheOrm = getCacheOrmAuthenticated(urlRequest);

        // True only when an entry exists and its age exceeds the lifetime: an entry created at
        // 1000 with timeExpirated 500 is expired at 1600 (1500 < 1600) but not at 1500. With no
        // entry the result is false, and timeExpirated is then never unboxed.
        if (cacheOrm != null && cacheOrm.getDateCreated() + timeExpirated < System.currentTimeMillis())
            exists = true;

        return exists;
    }

    @Override
    public void deleteCache(String urlRequest) throws Exception {
        CacheOrm cacheOrm = this.getCacheOrmAuthenticated(urlRequest);

        if (cacheOrm != null) {
            this.getCacheOrmIntegerRuntimeExceptionDao().delete(cacheOrm);
        }
    }

    /**
     * Returns null when nothing matches. getCacheFromUrl, deleteCache, isExpired and saveCache all
     * look entries up here, so rows tied to a session that is not authenticated are never read,
     * replaced or deleted by this class.
     */
    CacheOrm getCacheOrmAuthenticated(String urlRequest) throws Exception {

        // cache entry for the url, joined with the authenticated session
        QueryBuilder<SessionOrm, Integer> sessionOrmIntegerQueryBuilder = this.getSessionOrmRuntimeExceptionDao().queryBuilder();
        QueryBuilder<CacheOrm, Integer> cacheOrmIntegerQueryBuilder = getCacheOrmIntegerRuntimeExceptionDao().queryBuilder();

        sessionOrmIntegerQueryBuilder.where().eq("authenticated", true);
        cacheOrmIntegerQueryBuilder.join(sessionOrmIntegerQueryBuilder);
        cacheOrmIntegerQueryBuilder.where().eq("urlRequest", urlRequest);

        return cacheOrmIntegerQueryBuilder.queryForFirst();
    }
}
