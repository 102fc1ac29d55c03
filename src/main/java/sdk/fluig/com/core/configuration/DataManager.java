/*
 * Keeps login sessions, tenants, servers and users in a Storable and rebuilds API configurations
 * from them. createSession takes the connection URL from the configuration, or for manual sessions
 * from the user's server info. It rejects a login already stored for that server, reuses a stored
 * tenant or server when one exists, and then saves a new active session. The other methods read
 * the authenticated session to rebuild configuration, update its tokens or server version, log out
 * or switch sessions. Write methods turn other exceptions into WelreliaException, while read
 * methods print failures and return null or false.
 */
package sdk.fluig.com.core.configuration;

import android.util.Patterns;

import java.net.URL;
import java.util.ArrayList;

import sdk.welrelia.com.apireturns.pojos.core.UserReturn;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.utils.CoreUtils;
import sdk.fluig.com.datasource.configuration.CacheStorable;
import sdk.fluig.com.datasource.configuration.DocumentsStorable;
import sdk.fluig.com.datasource.configuration.LmsStorable;
import sdk.fluig.com.datasource.configuration.ProcessStorable;
import sdk.fluig.com.datasource.configuration.Storable;
import sdk.fluig.com.datasource.model.SessionType;
import sdk.fluig.com.datasource.model.core.Server;
import sdk.fluig.com.datasource.model.core.Session;
import sdk.fluig.com.datasource.model.core.Tenant;
import sdk.fluig.com.datasource.model.core.User;

class DataManager {
    private final Storable storable;

    public DataManager(Storable storable) {
        this.storable = storable;
    }

    public void createSession(ApiConfigurable apiConfiguration, UserReturn user) throws Exception {

        try {

            if (apiConfiguration.getAuthenticable().getTypeSession().equals(SessionType.MANUAL.toString()) && user.getServerInfoDTO() != null && user.getServerInfoDTO().getServerURL() != null && !user.getServerInfoDTO().getServerURL().isEmpty() && isValidUrl(user.getServerInfoDTO().getServerURL())) {
                URL parsedURL = new URL(user.getServerInfoDTO().getServerURL());

                String protocol = parsedURL.getProtocol();
                String host = parsedURL.getHost();
                int port = parsedURL.getPort();

                // protocol://host[:port]
                apiConfiguration.setUrlConnection(protocol + "://" + host + (port != -1 ? ":" + port : ""));
            }

            // The session, tenant and server lookups are keyed on this base URL, while a newly
            // built Server also keeps the full connection URL.
            String baseUrlServer = CoreUtils.getBaseUrlServer(apiConfiguration.getUrlConnection());

            ArrayList<Session> sessions = storable.getSessionByUrlAndLogin(baseUrlServer, user.getLogin());

            // A second login for the same user on the same base URL fails here, before anything is
            // written.
            if (sessions.size() > 0) {
                throw new WelreliaException("", "", "", "", WelreliaException.WelreliaErrorType.USER_SERVER_ALREADY_EXISTS);
            }

            // A stored tenant with this code on this server is reused. Otherwise a new tenant is
            // built on the stored server, or on a new server if none is stored for the base URL.
            Tenant tenant = storable.getTenantByUrlAndCode(baseUrlServer, user.getTenantInfoDTO().getTenantCode());

            if (tenant == null) {
                Server server = storable.getServerByUrl(baseUrlServer);

                if (server == null) {
                    server = new Server(0, baseUrlServer, apiConfiguration.getUrlConnection(), apiConfiguration.getVersionServer());
                }

                tenant = new Tenant(0, server, user.getTenantInfoDTO().getTenantDescription(), user.getTenantInfoDTO().getTenantCode(), user.getTenantInfoDTO().getTenantId());
            }

            // New User, Tenant, Server and Session objects are passed to the storable with id 0.
            User userLocal = new User(0, user.getAlias(), user.getFullName(), user.getLastUpdateDate(), user.getCode(), user.getId(), user.getLogin(), user.getEmail(), user.getIdpId());

            // The session is built with the active flag set to true, and its credentials and
            // tokens are copied from the configuration's authenticable.
            Session session = new Session(0, userLocal, tenant, apiConfiguration.getAuthenticable().getProtocol().getCode(), apiConfiguration.getAuthenticable().getConsumerKey(), apiConfiguration.getAuthenticable().getConsumerSecret(), apiConfiguration.getAuthenticable().getAccessToken(), apiConfiguration.getAuthenticable().getPrivateToken(), true, apiConfiguration.getAuthenticable().getTypeSession(), apiConfiguration.getAuthenticable().getIdentityUrl(), apiConfiguration.getAuthenticable().getRefreshToken());

            storable.createSession(session, true);

        } catch (WelreliaException ex) {
            // A WelreliaException is rethrown unchanged so its error type survives. Any other
            // exception is wrapped with its message and its cause's message, or an empty string
            // when there is no cause.
            throw ex;
        } catch (Exception ex) {
            throw new WelreliaException(ex.getMessage(), "", "", ex.getCause() != null ? ex.getCause().getMessage() : "", ex);
        }
    }

