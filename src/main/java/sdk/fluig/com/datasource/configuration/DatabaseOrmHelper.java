/*
 * Keeps the SDK's login state (servers, tenants, users and sessions) in a local SQLite database
 * through ORMLite and exposes it through the Storable contract. Before writes, the static
 * getEntityFrom... methods turn models into ORM entities. After reads, the ...FromEntity methods
 * turn rows back into models, recursing into a session's user and tenant and a tenant's server.
 * DAOs and the four feature sub-helpers are built lazily, cached in fields and handed this helper,
 * so all of them share one connection. Creating a session inserts parent rows first, removing one
 * prunes tenants and servers left unreferenced, and selectSession moves the authenticated flag to
 * one row.
 */
package sdk.fluig.com.datasource.configuration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.datasource.entity.core.ServerOrm;
import sdk.fluig.com.datasource.entity.core.SessionOrm;
import sdk.fluig.com.datasource.entity.core.TenantOrm;
import sdk.fluig.com.datasource.entity.core.UserOrm;
import sdk.fluig.com.datasource.model.core.Server;
import sdk.fluig.com.datasource.model.core.Session;
import sdk.fluig.com.datasource.model.core.Tenant;
import sdk.fluig.com.datasource.model.core.User;

public class DatabaseOrmHelper extends OrmLiteSqliteOpenHelper implements Storable {
    /**
     * Name of the SQLite file shared by the core tables and by every sub-helper's tables.
     */
    private static final String DATABASE_NAME = "welreliaSDK_v2.db";
    /**
     * Passed to the open helper; raising it makes Android call onUpgrade with the stored and new
     * numbers on the next open.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Sub-helpers stay null until the private getters at the end build them, so any method may
     * trigger their creation, onCreate included.
     */
    private DatabaseOrmCacheHelper databaseOrmCacheHelper;
    private DatabaseOrmDocumentsHelper databaseOrmDocumentsHelper;
    private DatabaseOrmLmsHelper databaseOrmLmsHelper;
    private DatabaseOrmProcessHelper databaseOrmProcessHelper;

    /**
     * DAO caches, null until the matching getter first runs; the package-private setters can
     * replace them.
     */
    private RuntimeExceptionDao<SessionOrm, Integer> sessionOrmRuntimeExceptionDao = null;
    private RuntimeExceptionDao<ServerOrm, Integer> serverOrmRuntimeExceptionDao = null;
    private RuntimeExceptionDao<TenantOrm, Integer> tenantOrmRuntimeExceptionDao = null;
    private RuntimeExceptionDao<UserOrm, Integer> userOrmRuntimeExceptionDao = null;

