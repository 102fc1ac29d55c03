/*
 * Contract the SDK uses for stored login state and for reaching per-feature storage. Servers are
 * found by base URL, tenants by base URL and code, and sessions by base URL and login. The
 * implementation shown is obtained through DatabaseOrmHelper.getInstance, and each such call
 * should be paired with release. createSession can set the authenticated mark and selectSession
 * moves it, while isAuthenticated and getSessionAuthenticated read it back.
 */
package sdk.fluig.com.datasource.configuration;

import java.util.ArrayList;

import sdk.fluig.com.datasource.model.core.Server;
import sdk.fluig.com.datasource.model.core.Session;
import sdk.fluig.com.datasource.model.core.Tenant;
import sdk.fluig.com.datasource.model.core.User;

public interface Storable {
    public void release();
    public ArrayList<Session> getSessionByUrlAndLogin(String url, String login) throws Exception;
    public Tenant getTenantByUrlAndCode(String url, String code) throws Exception;
    public Server getServerByUrl(String serverUrl) throws Exception;
    public boolean createSession(Session session, boolean isAutheticated) throws Exception;
    public boolean updateRefreshToken(Session session) throws Exception;
    public boolean updateServer(Server server) throws Exception;
    public boolean isAuthenticated() throws Exception;
    public Session getSessionAuthenticated() throws Exception;
    public void removeSession(Session session) throws Exception;
    public ProcessStorable getProcessStorable();
    public DocumentsStorable getDocumentsStorable();
    public LmsStorable getLmsStorable();
    public CacheStorable getCacheStorable();
    public ArrayList<Session> getSessions() throws Exception;
    public ArrayList<User> getUsers() throws Exception;
    public ArrayList<Tenant> getTenants() throws Exception;
    public ArrayList<Server> getServers() throws Exception;
    public void selectSession(Session session) throws Exception;
}
