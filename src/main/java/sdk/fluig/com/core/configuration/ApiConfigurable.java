/*
 * Declares the settings one API connection carries: server version, connection URL, authentication
 * object and cache object, each read and replaced through a getter and setter pair.
 */
package sdk.fluig.com.core.configuration;

import sdk.welrelia.com.core.authentication.Authenticable;
import sdk.welrelia.com.core.cache.Cacheable;

public interface ApiConfigurable {
    String getVersionServer();

    void setVersionServer(String versionServer);

    String getUrlConnection();

    void setUrlConnection(String urlConnection);

    Authenticable getAuthenticable();

    void setAuthenticable(Authenticable authenticable);

    Cacheable getCacheable();

    void setCacheable(Cacheable cacheable);
}
