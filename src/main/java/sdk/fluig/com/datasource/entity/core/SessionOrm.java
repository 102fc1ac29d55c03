/*
 * Maps a stored session to OrmLite columns. User and tenant are kept as foreign references, and
 * the other fields are plain columns. OrmLite builds instances on queries through the no-argument
 * constructor. Code that saves a row uses the full constructor. After construction only the user
 * and tenant can be changed, through their setters; every other column keeps the value it was
 * built with.
 */
package sdk.fluig.com.datasource.entity.core;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the session table; its user and tenant are loaded with it. Queries select by the
 * authenticated column.
 */
@DatabaseTable(tableName = "session")
public class SessionOrm {

    /**
     * Assigned by the database on create; it stays 0 in an object that has not been stored.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Only the user's id is written to this row. That user row should be created first so its
     * generated id, not 0, is the one stored.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private UserOrm userOrm;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private TenantOrm tenantOrm;
    @DatabaseField
    private String protocol;
    @DatabaseField
    private String consumerKey;
    @DatabaseField
    private String consumerSecret;
    /**
     * Session and secret tokens are stored as strings exactly as given to the constructor.
     */
    @DatabaseField
    private String sessionToken;
    @DatabaseField
    private String secretToken;
    @DatabaseField
    private boolean authenticated;
    @DatabaseField
    private String typeSession;
    @DatabaseField
    private String identityUrl;
    @DatabaseField
    private String refreshToken;

    /**
     * Needed by OrmLite, which creates the object by reflection and then fills its fields from the
     * row.
     */
    SessionOrm() {
        // for OrmLite
    }

    /**
     * Id 0 lets the database generate the id on create.
     */
    public SessionOrm(int id, UserOrm userOrm, TenantOrm tenantOrm, String protocol, String consumerKey, String consumerSecret, String sessionToken, String secretToken, boolean authenticated, String typeSession, String identityUrl, String refreshToken) {
        this.id = id;
        this.userOrm = userOrm;
        this.tenantOrm = tenantOrm;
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

    public UserOrm getUserOrm() {
        return userOrm;
    }

    /**
     * Lets a caller attach a user row after construction, for example one that has just been
     * created and so has its id.
     */
    public void setUserOrm(UserOrm userOrm) {
        this.userOrm = userOrm;
    }

    public TenantOrm getTenantOrm() {
        return tenantOrm;
    }

    public void setTenantOrm(TenantOrm tenantOrm) {
        this.tenantOrm = tenantOrm;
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
}
