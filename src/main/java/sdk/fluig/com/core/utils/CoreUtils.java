/*
 * Static helpers shared across the SDK. validateConfigurationState checks an ApiConfigurable and
 * throws a WelreliaException naming what is absent, and getBaseUrlServer reduces a URL to its host
 * part. The testConnectionHttp overloads pass a server check to ConnectionUtils, which reports
 * back through the callback. Factory methods pick a Signable by key setting and Android version,
 * or wrap a CacheStorable in a Cacheable, and three methods keep one temporary JWT and its save
 * time in a private preferences file.
 */
package sdk.fluig.com.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;

import sdk.welrelia.com.apireturns.pojos.core.JwtInformation;
import sdk.welrelia.com.core.cache.CacheDataBase;
import sdk.welrelia.com.core.cache.Cacheable;
import sdk.fluig.com.core.configuration.ApiConfigurable;
import sdk.fluig.com.core.configuration.ConfigurationUtils;
import sdk.fluig.com.core.enums.ConfigurationValidateType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.welrelia.com.core.signature.EncodeDefault;
import sdk.welrelia.com.core.signature.EncodeRSAKey;
import sdk.welrelia.com.core.signature.EncodeRSAKey28;
import sdk.welrelia.com.core.signature.EncodeRSAKeyPrior23Version;
import sdk.welrelia.com.core.signature.Signable;
import sdk.fluig.com.core.utils.connection.CallBackConnection;
import sdk.fluig.com.core.utils.connection.ConnectionAction;
import sdk.fluig.com.core.utils.connection.ConnectionImpl;
import sdk.fluig.com.core.utils.connection.ConnectionUtils;
import sdk.fluig.com.datasource.configuration.CacheStorable;

public class CoreUtils {

    public static final String SDK_STORE_KEY = "welreliaSDK";

    /**
     * Types are checked in the order given, null types are skipped, and the loop stops after the
     * first type that fails. With no types at all, only a null configurable is caught.
     */
    public static void validateConfigurationState(String urlApi, ApiConfigurable configurable, ConfigurationValidateType... configurationValidateTypes)
            throws WelreliaException {
        boolean invalid = false;
        // This default is kept only when the configurable itself is null, because each failing
        // check below overwrites it.
        WelreliaException.WelreliaErrorType errorType = WelreliaException.WelreliaErrorType.API_CONFIGURATION_NOT_INFORMED;

        if (configurable == null) {
            invalid = true;
        }

        if (!invalid) {
            for (ConfigurationValidateType configurationValidateType : configurationValidateTypes) {
                if (configurationValidateType == null)
                    continue;
                // ALL falls through every check; any other type checks only itself
                switch (configurationValidateType) {
                    case ALL:
                    case APPLICATION_KEY: {
                        if (configurable.getAuthenticable() == null || configurable.getAuthenticable().getConsumerKey() == null) {
                            errorType = WelreliaException.WelreliaErrorType.API_CONFIGURATION_APPLICATION_KEY_NOT_INFORMED;
                            invalid = true;
                        }

                        // For ALL every check runs and each failure overwrites errorType, so the
                        // last failure wins. With no consumer key and no server version, the error
                        // is API_CONFIGURATION_VERSION_NOT_INFORMED.
                        if (!configurationValidateType.equals(ConfigurationValidateType.ALL)) {
                            break;
                        }
                    }
                    case SESSION_TOKEN: {
                        // Passes if either an access token or a refresh token is present.
                        if (configurable.getAuthenticable() == null ||
                                (configurable.getAuthenticable().getAccessToken() == null && configurable.getAuthenticable().getRefreshToken() == null)) {
                            errorType = WelreliaException.WelreliaErrorType.API_CONFIGURATION_SESSION_TOKEN_NOT_INFORMED;
                            invalid = true;
                        }

                        if (!configurationValidateType.equals(ConfigurationValidateType.ALL)) {
                            break;
                        }
                    }
                    case URL: {
                        // Passes when the configurable has its own URL connection, so urlApi may
                        // then be null or empty.
                        if (configurable.getUrlConnection() == null && (urlApi == null || urlApi.isEmpty())) {
                            errorType = WelreliaException.WelreliaErrorType.API_CONFIGURATION_URL_NOT_INFORMED;
                            invalid = true;
                        }

                        if (!configurationValidateType.equals(ConfigurationValidateType.ALL)) {
                            break;
                        }
                    }
                    case VERSION_SERVER: {
                        if (configurable.getVersionServer() == null) {
                            errorType = WelreliaException.WelreliaErrorType.API_CONFIGURATION_VERSION_NOT_INFORMED;
                            invalid = true;
                        }

                        if (!configurationValidateType.equals(ConfigurationValidateType.ALL)) {
                            break;
                        }
                    }
                }

                // This test sits after the switch, so ALL still runs all four checks before the
                // loop stops.
                if (invalid) {
                    break;
                }
            }
        }

        if (invalid) {
            throw new WelreliaException("", "", "", "", errorType);
        }
    }

