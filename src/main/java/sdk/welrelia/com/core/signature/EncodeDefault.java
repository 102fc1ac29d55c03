/*
 * Pass-through Signable: encryptString and decryptString return their input unchanged, setup does
 * nothing and returns the same instance, and getContext returns the Context given at construction.
 */
package sdk.welrelia.com.core.signature;

import android.content.Context;

import java.security.KeyStore;

public class EncodeDefault implements Signable {

    private final Context context;

    public EncodeDefault(Context context) {
        this.context = context;
    }

    EncodeDefault(Context context, KeyStore keyStore) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String decryptString(String encrypted) throws Exception {
        return encrypted;
    }

    @Override
    public String encryptString(String text) throws Exception {
        return text;
    }

    @Override
    public Signable setup() throws Exception {
        return this;
    }
}
