package sdk.fluig.com.core.utils;

import android.util.Patterns;

public class EmailUtils {

    /**
     * False for null or blank text, or text that is not a whole e-mail address.
     */
    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