    public static String getBaseUrlServer(String urlServer) {
        String urlServerTemp = urlServer;

        if (urlServerTemp != null) {
            int index = urlServerTemp.indexOf("://");
            if (index != -1) {
                urlServerTemp = urlServerTemp.substring(index + 3);  // +3 is offset for having url without http, 3 is a length of "://"
            }
            index = urlServerTemp.startsWith("www.") ? 0 : -1;
            if (index != -1) {
                urlServerTemp = urlServerTemp.substring(index + 4); // +4 is offset for having url without www, 4 is a length of "www."
            }
            // Runs after the scheme is removed, so the slashes of "://" are gone and the first "/"
            // starts the path.
            index = urlServerTemp.indexOf("/");
            if (index != -1) {
                urlServerTemp = urlServerTemp.substring(0, index);
            }
        }

        return urlServerTemp;
    }

    /**
     * Returns at once. The result arrives later through the callback, and the requests go through
     * ConnectionImpl.
     */
    public static void testConnectionHttp(final String server, final CallBackConnection callBackConnection) {
        new ConnectionUtils(new ConnectionImpl()).testConnectionHttp(server, callBackConnection);
    }

    /**
     * Package-private overload that runs the same check through any supplied ConnectionAction.
     */
    static void testConnectionHttp(final String server, final CallBackConnection callBackConnection, ConnectionAction connectionAction) {
        new ConnectionUtils(connectionAction).testConnectionHttp(server, callBackConnection);
    }

    public static Intent getIntentBroadcast() {
        return new Intent(CoreConstants.BROADCAST_EVENTS);
    }

    public static ConfigurationUtils getConfigurationUtils() {
        return new ConfigurationUtils();
    }

    /**
     * With KEYS_ENCRYPTED off, EncodeDefault is used on every version. Otherwise the API level
     * decides: 28 and up gets EncodeRSAKey28, 23 to 27 gets EncodeRSAKey, and below 23 gets
     * EncodeRSAKeyPrior23Version. For example, a level 26 device gets EncodeRSAKey.
     */
    public static Signable getSignableDefault(Context context) {
        if (!CoreConstants.KEYS_ENCRYPTED) {
            return new EncodeDefault(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return new EncodeRSAKey28(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return new EncodeRSAKey(context);
            } else {
                return new EncodeRSAKeyPrior23Version(context);
            }
        }
    }

    public static Cacheable getCacheableDefault(CacheStorable cacheStorable) {
        return new CacheDataBase(cacheStorable);
    }

    /**
     * The whole argument is base64url-decoded (RFC 7519) and parsed as JwtInformation JSON.
     * Invalid Base64 or JSON throws, and the bytes become text in the platform charset.
     */
    public static JwtInformation convertJwtIntoObject(String access_token) throws Exception {
        byte[] data = Base64.decode(access_token, Base64.URL_SAFE);
        String text = new String(data);
        return new Gson().fromJson(text, JwtInformation.class);
    }

    /**
     * Overwrites any earlier token in the "jTemp" file and stores the current epoch milliseconds
     * beside it. apply() writes to disk in the background, but later reads in this process already
     * see the new values.
     */
    public static void setTokenTemp(Context context, String tokenJwt) {
        SharedPreferences.Editor storage = context.getSharedPreferences("jTemp", Context.MODE_PRIVATE).edit();
        storage.putString("token", tokenJwt);
        storage.putLong("token_created", System.currentTimeMillis());
        storage.apply();
    }

    /**
     * Returns an empty string when no token has been saved.
     */
    public static String getTokenTemp(Context context) {
        return context.getSharedPreferences("jTemp", Context.MODE_PRIVATE).getString("token", "");
    }

    /**
     * Returns 0 when no token has been saved, otherwise the epoch milliseconds at which
     * setTokenTemp ran.
     */
    public static Long getDateTokenTemp(Context context) {
        return context.getSharedPreferences("jTemp", Context.MODE_PRIVATE).getLong("token_created", 0L);
    }

}
