/*
 * The two supported protocols, each carrying a code equal to its constant name.
 */
package sdk.welrelia.com.core.authentication;

public enum AuthenticationType {
    OAuth1("OAuth1"),
    OAuth2("OAuth2");

    private final String code;

    AuthenticationType(String code){
        this.code = code;
    }

    public String getCode(){
        return this.code;
    }
}
