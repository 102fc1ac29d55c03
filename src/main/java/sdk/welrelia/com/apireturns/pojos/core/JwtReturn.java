/*
 * Holds the token field Gson reads from a JWT reply; the setter lets callers replace it.
 */
package sdk.welrelia.com.apireturns.pojos.core;

import com.google.gson.annotations.SerializedName;

/**
 * A new JWT from the server.
 */
public class JwtReturn {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
