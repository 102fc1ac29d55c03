/*
 * Receives the outcome of a biometric check: success, failure, cancellation, an internal error
 * string, or help and error codes with their text.
 */
package sdk.welrelia.com.biometry;

public interface BiometricCallback {
    void onBiometricAuthenticationInternalError(String error);

    void onAuthenticationFailed();

    void onAuthenticationCancelled();

    void onAuthenticationSuccessful();

    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    void onAuthenticationError(int errorCode, CharSequence errString);
}
