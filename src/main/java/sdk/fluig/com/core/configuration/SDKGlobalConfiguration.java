/*
 * Holds one process-wide ApiConfigurable in a static field and exposes its version, URL and
 * credentials. Every getter returns null while no configuration is set, and setApiConfigurable is
 * package-private, so only code in this package installs it. The consumer key and access token are
 * held encrypted and decrypted through the authenticable's Signable on each read. The
 * session-aware getters treat id 0 as the global configuration and fall back to it when
 * DataConfiguration returns none for the id.
 */
package sdk.fluig.com.core.configuration;

import androidx.annotation.VisibleForTesting;

public class SDKGlobalConfiguration {

    private static ApiConfigurable mApiConfigurable;

    @VisibleForTesting
    static ApiConfigurable getApiConfigurable() {
        return mApiConfigurable;
    }

    static void setApiConfigurable(ApiConfigurable mApiConfigurable) {
        SDKGlobalConfiguration.mApiConfigurable = mApiConfigurable;
    }

    public static boolean isApiConfigurableAvailable() {
        return mApiConfigurable != null;
    }

    public static String getWelreliaVersion() {
        return mApiConfigurable != null ? mApiConfigurable.getVersionServer() : null;
    }

    public static String getConsumerKey() throws Exception {
        // Decryption runs on every call; the stored value stays encrypted.
        return mApiConfigurable != null ? mApiConfigurable.getAuthenticable().getSignable().decryptString(mApiConfigurable.getAuthenticable().getConsumerKey()) : null;
    }

    public static String getAccessToken() throws Exception {
        return mApiConfigurable != null ? mApiConfigurable.getAuthenticable().getSignable().decryptString(mApiConfigurable.getAuthenticable().getAccessToken()) : null;
    }

    /**
     * Unlike the consumer key and access token, the JWT is returned as stored, with no decryption.
     */
    public static String getJwtToken() throws Exception {
        return mApiConfigurable != null ? mApiConfigurable.getAuthenticable().getJwtToken() : null;
    }

    public static Long getJwtDateCreated() throws Exception {
        return mApiConfigurable != null ? mApiConfigurable.getAuthenticable().getJwtDateCreated() : null;
    }

    public static String getUrlConnection() {
        return mApiConfigurable != null ? mApiConfigurable.getUrlConnection() : null;
    }

    public static String getWelreliaVersionFromSession(int sessionID) {
        // Id 0 selects the global configuration instead of a stored session.
        if (sessionID == 0) {
            return getWelreliaVersion();
        } else {

            ApiConfigurable apiConfigurable = DataConfiguration.getConfigurationFromSession(sessionID);

            // An unknown id, or a failed lookup that yields null, falls back to the global version
            // rather than returning null.
            if (apiConfigurable == null) {
                return getWelreliaVersion();
            } else {
                return apiConfigurable.getVersionServer();
            }
        }
    }

    public static String getConsumerKeyFromSession(int sessionID) throws Exception {
        if (sessionID == 0) {
            return getConsumerKey();
        } else {

            ApiConfigurable apiConfigurable = DataConfiguration.getConfigurationFromSession(sessionID);

            if (apiConfigurable == null) {
                return getConsumerKey();
            } else {
                // The stored session's key is decrypted with that session's own Signable.
                return apiConfigurable.getAuthenticable().getSignable().decryptString(apiConfigurable.getAuthenticable().getConsumerKey());
            }
        }
    }

    /**
     * Stamps the creation time in epoch milliseconds together with the token, so getJwtDateCreated
     * matches the latest JWT. The call is ignored when there is no configuration or authenticable.
     */
    public static void setJwtToken(String jwt) {
        if (mApiConfigurable != null && mApiConfigurable.getAuthenticable() != null) {
            mApiConfigurable.getAuthenticable().setJwtToken(jwt);
            mApiConfigurable.getAuthenticable().setJwtDateCreated(System.currentTimeMillis());
        }
    }

    /**
     * The call is ignored when no configuration is set.
     */
    public static void setVersion(String version) {
        if (mApiConfigurable != null) {
            mApiConfigurable.setVersionServer(version);
        }
    }
}
