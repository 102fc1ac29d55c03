package sdk.welrelia.com.apireturns.pojos.core;

import com.google.gson.annotations.SerializedName;

/**
 * Tokens of a server login: the JWT (token) and the OAuth access token and secret.
 */
public class TokenReturn {

    @SerializedName("token")
    private String token;
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("accessTokenSecret")
    private String accessTokenSecret;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }
}
