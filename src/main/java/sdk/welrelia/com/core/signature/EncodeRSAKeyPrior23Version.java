/*
 * Encrypts and decrypts strings with an RSA pair created through KeyPairGeneratorSpec and the
 * helpers in RSAKeyPrior23VersionUtils. setup fetches a store if none was supplied, loads it, and
 * generates keys only when the alias is missing. encryptString reads the public key from the
 * alias's certificate, encrypts the UTF-8 bytes in one PKCS#1 block and Base64-encodes them.
 * decryptString Base64-decodes and decrypts with the entry's private key. No extra cipher
 * parameters are passed, unlike the OAEP classes.
 */
package sdk.welrelia.com.core.signature;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * PKCS#1 v1.5 RSA Signable built on KeyPairGeneratorSpec, with keys stored under alias "welreliaSDK".
 * Run setup first.
 */
public class EncodeRSAKeyPrior23Version implements Signable {

    private KeyStore keyStore;
    private final String SDKKeyStore = "welreliaSDK";
    private final Context context;

    public EncodeRSAKeyPrior23Version(Context context) {
        this.context = context;
    }

    /**
     * Lets a caller supply the store that setup will load instead of fetching one.
     */
    EncodeRSAKeyPrior23Version(Context context, KeyStore keyStore) {
        this.context = context;
        this.keyStore = keyStore;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Signable setup() throws Exception {
        if (keyStore == null) {
            this.keyStore = RSAKeyPrior23VersionUtils.getKeyStoreInstance();
        }

        RSAKeyPrior23VersionUtils.load(keyStore);

        // Skipping generation for an existing alias keeps the pair stable across setup calls.
        if (!RSAKeyPrior23VersionUtils.verifyAliasExists(keyStore, SDKKeyStore)) {
            KeyPairGeneratorSpec keyPairGeneratorSpec = RSAKeyPrior23VersionUtils.getKeyPairGeneratorSpec(context, SDKKeyStore);
            KeyPairGenerator keyPairGenerator = RSAKeyPrior23VersionUtils.getKeyPairGenerator();
            RSAKeyPrior23VersionUtils.generateKeyPair(keyPairGenerator, keyPairGeneratorSpec);
        }
        return this;
    }

    @Override
    public String encryptString(String text) throws Exception {
        final KeyStore.PrivateKeyEntry entry = RSAKeyPrior23VersionUtils.getEntry(keyStore, SDKKeyStore);
        final Certificate certificate = RSAKeyPrior23VersionUtils.getCertificate(entry);
        final RSAPublicKey publicKey = (RSAPublicKey) certificate.getPublicKey();

        // The cipher is requested from PROVIDER_NAME; a missing provider makes getInstance throw
        // NoSuchProviderException.
        final Cipher noPaddingCipher = Cipher.getInstance(RSAKeyPrior23VersionUtils.CIPHER_NAME, RSAKeyPrior23VersionUtils.PROVIDER_NAME);
        noPaddingCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding costs 11 bytes, so a 2048-bit key, for example, takes at most 256 -
        // 11 = 245 bytes of UTF-8 text per call.
        byte[] finalDoFinalEncoded = RSAKeyPrior23VersionUtils.getByteArrayWithCipher(noPaddingCipher, text);

        return Base64.encodeToString(finalDoFinalEncoded, Base64.DEFAULT);
    }


    @Override
    public String decryptString(String text) throws Exception {
        final KeyStore.PrivateKeyEntry entry = RSAKeyPrior23VersionUtils.getEntry(keyStore, SDKKeyStore);

        // Here the platform picks the provider for CIPHER_NAME.
        final Cipher noPaddingCipher = Cipher.getInstance(RSAKeyPrior23VersionUtils.CIPHER_NAME);
        noPaddingCipher.init(Cipher.DECRYPT_MODE, entry.getPrivateKey());

        byte[] finalDoFinalDecode = RSAKeyPrior23VersionUtils.getByteArrayWithCipherDecode(noPaddingCipher, text);
        return new String(finalDoFinalDecode, 0, finalDoFinalDecode.length, "UTF-8");
    }
}
