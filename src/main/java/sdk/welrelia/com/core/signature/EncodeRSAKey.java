/*
 * Encrypts and decrypts strings with an RSA key pair held under one alias in the store from
 * RSAKeyUtils. setup obtains and loads that store, and creates the pair only if the alias is
 * missing. The other methods read keys from the keyStore field that setup prepares. encryptString
 * turns UTF-8 text into one RSA-OAEP block and returns it as Base64, and decryptString undoes both
 * steps with the private key, so decryptString(encryptString(s)) gives back s.
 */
package sdk.welrelia.com.core.signature;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * RSA-OAEP Signable whose key pair lives in the key store under the alias "welreliaSDK". Call setup
 * before encrypting or decrypting, or keyStore may still be null.
 */
public class EncodeRSAKey implements Signable {

    private KeyStore keyStore;
    private final String SDKKeyStore = "welreliaSDK";
    private final Context context;

    public EncodeRSAKey(Context context) {
        this.context = context;
    }

    /**
     * Keeps the supplied store, so setup loads and uses it instead of fetching one.
     */
    EncodeRSAKey(Context context, KeyStore keyStore) {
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
            this.keyStore = RSAKeyUtils.getKeyStoreInstance();
        }

        RSAKeyUtils.load(keyStore);

        // Keys are generated only when the alias is absent, so repeated setup calls keep the
        // existing pair and earlier ciphertexts stay decryptable.
        if (!RSAKeyUtils.verifyAliasExists(keyStore, SDKKeyStore)) {
            KeyGenParameterSpec keyPairGeneratorSpec = RSAKeyUtils.getKeyGenParameterSpec(context, SDKKeyStore);
            KeyPairGenerator keyPairGenerator = RSAKeyUtils.getKeyPairGenerator();
            RSAKeyUtils.generateKeyPair(keyPairGenerator, keyPairGeneratorSpec);
        }

        return this;
    }


    @Override
    public String encryptString(String text) throws Exception {
        final KeyStore.PrivateKeyEntry entry = RSAKeyUtils.getEntry(keyStore, SDKKeyStore);
        final Certificate certificate = RSAKeyUtils.getCertificate(entry);
        final RSAPublicKey publicKey = (RSAPublicKey) certificate.getPublicKey();

        Cipher noPaddingCipher = Cipher.getInstance(RSAKeyUtils.CIPHER_NAME);
        // The OAEP parameters here must equal those in decryptString, or the padding check on
        // decryption fails.
        noPaddingCipher.init(Cipher.ENCRYPT_MODE, publicKey, RSAKeyUtils.getAlgorithmParameterSpec());

        byte[] finalDoFinalEncoded = RSAKeyUtils.getByteArrayWithCipher(noPaddingCipher, text);

        return Base64.encodeToString(finalDoFinalEncoded, Base64.DEFAULT);
    }

    @Override
    public String decryptString(String text) throws Exception {
        final KeyStore.PrivateKeyEntry entry = RSAKeyUtils.getEntry(keyStore, SDKKeyStore);

        final Cipher noPaddingCipher = Cipher.getInstance(RSAKeyUtils.CIPHER_NAME);
        noPaddingCipher.init(Cipher.DECRYPT_MODE, entry.getPrivateKey(), RSAKeyUtils.getAlgorithmParameterSpec());
        byte[] finalDoFinalDecode = RSAKeyUtils.getByteArrayWithCipherDecode(noPaddingCipher, text);

        // The bytes are read back as UTF-8 to mirror getByteArrayWithCipher, which encoded the
        // text that way.
        return new String(finalDoFinalDecode, 0, finalDoFinalDecode.length, "UTF-8");
    }
}