    /**
     * Constructor that OpenHelperManager uses when getInstance asks for a helper; every sub-helper
     * is then built lazily.
     */
    public DatabaseOrmHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Injects a process sub-helper so getProcessDatabase returns it instead of building one; the
     * other sub-helpers are still built lazily.
     */
    DatabaseOrmHelper(Context context, DatabaseOrmProcessHelper databaseOrmProcessHelper) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.databaseOrmProcessHelper = databaseOrmProcessHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, SessionOrm.class);
            TableUtils.createTable(connectionSource, UserOrm.class);
            TableUtils.createTable(connectionSource, ServerOrm.class);
            TableUtils.createTable(connectionSource, TenantOrm.class);

            // Each getter builds its sub-helper on first use and passes this helper in.
            getCacheDatabase().createTables(database, connectionSource);
            getProcessDatabase().createTables(database, connectionSource);
            getLmsDatabase().createTables(database, connectionSource);
            getDocumentsDatabase().createTables(database, connectionSource);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            getCacheDatabase().upgradeDatabase(database, connectionSource, oldVersion, newVersion);
            getProcessDatabase().upgradeDatabase(database, connectionSource, oldVersion, newVersion);
            getLmsDatabase().upgradeDatabase(database, connectionSource, oldVersion, newVersion);
            getDocumentsDatabase().upgradeDatabase(database, connectionSource, oldVersion, newVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RuntimeExceptionDao wraps the ORMLite DAO so SQL errors surface as unchecked
     * RuntimeException; the same instance is reused after the first call.
     */
    public RuntimeExceptionDao<SessionOrm, Integer> getSessionOrmRuntimeExceptionDao() {
        if (sessionOrmRuntimeExceptionDao == null) {
            sessionOrmRuntimeExceptionDao = getRuntimeExceptionDao(SessionOrm.class);
        }
        return sessionOrmRuntimeExceptionDao;
    }

    /**
     * Replaces the cached DAO for package code; the getter then returns this instance unless it is
     * null, in which case a new one is built.
     */
    void setSessionOrmRuntimeExceptionDao(RuntimeExceptionDao<SessionOrm, Integer> sessionOrmRuntimeExceptionDao) {
        this.sessionOrmRuntimeExceptionDao = sessionOrmRuntimeExceptionDao;
    }

    public RuntimeExceptionDao<ServerOrm, Integer> getServerOrmRuntimeExceptionDao() {
        if (serverOrmRuntimeExceptionDao == null) {
            serverOrmRuntimeExceptionDao = getRuntimeExceptionDao(ServerOrm.class);
        }
        return serverOrmRuntimeExceptionDao;
    }

    void setServerOrmRuntimeExceptionDao(RuntimeExceptionDao<ServerOrm, Integer> serverOrmRuntimeExceptionDao) {
        this.serverOrmRuntimeExceptionDao = serverOrmRuntimeExceptionDao;
    }

    public RuntimeExceptionDao<TenantOrm, Integer> getTenantOrmRuntimeExceptionDao() {
        if (tenantOrmRuntimeExceptionDao == null) {
            tenantOrmRuntimeExceptionDao = getRuntimeExceptionDao(TenantOrm.class);
        }
        return tenantOrmRuntimeExceptionDao;
    }

    void setTenantOrmRuntimeExceptionDao(RuntimeExceptionDao<TenantOrm, Integer> tenantOrmRuntimeExceptionDao) {
        this.tenantOrmRuntimeExceptionDao = tenantOrmRuntimeExceptionDao;
    }

    public RuntimeExceptionDao<UserOrm, Integer> getUserOrmRuntimeExceptionDao() {
        if (userOrmRuntimeExceptionDao == null) {
            userOrmRuntimeExceptionDao = getRuntimeExceptionDao(UserOrm.class);
        }
        return userOrmRuntimeExceptionDao;
    }

    void setUserOrmRuntimeExceptionDao(RuntimeExceptionDao<UserOrm, Integer> userOrmRuntimeExceptionDao) {
        this.userOrmRuntimeExceptionDao = userOrmRuntimeExceptionDao;
    }

    /**
     * OpenHelperManager hands back one shared helper and counts its users, so each call here
     * should be matched by one release.
     */
    public static Storable getInstance(Context context) {
        return OpenHelperManager.getHelper(context, DatabaseOrmHelper.class);
    }

    @Override
    public void release() {
        // Lowers the shared usage count; the helper is closed when the count reaches zero.
        OpenHelperManager.releaseHelper();
    }

    /**
     * Rebuilds the model together with its nested user and tenant, and through the tenant its
     * server; a null entity gives null, and so do null nested entities.
     */
    Session getSessionFromEntity(SessionOrm orm) {
        return (orm != null) ? new Session(orm.getId(), getUserFromEntity(orm.getUserOrm()), getTenantFromEntity(orm.getTenantOrm()), orm.getProtocol(), orm.getConsumerKey(), orm.getConsumerSecret(), orm.getSessionToken(), orm.getSecretToken(), orm.isAuthenticated(), orm.getTypeSession(), orm.getIdentityUrl(), orm.getRefreshToken()) : null;
    }

    /**
     * Inverse of getSessionFromEntity, also converting the nested user, tenant and server; it is
     * static, so no helper instance is needed.
     */
    static SessionOrm getEntityFromSession(Session session) {
        return (session != null) ? new SessionOrm(session.getId(), getEntityFromUser(session.getUser()), getEntityFromTenant(session.getTenant()), session.getProtocol(), session.getConsumerKey(), session.getConsumerSecret(), session.getSessionToken(), session.getSecretToken(), session.isAuthenticated(), session.getTypeSession(), session.getIdentityUrl(), session.getRefreshToken()) : null;
    }

    Server getServerFromEntity(ServerOrm orm) {
        return (orm != null) ? new Server(orm.getId(), orm.getUrlBase(), orm.getUrl(), orm.getVersion()) : null;
    }

    static ServerOrm getEntityFromServer(Server server) {
        return (server != null) ? new ServerOrm(server.getId(), server.getUrlBase(), server.getUrl(), server.getVersion()) : null;
    }

    User getUserFromEntity(UserOrm orm) {
        return (orm != null) ? new User(orm.getId(), orm.getAlias(), orm.getName(), orm.getLastUserUpdate(), orm.getCode(), orm.getFoundationId(), orm.getLogin(), orm.getEmail(), orm.getIdpId()) : null;
    }

    static UserOrm getEntityFromUser(User user) {
        return (user != null) ? new UserOrm(user.getId(), user.getAlias(), user.getName(), user.getLastUserUpdate(), user.getCode(), user.getFoundationId(), user.getLogin(), user.getEmail(), user.getIdpId()) : null;
    }

    Tenant getTenantFromEntity(TenantOrm orm) {
        // Also converts the tenant's server entity; a null server stays null on the model.
        return (orm != null) ? new Tenant(orm.getId(), getServerFromEntity(orm.getServerOrm()), orm.getDescription(), orm.getCode(), orm.getFoundationId()) : null;
    }

    static TenantOrm getEntityFromTenant(Tenant tenant) {
        return (tenant != null) ? new TenantOrm(tenant.getId(), getEntityFromServer(tenant.getServer()), tenant.getDescription(), tenant.getCode(), tenant.getFoundationId()) : null;
    }

    /**
     * A null list gives an empty list, while null elements become null entries; the four list
     * conversions below behave the same way.
     */
    ArrayList<SessionOrm> getEntitiesFromSessions(ArrayList<Session> sessions) {
        ArrayList<SessionOrm> entities = new ArrayList<>();
        if (sessions != null) {
            for (Session session : sessions) {
                entities.add(getEntityFromSession(session));
            }
        }
        return entities;
    }

    ArrayList<Session> getSessionsFromEntities(ArrayList<SessionOrm> entities) {
        ArrayList<Session> sessions = new ArrayList<>();
        if (entities != null) {
            for (SessionOrm entity : entities) {
                sessions.add(getSessionFromEntity(entity));
            }
        }
        return sessions;
    }

    ArrayList<User> getUsersFromEntities(ArrayList<UserOrm> userEntities) {
        ArrayList<User> users = new ArrayList<>();
        if (userEntities != null) {
            for (UserOrm userOrm : userEntities) {
                users.add(getUserFromEntity(userOrm));
            }
        }
        return users;
    }

    ArrayList<Tenant> getTenantsFromEntities(ArrayList<TenantOrm> tenantEntities) {
        ArrayList<Tenant> tenants = new ArrayList<>();
        if (tenantEntities != null) {
            for (TenantOrm tenantOrm : tenantEntities) {
                tenants.add(getTenantFromEntity(tenantOrm));
            }
        }
        return tenants;
    }

    ArrayList<Server> getServersFromEntities(ArrayList<ServerOrm> serverEntities) {
        ArrayList<Server> servers = new ArrayList<>();
        if (serverEntities != null) {
            for (ServerOrm serverOrm : serverEntities) {
                servers.add(getServerFromEntity(serverOrm));
            }
        }
        return servers;
    }

    @Override
    public ArrayList<Session> getSessionByUrlAndLogin(String serverUrl, String login) throws Exception {
        QueryBuilder<SessionOrm, Integer> queryBuilderSession = getSessionOrmRuntimeExceptionDao().queryBuilder();
        QueryBuilder<TenantOrm, Integer> queryBuilderTenant = getTenantOrmRuntimeExceptionDao().queryBuilder();
        QueryBuilder<UserOrm, Integer> queryBuilderUser = getUserOrmRuntimeExceptionDao().queryBuilder();
        QueryBuilder<ServerOrm, Integer> queryBuilderServer = getServerOrmRuntimeExceptionDao().queryBuilder();

        queryBuilderServer.where().eq("urlBase", serverUrl);
        queryBuilderUser.where().eq("login", login);
        queryBuilderTenant.join(queryBuilderServer);
        queryBuilderSession.join(queryBuilderTenant).join(queryBuilderUser);

        return getSessionsFromEntities((ArrayList<SessionOrm>) queryBuilderSession.query());
    }

    @Override
    public Tenant getTenantByUrlAndCode(String serverUrl, String code) throws Exception {

        QueryBuilder<TenantOrm, Integer> queryBuilderTenant = getTenantOrmRuntimeExceptionDao().queryBuilder();
        QueryBuilder<ServerOrm, Integer> queryBuilderServer = getServerOrmRuntimeExceptionDao().queryBuilder();

        queryBuilderServer.where().eq("urlBase", serverUrl);
        queryBuilderTenant.where().eq("code", code);
        queryBuilderTenant.join(queryBuilderServer);

        return getTenantFromEntity(queryBuilderTenant.queryForFirst());
    }

    @Override
    public Server getServerByUrl(String url) throws Exception {
        QueryBuilder<ServerOrm, Integer> queryBuilder = getServerOrmRuntimeExceptionDao().queryBuilder();
        queryBuilder.where().eq("urlBase", url);

        // queryForFirst yields null when no server has this base URL, and the conversion passes
        // that null through.
        ServerOrm serverOrm = queryBuilder.queryForFirst();
        return getServerFromEntity(serverOrm);
    }

    @Override
    public boolean createSession(Session session, boolean isAlreadyAuthenticated) throws Exception {
        // Converts the model, including its nested user, tenant and server, then stores it through
        // the entity overload.
        return createSession(getEntityFromSession(session), isAlreadyAuthenticated);
    }

    @Override
    public boolean updateRefreshToken(Session session) throws Exception {
        // ORMLite update writes every column of the row with the entity's id, so all session
        // fields from the model are saved, not only the refresh token. The result is true whenever
        // no exception is thrown.
        SessionOrm sessionOrm = getEntityFromSession(session);
        getSessionOrmRuntimeExceptionDao().update(sessionOrm);
        return true;
    }

    @Override
    public boolean updateServer(Server server) throws Exception {
        // Same full-row update by id, applied to the server.
        ServerOrm serverOrm = getEntityFromServer(server);
        getServerOrmRuntimeExceptionDao().update(serverOrm);
        return true;
    }

    /**
     * Inserts parents before the session so their ids exist for the foreign links.
     * createIfNotExists returns the stored row when the id is already present and otherwise
     * inserts the given one; reassigning its result keeps the links on stored rows. Example: a
     * second login to a server already stored with id 3 reuses row 3 instead of adding a server.
     * The session must carry a tenant with a server, or this throws NullPointerException.
     */
    boolean createSession(SessionOrm sessionOrm, boolean isAlreadyAuthenticated) throws Exception {

        if (isAlreadyAuthenticated) {
            // Clears the flag on every stored session first, so the new session, if flagged, is
            // the only authenticated row.
            updateAllSessionAuthenticated(false);
        }

        ServerOrm serverOrm = getServerOrmRuntimeExceptionDao().createIfNotExists(sessionOrm.getTenantOrm().getServerOrm());
        sessionOrm.getTenantOrm().setServerOrm(serverOrm);

        sessionOrm.setTenantOrm(getTenantOrmRuntimeExceptionDao().createIfNotExists(sessionOrm.getTenantOrm()));
        sessionOrm.setUserOrm(getUserOrmRuntimeExceptionDao().createIfNotExists(sessionOrm.getUserOrm()));

        getSessionOrmRuntimeExceptionDao().create(sessionOrm);

        return true;
    }

    /**
     * There is no where clause, so the value is written to every session row.
     */
    boolean updateAllSessionAuthenticated(boolean authenticated) throws Exception {
        UpdateBuilder<SessionOrm, Integer> updateBuilder = getSessionOrmRuntimeExceptionDao().updateBuilder();
        updateBuilder.updateColumnValue("authenticated", authenticated);
        updateBuilder.update();
        return true;
    }

    boolean updateSessionAuthenticated(SessionOrm sessionOrm, boolean authenticated) throws Exception {
        UpdateBuilder<SessionOrm, Integer> updateBuilder = getSessionOrmRuntimeExceptionDao().updateBuilder();
        updateBuilder.updateColumnValue("authenticated", authenticated);
        // Limits the change to the row with this session's id; other rows keep their flag.
        updateBuilder.where().eq("id", sessionOrm.getId());
        updateBuilder.update();
        return true;
    }

    @Override
    public boolean isAuthenticated() throws Exception {
        boolean isAlreadyAuthenticated = false;

        Session session = getSessionAuthenticated();
        if (session != null) {
            isAlreadyAuthenticated = true;
        }

        return isAlreadyAuthenticated;
    }

    @Override
    public Session getSessionAuthenticated() throws Exception {
        QueryBuilder<SessionOrm, Integer> queryBuilder = getSessionOrmRuntimeExceptionDao().queryBuilder();
        queryBuilder.where().eq("authenticated", true);

        PreparedQuery<SessionOrm> query = queryBuilder.prepare();
        // Reads the field directly, which works because the getter call above has already filled
        // it, so that call must stay first. When several rows are flagged, only the first is
        // returned.
        SessionOrm sessionOrm = sessionOrmRuntimeExceptionDao.queryForFirst(query);
        return getSessionFromEntity(sessionOrm);
    }

    /**
     * Counts sessions whose tenant has this id; removeSession uses it to tell whether a tenant is
     * still referenced.
     */
    public int getSessionCountFromTenant(TenantOrm tenantOrm) throws Exception {
        QueryBuilder<SessionOrm, Integer> queryBuilderSession = getSessionOrmRuntimeExceptionDao().queryBuilder();
        QueryBuilder<TenantOrm, Integer> queryBuilderTenant = getTenantOrmRuntimeExceptionDao().queryBuilder();

        queryBuilderTenant.where().eq("id", tenantOrm.getId());
        queryBuilderSession.join(queryBuilderTenant);

        return (int) queryBuilderSession.countOf();
    }

    public int getTenantCountFromServer(ServerOrm serverOrm) throws Exception {
        QueryBuilder<TenantOrm, Integer> queryBuilderTenant = getTenantOrmRuntimeExceptionDao().queryBuilder();
        QueryBuilder<ServerOrm, Integer> queryBuilderServer = getServerOrmRuntimeExceptionDao().queryBuilder();

        // Counts server rows with this id joined to their tenants, which gives one row per tenant
        // that points to the server, so zero means no tenant uses it.
        queryBuilderServer.where().eq("id", serverOrm.getId());
        queryBuilderServer.join(queryBuilderTenant);

        return (int) queryBuilderServer.countOf();
    }

    @Override
    public void removeSession(Session session) throws Exception {
        SessionOrm sessionOrm = getEntityFromSession(session);
        UserOrm userOrm = sessionOrm.getUserOrm();

        TenantOrm tenantOrm = sessionOrm.getTenantOrm();

        getSessionOrmRuntimeExceptionDao().delete(sessionOrm);
        getUserOrmRuntimeExceptionDao().delete(userOrm);

        // Counted after the delete, so the removed session does not keep its tenant alive.
        int count = getSessionCountFromTenant(tenantOrm);
        if (count == 0) {
            // Taken before the tenant row is deleted, because the count below needs the server's
            // id.
            ServerOrm serverOrm = tenantOrm.getServerOrm();

            getTenantOrmRuntimeExceptionDao().delete(tenantOrm);
            count = getTenantCountFromServer(serverOrm);
            if (count == 0) {
                getServerOrmRuntimeExceptionDao().delete(serverOrm);
            }
        }
    }

    @Override
    public ProcessStorable getProcessStorable() {
        return getProcessDatabase();
    }

    @Override
    public DocumentsStorable getDocumentsStorable() {
        return getDocumentsDatabase();
    }

    @Override
    public LmsStorable getLmsStorable() {
        return getLmsDatabase();
    }

    @Override
    public CacheStorable getCacheStorable() {
        return getCacheDatabase();
    }

    @Override
    public ArrayList<Session> getSessions() throws Exception {
        List<SessionOrm> sessions = getSessionOrmRuntimeExceptionDao().queryForAll();
        return getSessionsFromEntities((ArrayList<SessionOrm>) sessions);
    }

    @Override
    public ArrayList<User> getUsers() throws Exception {
        List<UserOrm> userEntities = getUserOrmRuntimeExceptionDao().queryForAll();
        return getUsersFromEntities((ArrayList<UserOrm>) userEntities);
    }

    @Override
    public ArrayList<Tenant> getTenants() throws Exception {
        List<TenantOrm> tenantEntities = getTenantOrmRuntimeExceptionDao().queryForAll();
        return getTenantsFromEntities((ArrayList<TenantOrm>) tenantEntities);
    }

    @Override
    public ArrayList<Server> getServers() throws Exception {
        List<ServerOrm> serverEntities = getServerOrmRuntimeExceptionDao().queryForAll();
        return getServersFromEntities((ArrayList<ServerOrm>) serverEntities);
    }

    @Override
    public void selectSession(Session session) throws Exception {
        SessionOrm sessionOrm = getEntityFromSession(session);

        updateAllSessionAuthenticated(false);
        updateSessionAuthenticated(sessionOrm, true);
    }

    /**
     * The lazy getters build a sub-helper on first call and reuse it afterwards; each receives
     * this helper, so its DAOs use the same database.
     */
    private DatabaseOrmProcessHelper getProcessDatabase() {
        if (databaseOrmProcessHelper == null) {
            databaseOrmProcessHelper = new DatabaseOrmProcessHelper(this);
        }
        return databaseOrmProcessHelper;
    }

    private DatabaseOrmDocumentsHelper getDocumentsDatabase() {
        if (databaseOrmDocumentsHelper == null) {
            databaseOrmDocumentsHelper = new DatabaseOrmDocumentsHelper(this);
        }
        return databaseOrmDocumentsHelper;
    }

    private DatabaseOrmLmsHelper getLmsDatabase() {
        if (databaseOrmLmsHelper == null) {
            databaseOrmLmsHelper = new DatabaseOrmLmsHelper(this);
        }
        return databaseOrmLmsHelper;
    }

    private DatabaseOrmCacheHelper getCacheDatabase() {
        if (databaseOrmCacheHelper == null) {
            databaseOrmCacheHelper = new DatabaseOrmCacheHelper(this);
        }
        return databaseOrmCacheHelper;
    }
}
