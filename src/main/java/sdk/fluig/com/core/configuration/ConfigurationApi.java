/*
 * Plain mutable holder behind ApiConfigurable; each getter returns what its setter last stored,
 * and every field is null until set.
 */
package sdk.fluig.com.core.configuration;

import sdk.welrelia.com.core.authentication.Authenticable;
import sdk.welrelia.com.core.cache.Cacheable;

/**
 * ConfigurationUtils.getConfigurationDefault returns a fresh instance of this class, which
 * createApiConfiguration then fills field by field.
 */
class ConfigurationApi implements ApiConfigurable{

    private String versionServer;
    private String urlConnection;
    private Authenticable mAuthenticable;
    private Cacheable cacheable;

    @Override
    public String getVersionServer() {
        return versionServer;
    }

    @Override
    public void setVersionServer(String versionServer) {
        this.versionServer = versionServer;
    }

    @Override
    public String getUrlConnection() {
        return urlConnection;
    }

    @Override
    public void setUrlConnection(String urlConnection) {
        this.urlConnection = urlConnection;
    }

    @Override
    public Authenticable getAuthenticable() {
        return mAuthenticable;
    }

    @Override
    public void setAuthenticable(Authenticable mAuthenticable) {
        this.mAuthenticable = mAuthenticable;
    }

    @Override
    public Cacheable getCacheable() {
        return cacheable;
    }

    @Override
    public void setCacheable(Cacheable cacheable) {
        this.cacheable = cacheable;
    }
}
