/*
 * Static helpers behind EncodeRSAKeyPrior23Version. They open and load the store named by
 * CoreConstants, check for an alias, build a KeyPairGeneratorSpec and generate an RSA pair. They
 * also read the private-key entry and its certificate, and run one cipher pass over UTF-8 or
 * Base64 input. Callers use them in order: getKeyStoreInstance, load and verifyAliasExists, then
 * key generation if needed, and only afterwards getEntry and the cipher helpers.
 */
package sdk.welrelia.com.core.signature;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import sdk.fluig.com.core.utils.CoreConstants;

class RSAKeyPrior23VersionUtils {

    static final String CIPHER_NAME = "RSA/ECB/PKCS1Padding";
    static final String PROVIDER_NAME = "AndroidOpenSSL";

    static boolean load(KeyStore keyStore) throws Exception {
        // A null stream loads the store without a file or password; KeyStore methods such as
        // containsAlias throw until load has run.
        keyStore.load(null);
        return true;
    }

    static boolean verifyAliasExists(KeyStore keyStore, String alias) throws Exception {
        return keyStore.containsAlias(alias);
    }

    /**
     * The certificate is valid from now until five years later, with a fixed subject and serial
     * number 1.
     */
    static KeyPairGeneratorSpec getKeyPairGeneratorSpec(final Context context, final String alias) throws Exception {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        end.add(Calendar.YEAR, 5);

        KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder(context);
        builder.setAlias(alias);
        builder.setStartDate(start.getTime());
        builder.setEndDate(end.getTime());
        builder.setSubject(new X500Principal("CN=SDK, O=Example Org, C=BR"));
        builder.setSerialNumber(BigInteger.ONE);

        return builder.build();
    }

    static KeyPairGenerator getKeyPairGenerator() throws Exception {
        return KeyPairGenerator.getInstance("RSA", CoreConstants.getKeyStoreName());
    }

    /**
     * The returned KeyPair is dropped; callers read the keys back from the store by the spec's
     * alias.
     */
    static boolean generateKeyPair(final KeyPairGenerator keyPairGenerator, final AlgorithmParameterSpec keyStoreParameter) throws Exception {
        keyPairGenerator.initialize(keyStoreParameter);
        keyPairGenerator.generateKeyPair();
        return true;
    }

    static KeyStore getKeyStoreInstance() throws Exception {
        return KeyStore.getInstance(CoreConstants.getKeyStoreName());
    }

    static KeyStore.PrivateKeyEntry getEntry(final KeyStore keyStore, final String alias) throws Exception {
        // No protection parameter is passed. KeyStore.getEntry returns null for an unknown alias,
        // and a non-private-key entry makes the cast throw ClassCastException.
        return (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
    }

    static Certificate getCertificate(final KeyStore.PrivateKeyEntry entry) throws Exception {
        return entry.getCertificate();
    }

    static byte[] getByteArrayWithCipher(Cipher noPaddingCipher, String text) throws Exception {
        return noPaddingCipher.doFinal(text.getBytes("UTF-8"));
    }

    static byte[] getByteArrayWithCipherDecode(Cipher noPaddingCipher, String text) throws Exception {
        // Base64.DEFAULT matches the encoder flag, and the decoder accepts the line breaks that
        // flag inserts.
        return noPaddingCipher.doFinal(Base64.decode(text, Base64.DEFAULT));
    }

    static int getVersionToChangeSigner() {
        return Build.VERSION.SDK_INT;
    }
}
