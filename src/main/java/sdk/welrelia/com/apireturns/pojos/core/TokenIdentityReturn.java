package sdk.welrelia.com.apireturns.pojos.core;

import com.google.gson.annotations.SerializedName;

/**
 * Tokens of the identity service: the JWT, the refresh token that renews it and the access
 * token a server login is made with.
 */
public class TokenIdentityReturn {

    @SerializedName("jwt")
    private String jwt;
    @SerializedName("refreshToken")
    private String refreshToken;
    @SerializedName("accessToken")
    private String accessToken;

    public String getJwt() {
        return jwt;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
