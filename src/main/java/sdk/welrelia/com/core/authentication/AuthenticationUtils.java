/*
 * Returns a new AuthenticationImpl on every call; no instance is shared.
 */
package sdk.welrelia.com.core.authentication;

public class AuthenticationUtils {

    public static Authenticable getAuthentication(){
        return new AuthenticationImpl();
    }

}
