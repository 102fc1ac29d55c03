/*
 * Static facade over one shared DataManager that stores sessions, users, tenants, servers and the
 * per-module storables. initConfigurationDataBase must run before the other calls: while the
 * manager is unset, getDataManager logs SDK_NOT_INITIALIZED and returns null. Methods that check
 * it first then return false or null, or do nothing. Session changes are followed by local events
 * for create, remove and change of session.
 */
package sdk.fluig.com.core.configuration;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;

import sdk.welrelia.com.apireturns.pojos.core.TokenReturn;
import sdk.welrelia.com.apireturns.pojos.core.UserReturn;
import sdk.fluig.com.core.enums.EventsType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.notification.local.EventHandler;
import sdk.fluig.com.core.utils.CoreUtils;
import sdk.fluig.com.datasource.configuration.CacheStorable;
import sdk.fluig.com.datasource.configuration.DocumentsStorable;
import sdk.fluig.com.datasource.configuration.LmsStorable;
import sdk.fluig.com.datasource.configuration.ProcessStorable;
import sdk.fluig.com.datasource.model.SessionType;
import sdk.fluig.com.datasource.model.core.Server;
import sdk.fluig.com.datasource.model.core.Session;
import sdk.fluig.com.datasource.model.core.Tenant;
import sdk.fluig.com.datasource.model.core.User;

public class DataConfiguration {
    /**
     * Shared by every caller; set by initConfigurationDataBase or replaced through the test
     * constructor.
     */
    static DataManager dataManager;

    /**
     * Building an instance overwrites the static manager, so it changes every later static call.
     */
    @VisibleForTesting
    DataConfiguration(DataManager dataManager) {
        DataConfiguration.dataManager = dataManager;
    }

    /**
     * Logs instead of throwing when uninitialized, so callers must handle the null it returns.
     */
    static DataManager getDataManager() {
        if (dataManager == null) {
            LogSDK.e(WelreliaException.WelreliaErrorType.SDK_NOT_INITIALIZED.toString());
        }
        return dataManager;
    }

    /**
     * A second call keeps the existing manager, even when given a different context.
     */
    public static void initConfigurationDataBase(Context context) {
        if (dataManager == null) {
            dataManager = DataConfigurationUtils.getDataManagerDefault(context);
        }
    }

    public static boolean isConfigurationDatabaseInitialized() {
        return dataManager != null;
    }

    /**
     * Starts from the current global configuration at position 0, fills URL, version and tokens,
     * then persists it with the user.
     */
    public static void createSession(Context context, String urlApi, String versionServer, TokenReturn tokenReturn, UserReturn userReturn, @Nullable String urlIdentity, @Nullable String refreshToken, SessionType sessionType) throws Exception {
        if (getDataManager() != null) {
            ApiConfigurable apiConfigurable = getConfigurationFromSession(0);
            apiConfigurable.setUrlConnection(urlApi);
            apiConfigurable.setVersionServer(versionServer);
            // SAAS sessions store the identity URL and the encrypted refresh token; other types
            // store the encrypted access token and token secret from tokenReturn.
            if (sessionType.equals(SessionType.SAAS)) {
                apiConfigurable.getAuthenticable().setIdentityUrl(urlIdentity);
                String s = apiConfigurable.getAuthenticable().getSignable().encryptString(refreshToken);
                apiConfigurable.getAuthenticable().setRefreshToken(s);
            } else {
                String accessToken = apiConfigurable.getAuthenticable().getSignable().encryptString(tokenReturn.getAccessToken());
                apiConfigurable.getAuthenticable().setAccessToken(accessToken);
                String privateToken = apiConfigurable.getAuthenticable().getSignable().encryptString(tokenReturn.getAccessTokenSecret());
                apiConfigurable.getAuthenticable().setPrivateToken(privateToken);
            }
            apiConfigurable.getAuthenticable().setTypeSession(sessionType.toString());

            /**
             * Preenchendo as informações do Token que deve ser armazenado com a sessão
             * */
            CoreUtils.setTokenTemp(context, tokenReturn.getToken());
            // The JWT is set as received, not passed through the Signable, and its date comes from
            // CoreUtils.getDateTokenTemp after the temp token is stored.
            apiConfigurable.getAuthenticable().setJwtToken(tokenReturn.getToken());
            apiConfigurable.getAuthenticable().setJwtDateCreated(CoreUtils.getDateTokenTemp(context));

            // Persisted only after every field is filled, so the stored session carries the
            // encrypted tokens; CREATE_SESSION is sent after that.
            getDataManager().createSession(apiConfigurable, userReturn);
            EventHandler.sendEvent(context, EventsType.CREATE_SESSION);
        }
    }

    /**
     * Passes the token unchanged to the manager; does nothing when uninitialized.
     */
    public static void updateRefreshToken(String token) throws Exception {
        if (getDataManager() != null) {
            getDataManager().updateRefrehToken(token);
        }
    }

    public static void updateServerVersion(String version) throws Exception {
        if (getDataManager() != null) {
            getDataManager().updateServerVersion(version);
        }
    }

    /**
     * Returns false rather than failing when the database was never initialized;
     * ConfigurationUtils.initConfiguration uses this to choose between the stored session and the
     * asset file.
     */
    public static boolean isAuthenticated() {
        if (getDataManager() != null) {
            return dataManager.isAuthenticated();
        }
        return false;
    }

    public static ApiConfigurable getConfigurationAuthenticated() {
        return dataManager.getConfigurationAuthenticated();
    }

    /**
     * REMOVE_SESSION is sent only when a manager exists and its logout has returned.
     */
    public static void logout(Context context) {
        if (getDataManager() != null) {
            dataManager.logout();
            EventHandler.sendEvent(context, EventsType.REMOVE_SESSION);
        }
    }

    public static ArrayList<Session> getSessions() {
        return dataManager.getSessions();
    }

    public static ArrayList<User> getUsers() {
        return dataManager.getUsers();
    }

    public static ArrayList<Tenant> getTenants() {
        return dataManager.getTenants();
    }

    public static ArrayList<Server> getServers() {
        return dataManager.getServers();
    }

    public static User getLoggedUser() {
        if (getDataManager() != null) {
            return dataManager.getLoggedUser();
        }
        return null;
    }

    public static Server getLoggedServer() {
        if (getDataManager() != null) {
            return dataManager.getLoggedServer();
        }
        return null;
    }

    /**
     * CHANGE_SESSION is sent after the manager switches the selected session.
     */
    public static void selectSession(Context context, Session session) {
        dataManager.selectSession(session);
        EventHandler.sendEvent(context, EventsType.CHANGE_SESSION);
    }

    public static ProcessStorable getProcessStorable() {
        return dataManager.getProcessStorable();
    }

    public static DocumentsStorable getDocumentsStorable() {
        return dataManager.getDocumentsStorable();
    }

    public static LmsStorable getLmsStorable() {
        if (getDataManager() != null) {
            return dataManager.getLmsStorable();
        }
        return null;
    }

    public static CacheStorable getCacheStorable() {
        if (getDataManager() != null) {
            return dataManager.getCacheStorable();
        }
        return null;
    }

    /**
     * Position 0 means the in-memory global configuration, not a stored entry; other positions
     * query the manager, so signRequest(1, connection) reads stored session 1. Returns null for
     * non-zero positions when uninitialized.
     */
    public static ApiConfigurable getConfigurationFromSession(int position) {
        if (position == 0) {
            return SDKGlobalConfiguration.getApiConfigurable();
        }
        if (getDataManager() != null) {
            return getDataManager().getConfigurationFromSession(position);
        }
        return null;
    }
}
