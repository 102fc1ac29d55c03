/*
 * Carries an access token, its secret and a login name, which Gson decodes from JSON keys written
 * with underscores. Because the class implements Serializable, an instance and its three String
 * fields can also be written with Java object serialization.
 */
package sdk.welrelia.com.apireturns.pojos.core;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OauthTokenReturn implements Serializable
{

    /**
     * The field and accessor names keep the underscore form of the JSON keys, so
     * getOauth_token_access reads the value stored under "oauth_token_access".
     */
    @SerializedName("oauth_token_access")
    private String oauth_token_access;

    @SerializedName("oauth_token_secret")
    private String oauth_token_secret;


    @SerializedName("login")
    private String login;

    public String getOauth_token_access() {
        return oauth_token_access;
    }

    public void setOauth_token_access(String oauth_token_access) {
        this.oauth_token_access = oauth_token_access;
    }

    public String getOauth_token_secret() {
        return oauth_token_secret;
    }

    public void setOauth_token_secret(String oauth_token_secret) {
        this.oauth_token_secret = oauth_token_secret;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

}
