package sdk.fluig.com.bll.core.login.base.contract;

import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Contract definition used by the Version Service.
 */
public interface VersionServiceContract {
    /**
     * onVersionSupported gets the raw server version; onVersionNotSupported gets it formatted by
     * WelreliaVersion.
     */
    void onVersionSupported(String version);
    void onVersionNotSupported(String version);
    void onVersionError(WelreliaException exception);
}
