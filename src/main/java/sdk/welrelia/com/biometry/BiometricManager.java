/*
 * BiometricBuilder collects the prompt texts, then authenticate builds a platform BiometricPrompt
 * from them and forwards its outcome to a BiometricCallback. The static isBiometryEnable checks
 * readiness first. On Android 10 and later it asks the platform BiometricManager, and on Android 9
 * it asks FingerprintManager. Callbacks run on the context's main executor. Each authenticate call
 * builds a new prompt, and the manager keeps no state beyond the texts.
 */
package sdk.welrelia.com.biometry;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Asks for the user's biometry through the platform's BiometricPrompt (Android 9 and later) and
 * reports the outcome to a BiometricCallback. Built with BiometricBuilder.
 */
public class BiometricManager {

    private final Context context;
    private final String title;
    private final String subtitle;
    private final String description;
    private final String negativeButtonText;

    /**
     * Copies the builder's values once, so later setter calls on the builder do not change this
     * manager.
     */
    private BiometricManager(BiometricBuilder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.negativeButtonText = builder.negativeButtonText;
    }

    /**
     * True when the device can take a biometric now: Android 9 or later, biometric hardware and an
     * enrolled biometric. A missing permission counts as false.
     */
    public static boolean isBiometryEnable(Context context) {
        try {
            // Android 10 (Q) and later: BIOMETRIC_SUCCESS means hardware is present, a biometric
            // is enrolled and it is usable now. Any other code, such as no hardware or none
            // enrolled, gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                android.hardware.biometrics.BiometricManager manager = context.getSystemService(android.hardware.biometrics.BiometricManager.class);
                return manager != null && manager.canAuthenticate() == android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS;
            }
            // Android 9 (P) has only FingerprintManager, so only fingerprints count there; it
            // needs both the hardware and at least one enrolled fingerprint.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                FingerprintManager manager = context.getSystemService(FingerprintManager.class);
                return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
            }
        } catch (SecurityException e) {
            return false;
        }
        // Reached below Android 9, so older devices always report false.
        return false;
    }

    /**
     * Shows the prompt. Success, a rejected attempt, help and errors go to the matching callback;
     * the negative button and a cancel by the user go to onAuthenticationCancelled. A prompt that
     * cannot be built goes to onBiometricAuthenticationInternalError. Callers ask isBiometryEnable
     * first, which is false below Android 9.
     */
    public void authenticate(final BiometricCallback callback) {
        try {
            // Built anew on every call from the stored texts. BiometricPrompt.Builder.build throws
            // when the title or negative button is missing, and the catch below turns that into
            // the internal error callback.
            BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                    .setTitle(title)
                    .setSubtitle(subtitle)
                    .setDescription(description)
                    .setNegativeButton(negativeButtonText, context.getMainExecutor(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onAuthenticationCancelled();
                        }
                    })
                    .build();

            // A fresh CancellationSignal is made and not kept, so nothing here can cancel the
            // prompt once it is shown.
            prompt.authenticate(new CancellationSignal(), context.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // User cancel and system cancel both go to onAuthenticationCancelled, the same
                    // as the negative button. Other errors, such as lockout, pass their code and
                    // text on.
                    if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED || errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED) {
                        callback.onAuthenticationCancelled();
                    } else {
                        callback.onAuthenticationError(errorCode, errString);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    callback.onAuthenticationHelp(helpCode, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    callback.onAuthenticationSuccessful();
                }

                @Override
                public void onAuthenticationFailed() {
                    // Called for a rejected biometric, such as an unknown finger, while the prompt
                    // stays open for another try; unlike an error, it does not end the prompt.
                    callback.onAuthenticationFailed();
                }
            });
        } catch (RuntimeException e) {
            // String.valueOf turns a null exception message into the text "null", so the callback
            // never receives a null string.
            callback.onBiometricAuthenticationInternalError(String.valueOf(e.getMessage()));
        }
    }

    public static class BiometricBuilder {

        private final Context context;
        private String title;
        private String subtitle;
        private String description;
        private String negativeButtonText;

        public BiometricBuilder(Context context) {
            this.context = context;
        }

        public BiometricBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BiometricBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public BiometricBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public BiometricBuilder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public BiometricManager build() {
            return new BiometricManager(this);
        }
    }
}
