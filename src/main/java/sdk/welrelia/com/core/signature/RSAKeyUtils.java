/*
 * Static helpers behind EncodeRSAKey for RSA-OAEP with keys generated in the store named by
 * CoreConstants. They fetch and load the store, test for an alias, build a KeyGenParameterSpec and
 * generate the pair. They also read the private-key entry and its certificate, and run one cipher
 * pass over UTF-8 or Base64 input. CIPHER_NAME and getAlgorithmParameterSpec together fix the
 * padding, and both directions must use them for a round trip to succeed.
 */
package sdk.welrelia.com.core.signature;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.security.auth.x500.X500Principal;

import sdk.fluig.com.core.utils.CoreConstants;

class RSAKeyUtils {

    static final String CIPHER_NAME = "RSA/ECB/OAEPWithSHA-512AndMGF1Padding";

    static boolean load(KeyStore keyStore) throws Exception {
        // Loading with a null stream initialises the store; containsAlias and getEntry throw
        // KeyStoreException before it.
        keyStore.load(null);
        return true;
    }

    static boolean verifyAliasExists(KeyStore keyStore, String alias) throws Exception {
        return keyStore.containsAlias(alias);
    }

    static KeyGenParameterSpec getKeyGenParameterSpec(final Context context, final String alias) throws Exception {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        end.add(Calendar.YEAR, 5);

        // The key is limited to encrypting and decrypting with OAEP padding, and the SHA-512
        // digest that CIPHER_NAME uses is one of the two authorised below.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
        builder.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512);
        builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP);
        builder.setCertificateSubject(new X500Principal("CN=SDK, O=Example Org, C=BR"));
        // Certificate validity spans from the moment of the call to the same moment five years on.
        builder.setCertificateNotBefore(start.getTime());
        builder.setCertificateNotAfter(end.getTime());
        builder.setCertificateSerialNumber(BigInteger.ONE);

        return builder.build();
    }

    static KeyPairGenerator getKeyPairGenerator() throws Exception {
        return KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, CoreConstants.getKeyStoreName());
    }

    static boolean generateKeyPair(final KeyPairGenerator keyPairGenerator, final AlgorithmParameterSpec keyStoreParameter) throws Exception {
        // The returned KeyPair is not kept; later calls find the keys in the store by alias.
        keyPairGenerator.initialize(keyStoreParameter);
        keyPairGenerator.generateKeyPair();
        return true;
    }

    static KeyStore getKeyStoreInstance() throws Exception {
        return KeyStore.getInstance(CoreConstants.getKeyStoreName());
    }

    static KeyStore.PrivateKeyEntry getEntry(final KeyStore keyStore, final String alias) throws Exception {
        // KeyStore.getEntry returns null for an unknown alias, so callers must run setup first.
        return (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
    }

    static Certificate getCertificate(final KeyStore.PrivateKeyEntry entry) throws Exception {
        return entry.getCertificate();
    }

    static byte[] getByteArrayWithCipher(final Cipher noPaddingCipher, final String text) throws Exception {
        return noPaddingCipher.doFinal(text.getBytes("UTF-8"));
    }

    static byte[] getByteArrayWithCipherDecode(final Cipher noPaddingCipher, final String text) throws Exception {
        return noPaddingCipher.doFinal(Base64.decode(text, Base64.DEFAULT));
    }

    static AlgorithmParameterSpec getAlgorithmParameterSpec() {
        // This spec uses a SHA-512 main digest, MGF1 over SHA-1 and an empty label. With a
        // 2048-bit key, for example, one block holds at most 256 - 2*64 - 2 = 126 plaintext bytes.
        return new OAEPParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
    }

    static int getVersionToChangeSigner() {
        return Build.VERSION.SDK_INT;
    }
}
