/*
 * Follows the same encrypt and decrypt flow as EncodeRSAKey, but its helpers come from
 * RSAKeyUtils28 and keys are fetched by alias straight from the store. setup fetches a store only
 * if none was supplied, loads it, and generates a pair if the alias is missing. encryptString uses
 * the public key from the alias's certificate and returns one Base64 RSA-OAEP block. decryptString
 * decodes that block and decrypts it with the private key.
 */
package sdk.welrelia.com.core.signature;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * RSA-OAEP Signable reading keys by alias "welreliaSDK" through getKey and getCertificate rather than
 * getEntry. setup must run first so keyStore is set and loaded.
 */
public class EncodeRSAKey28 implements Signable {

    private KeyStore keyStore;
    private final String SDKKeyStore = "welreliaSDK";
    private final Context context;

    public EncodeRSAKey28(Context context) {
        this.context = context;
    }

    /**
     * Package-private constructor for supplying a store; setup still loads it but skips fetching a
     * new one.
     */
    EncodeRSAKey28(Context context, KeyStore keyStore) {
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
            this.keyStore = RSAKeyUtils28.getKeyStoreInstance();
        }
        RSAKeyUtils28.load(keyStore);

        // The pair is made once per alias; later setup calls find it and reuse it.
        if (!RSAKeyUtils28.verifyAliasExists(keyStore, SDKKeyStore)) {
            KeyGenParameterSpec keyPairGeneratorSpec = RSAKeyUtils28.getKeyGenParameterSpec(context, SDKKeyStore);
            KeyPairGenerator keyPairGenerator = RSAKeyUtils28.getKeyPairGenerator();
            RSAKeyUtils28.generateKeyPair(keyPairGenerator, keyPairGeneratorSpec);
        }

        return this;
    }


    @Override
    public String encryptString(String text) throws Exception {
         RSAKeyUtils28.getKey(keyStore, SDKKeyStore);
         final PublicKey publicKey = RSAKeyUtils28.getPublicKey(keyStore, SDKKeyStore);

        final Cipher noPaddingCipher = Cipher.getInstance(RSAKeyUtils28.CIPHER_NAME);
        noPaddingCipher.init(Cipher.ENCRYPT_MODE, publicKey, RSAKeyUtils28.getAlgorithmParameterSpec());

        // With a 2048-bit key, for example, one OAEP SHA-512 block fits at most 256 - 2*64 - 2 =
        // 126 bytes of UTF-8 text; longer input makes doFinal throw.
        byte[] finalDoFinalEncoded = RSAKeyUtils28.getByteArrayWithCipher(noPaddingCipher, text);

        return Base64.encodeToString(finalDoFinalEncoded, Base64.DEFAULT);
    }

    @Override
    public String decryptString(String text) throws Exception {
        final PrivateKey privateKey = RSAKeyUtils28.getKey(keyStore, SDKKeyStore);
        final PublicKey publicKey = RSAKeyUtils28.getPublicKey(keyStore, SDKKeyStore);

        final Cipher noPaddingCipher = Cipher.getInstance(RSAKeyUtils28.CIPHER_NAME);
        // Decryption must use the same OAEP values as encryption; the spec object is rebuilt on
        // each call but holds equal values.
        noPaddingCipher.init(Cipher.DECRYPT_MODE, privateKey, RSAKeyUtils28.getAlgorithmParameterSpec());
        byte[] finalDoFinalDecode = RSAKeyUtils28.getByteArrayWithCipherDecode(noPaddingCipher, text);

        return new String(finalDoFinalDecode, 0, finalDoFinalDecode.length, "UTF-8");
    }
}
