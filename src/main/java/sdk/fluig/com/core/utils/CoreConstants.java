/*
 * Process-wide settings held as public statics, and any caller can reassign the non-final ones at
 * runtime. CoreUtils reads KEYS_ENCRYPTED to pick a signer and uses BROADCAST_EVENTS as the action
 * of its broadcast intent.
 */
package sdk.fluig.com.core.utils;

import sdk.fluig.com.core.parser.objects.ApplicationType;

public class CoreConstants {

    public static String URL_IDENTITY = "https://app.fluigidentity.com";
    public static Boolean DEBUG_MODE = false;
    public final static String TAG_LOG = "WelreliaSDK";
    public static ApplicationType APPLICATION = null;
    public final static String EVENT_KEY = "EVENT_KEY";
    public static Boolean SHOW_ADVANCED_ACCESS = true;
    public static Boolean BIOMETRY_ENABLE = true;
    public static Boolean KEYS_ENCRYPTED = true;
    public final static String BROADCAST_EVENTS = "sdk_events";
    public static Boolean ACCOUNTS_ENABLE = true;

    public static String getKeyStoreName() {
        return "AndroidKeyStore";
    }
}
