package sdk.fluig.com.datasource.model.core;

/**
 * A stored session: the user and tenant it belongs to, the authentication protocol code and the
 * credentials as stored (encrypted by the Signable). typeSession is a SessionType name. Only one
 * session is authenticated at a time. Id 0 marks a session not yet stored.
 */
public class Session {
    private int id;
    private User user;
    private Tenant tenant;
    private String protocol;
    private String consumerKey;
    private String consumerSecret;
    private String sessionToken;
    private String secretToken;
    private boolean authenticated;
    private String typeSession;
    private String identityUrl;
    private String refreshToken;

    public Session(int id, User user, Tenant tenant, String protocol, String consumerKey, String consumerSecret, String sessionToken, String secretToken, boolean authenticated, String typeSession, String identityUrl, String refreshToken) {
        this.id = id;
        this.user = user;
        this.tenant = tenant;
        this.protocol = protocol;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.sessionToken = sessionToken;
        this.secretToken = secretToken;
        this.authenticated = authenticated;
        this.typeSession = typeSession;
        this.identityUrl = identityUrl;
        this.refreshToken = refreshToken;
    }

    public int getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSecretToken() {
        return secretToken;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public String getTypeSession() {
        return typeSession;
    }

    public String getIdentityUrl() {
        return identityUrl;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
