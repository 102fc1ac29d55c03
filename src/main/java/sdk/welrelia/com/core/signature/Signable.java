/*
 * Contract for string encoders: call setup, which returns the instance, before encryptString or
 * decryptString.
 */
package sdk.welrelia.com.core.signature;

import android.content.Context;

public interface Signable {
    Context getContext();
    Signable setup() throws Exception;
    String decryptString(String encrypted) throws Exception;
    String encryptString(String text) throws Exception;
}
