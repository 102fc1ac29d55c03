/*
 * Contract for an authentication holder. It carries the protocol, consumer key and secret, access,
 * refresh, private and JWT tokens, JWT creation time, session type, identity URL and a signer, and
 * it can sign a request object, optionally forced.
 */
package sdk.welrelia.com.core.authentication;

import sdk.welrelia.com.core.signature.Signable;

public interface Authenticable {
    AuthenticationType getProtocol();

    void setProtocol(AuthenticationType protocol);

    String getConsumerKey();

    void setConsumerKey(String consumerKey);

    String getConsumerSecret();

    void setConsumerSecret(String consumerSecret);

    String getAccessToken();

    void setAccessToken(String accessToken);

    String getJwtToken();

    void setJwtToken(String jwtToken);

    Long getJwtDateCreated();

    void setJwtDateCreated(Long expiration);

    String getPrivateToken();

    void setPrivateToken(String privateToken);

    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    String getTypeSession();

    void setTypeSession(String typeSession);

    String getIdentityUrl();

    void setIdentityUrl(String identityUrl);

    Signable getSignable();

    void setSignable(Signable signable);

    /**
     * Takes an untyped request and may throw any Throwable.
     */
    void signRequisition(Object requisition, boolean force) throws Throwable;
}