    /**
     * With no authenticated session, the null dereference is caught and surfaces as a wrapped
     * WelreliaException.
     */
    public void updateRefrehToken(String refresh) throws Exception {
        try {
            Session session = storable.getSessionAuthenticated();
            session.setRefreshToken(refresh);
            storable.updateRefreshToken(session);
        } catch (WelreliaException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new WelreliaException(ex.getMessage(), "", "", ex.getCause() != null ? ex.getCause().getMessage() : "", ex);
        }
    }

    /**
     * Follows the authenticated session to its tenant's server, sets the version on that object
     * and then persists it through updateServer.
     */
    public void updateServerVersion(String welreliaVersion) throws Exception {
        try {
            Server server = storable.getSessionAuthenticated().getTenant().getServer();
            server.setVersion(welreliaVersion);
            storable.updateServer(server);
        } catch (WelreliaException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new WelreliaException(ex.getMessage(), "", "", ex.getCause() != null ? ex.getCause().getMessage() : "", ex);
        }
    }


    /**
     * Returns false both when no session is authenticated and when the storable throws.
     */
    public boolean isAuthenticated() {
        try {
            if (storable.isAuthenticated()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rebuilds configuration from the stored server URL, version, protocol and tokens of the
     * authenticated session. Any failure, including having no authenticated session, is logged as
     * SDK_NOT_INITIALIZED and yields null.
     */
    public ApiConfigurable getConfigurationAuthenticated() {

        try {

            Session session = storable.getSessionAuthenticated();

            return ConfigurationUtils.createApiConfiguration(session.getTenant().getServer().getUrl(), session.getTenant().getServer().getVersion(), AppSignable.getInstance(), session.getProtocol(), session.getConsumerKey(), session.getConsumerSecret(), session.getSessionToken(), session.getSecretToken(), false, session.getTypeSession(), session.getIdentityUrl(), session.getRefreshToken(), CoreUtils.getCacheableDefault(storable.getCacheStorable()));

        } catch (Exception ex) {
            LogSDK.e(WelreliaException.WelreliaErrorType.SDK_NOT_INITIALIZED.toString(), ex);
        }
        return null;
    }

    public ApiConfigurable getConfigurationFromSession(int sessionID) {

        try {

            ArrayList<Session> sessions = storable.getSessions();

            // Linear scan of all stored sessions for the first one with this id. Null is returned
            // when none matches or the lookup fails.
            for (Session session : sessions) {
                if (session.getId() == sessionID) {
                    return ConfigurationUtils.createApiConfiguration(session.getTenant().getServer().getUrl(), session.getTenant().getServer().getVersion(), AppSignable.getInstance(), session.getProtocol(), session.getConsumerKey(), session.getConsumerSecret(), session.getSessionToken(), session.getSecretToken(), false, session.getTypeSession(), session.getIdentityUrl(), session.getRefreshToken(), CoreUtils.getCacheableDefault(storable.getCacheStorable()));
                }
            }

        } catch (Exception ex) {
            LogSDK.e(WelreliaException.WelreliaErrorType.SDK_NOT_INITIALIZED.toString(), ex);
        }
        return null;
    }

    /**
     * Removes only the authenticated session. It returns false when nothing is authenticated or
     * removal throws.
     */
    public boolean logout() {
        try {
            if (isAuthenticated()) {
                storable.removeSession(storable.getSessionAuthenticated());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Null signals a storage failure, which callers must tell apart from an empty list.
     */
    public ArrayList<Session> getSessions() {
        try {
            return storable.getSessions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Busca todos os usuarios salvos no banco
    public ArrayList<User> getUsers() {
        try {
            return storable.getUsers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Busca todos os tenants salvos no banco
    public ArrayList<Tenant> getTenants() {
        try {
            return storable.getTenants();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Busca todos os servidores salvos no banco
    public ArrayList<Server> getServers() {
        try {
            return storable.getServers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public User getLoggedUser() {
        try {
            Session session = storable.getSessionAuthenticated();

            // Null when no session is authenticated, as well as on failure.
            if (session != null)
                return session.getUser();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Server getLoggedServer() {
        try {
            Session session = storable.getSessionAuthenticated();

            // Gives the server through the session's tenant, or null when no session is
            // authenticated.
            if (session != null)
                return session.getTenant().getServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Switching is only done while some session is already authenticated; otherwise the given
     * session is not selected and false is returned.
     */
    public boolean selectSession(Session session) {
        try {
            if (isAuthenticated()) {
                storable.selectSession(session);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * This and the next three getters hand out the storable's sub-stores, or null if getting one
     * throws.
     */
    public ProcessStorable getProcessStorable() {
        try {
            return storable.getProcessStorable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public DocumentsStorable getDocumentsStorable() {
        try {
            return storable.getDocumentsStorable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public LmsStorable getLmsStorable() {
        try {
            return storable.getLmsStorable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public CacheStorable getCacheStorable() {
        try {
            return storable.getCacheStorable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean isValidUrl(String url) {
        // Lowercasing applies to the pattern check only; the URL later parsed in createSession
        // keeps its original case.
        url = url.toLowerCase();
        return Patterns.WEB_URL.matcher(url).matches();
    }

}
