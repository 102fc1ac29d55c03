package sdk.fluig.com.core.exceptions;

import androidx.annotation.StringRes;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeoutException;

import sdk.fluig.com.core.R;

/**
 * Exception Class WELRELIA
 */

public class WelreliaException extends Exception {

    private String code;
    private String helpUrl;
    private String detailedMessage;
    private WelreliaErrorType welreliaErrorType;
    private String mfaToken;

    /**
     * Constructor of the class with all necessary parameters
     * @param message       Message of the exception
     * @param code          Code the exception
     * @param helpUrl       the url to or doc
     * @param detailedMessage Detailed message of the exception
     * @param throwable     Exception thrown
     */
    public WelreliaException(String message, String code, String helpUrl, String detailedMessage, Throwable throwable) {
        // The error type comes from the cause's class, and a null cause maps to ANDROID.
        super(message, throwable);
        this.code = code;
        this.helpUrl = helpUrl;
        this.detailedMessage = detailedMessage;
        this.welreliaErrorType = getExceptionFromThrowable(throwable);
    }

    /**
     * Constructor of the class
     * @param message                   String Message exception
     * @param code                      String Exception Code
     * @param helpUrl                   String Help Ex URL
     * @param detailedMessage           String Detailed Message of the Exception
     * @param mWelreliaErrorType   WelreliaErrorType Type of exception WELRELIA
     */
    public WelreliaException(String message, String code, String helpUrl, String detailedMessage, WelreliaErrorType mWelreliaErrorType){
        // A null or empty message falls back to the type name, so a null type then throws
        // NullPointerException.
        super(message == null || message.isEmpty() ? mWelreliaErrorType.toString() : message);
        this.code = code;
        this.helpUrl = helpUrl;
        this.detailedMessage = detailedMessage;
        this.welreliaErrorType = mWelreliaErrorType;
    }

    /**
     * Exception Welrelia Constructor
     * @param message String Message exception
     * @param throwable Throwable Child Exception
     */
    public WelreliaException(String message, Throwable throwable) {
        // Code, help URL and detailed message are empty strings, so getStringResource always picks
        // the resource by error type.
        super(message, throwable);
        this.welreliaErrorType = getExceptionFromThrowable(throwable);
        this.code = "";
        this.helpUrl = "";
        this.detailedMessage = "";
    }

    /**
     * Exception Welrelia Constructor
     * @param message String Message exception
     * @param mWelreliaErrorType WelreliaErrorType Type of exception WELRELIA
     */
    public WelreliaException(String message, WelreliaErrorType mWelreliaErrorType) {
        // Same fallback as above: an empty message takes the type name and needs a non-null type.
        super(message == null || message.isEmpty() ? mWelreliaErrorType.toString() : message);
        this.welreliaErrorType = mWelreliaErrorType;
        this.code = "";
        this.helpUrl = "";
        this.detailedMessage = "";
    }

    /**
     * Always MFA_REQUIRED and carries the server's MFA token. The detailed message stays null
     * here, while the other short constructors set it to an empty string.
     */
    public WelreliaException(String message, String code, String helpUrl, String mfaToken) {
        super(message == null || message.isEmpty() ? WelreliaErrorType.MFA_REQUIRED.toString() : message);
        this.code = code;
        this.helpUrl = helpUrl;
        this.welreliaErrorType = WelreliaErrorType.MFA_REQUIRED;
        this.mfaToken = mfaToken;
    }

    /**
     * Gets code of exception
     * @return the codeWelrelia
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the code of exception
     * @param code the codeWelrelia to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Get url Helpex exception
     * @return the helpUrl
     */
    public String getHelpUrl() {
        return helpUrl;
    }

    /**
     * Set url of HelpEx Exception
     * @param helpUrl the helpUrl to set
     */
    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    /**
     * Get the detailed message of exception
     * @return the detailedMessage
     */
    public String getDetailedMessage() {
        return detailedMessage;
    }

    /**
     * Set the detailed message of exception
     * @param detailedMessage the detailedMessage to set
     */
    public void setDetailedMessage(String detailedMessage) {
        this.detailedMessage = detailedMessage;
    }

    /**
     * Get Type WelreliaErrorType exception
     */
    public WelreliaErrorType getWelreliaErrorType() {
        return welreliaErrorType;
    }

    public void setWelreliaErrorType(WelreliaErrorType welreliaErrorType) {
        this.welreliaErrorType = welreliaErrorType;
    }


    /**
     * Get MFA Token
     */
    public String getMfaToken() {
        return mfaToken;
    }

    /**
     * Gets the type of exception returned by the throwable sent
     * @param t Throwable generic exception
     * @return WelreliaErrorType Type of exception WELRELIA
     */
    WelreliaErrorType getExceptionFromThrowable(Throwable t) {
        // Order matters. CertificateException is a GeneralSecurityException, so it must be tested
        // first or it would map to PERMISSION. SocketTimeoutException does not extend
        // TimeoutException, so both are tested. A wrapped WelreliaException always maps to BUSINESS,
        // whatever its own type.
        WelreliaErrorType welreliaErrorType;
        if (t instanceof HttpException) {
            welreliaErrorType = WelreliaErrorType.HTTP;
        } else if (t instanceof WelreliaException) {
            welreliaErrorType = WelreliaErrorType.BUSINESS;

        } else if (t instanceof CertificateException) {
            welreliaErrorType = WelreliaErrorType.CERTICATION;

        } else if (t instanceof GeneralSecurityException) {
            welreliaErrorType = WelreliaErrorType.PERMISSION;

        } else if (t instanceof SecurityException) {
            welreliaErrorType = WelreliaErrorType.PERMISSION;

        } else if (t instanceof UnknownHostException) {
            welreliaErrorType = WelreliaErrorType.CONNECTION;

        } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
            welreliaErrorType = WelreliaErrorType.TIMEOUT;

        } else {
            welreliaErrorType = WelreliaErrorType.ANDROID;
        }

        return welreliaErrorType;
    }

    /**
     * Gets the message resource: by the code if there is one, otherwise by the error type
     * @return int String resource code for message
     */
    @StringRes
    public int getStringResource() {
        // A null or empty code selects the resource by error type. Any other code is treated as an
        // HTTP status.
        if (code == null || code.isEmpty()) {
            return getErrorTypeStringResource();

        } else {
            return getCodeStringResource();
        }
    }

    /**
     * Returns the message resource for the response code of the exception
     *
     * @return int String resource code for message
     */
    @StringRes
    private int getCodeStringResource() {
        try {
            // Only 400, 401, 403, 404 and 500 have messages. Any other number, for example "409",
            // returns 0, meaning no resource.
            switch (Integer.parseInt(getCode())) {
                case 400:
                    return R.string.exception_badRequest;

                case 401:
                    return R.string.exception_unauthorized;

                case 403:
                    return R.string.exception_forbidden;

                case 404:
                    return R.string.exception_notFound;

                case 500:
                    return R.string.exception_serverError;

                default:
                    return 0;
            }
        } catch (NumberFormatException e) {
            // A code that is not a number, for example "E12", falls back to the bad-request
            // message.
            return R.string.exception_badRequest;
        }
    }

    /**
     * Returns the message resource for the error type of the exception
     *
     * @return int String resource code for message
     */
    @StringRes
    private int getErrorTypeStringResource() {
        // A switch on a null type throws NullPointerException, which can happen after
        // setWelreliaErrorType(null). CERTICATION shows the unauthorized text, and every type not
        // listed shows bad request.
        switch (welreliaErrorType) {
            case PERMISSION:
                return R.string.exception_forbidden;

            case CERTICATION:
                return R.string.exception_unauthorized;

            case TIMEOUT:
                return R.string.exception_timeout;

            default:
                return R.string.exception_badRequest;
        }
    }

    /**
     * WelreliaErrorType
     * Types error events
     */
    public enum WelreliaErrorType {
        /**
         * HTTP
         */
        HTTP,
        /**
         * BUSINESS
         */
        BUSINESS,
        /**
         * TIMEOUT
         */
        TIMEOUT,
        /**
         * CONNECTION
         */
        CONNECTION,
        /**
         * PERMISSION
         */
        PERMISSION,
        /**
         * ANDROID
         */
        ANDROID,
        /**
         * CERTICATION
         */
        CERTICATION,
        /**
         * EXPIRATION_TOKEN
         */
        EXPIRATION_TOKEN,
        /**
         * INFORMATION_NOT_AVAILABLE
         */
        INFORMATION_NOT_AVAILABLE,
        /**
         * INFORMATION_IN_REDIRECT
         */
        INFORMATION_IN_REDIRECT,
        /**
         * INVALID_SCHEDULE
         */
        INVALID_SCHEDULE,
        /**
         * API_CONFIGURATION_URL_NOT_INFORMED
         */
        API_CONFIGURATION_URL_NOT_INFORMED,
        /**
         * API_CONFIGURATION_VERSION_NOT_INFORMED
         */
        API_CONFIGURATION_VERSION_NOT_INFORMED,
        /**
         * API_CONFIGURATION_APPLICATION_KEY_NOT_INFORMED
         */
        API_CONFIGURATION_APPLICATION_KEY_NOT_INFORMED,
        /**
         * API_CONFIGURATION_SESSION_TOKEN_NOT_INFORMED
         */
        API_CONFIGURATION_SESSION_TOKEN_NOT_INFORMED,
        /**
         * API_CONFIGURATION_NOT_INFORMED
         */
        API_CONFIGURATION_NOT_INFORMED,
        /**
         * SERVER_VERSION_PARSE_ERROR
         */
        SERVER_VERSION_PARSE_ERROR,
        /**
         * URL_INVALID
         */
        URL_INVALID,
        /**
         * USER_SERVER_ALREADY_EXISTS
         */
        USER_SERVER_ALREADY_EXISTS,
        /**
         * CALLBACK_REST_NOT_INFORMED
         */
        CALLBACK_REST_NOT_INFORMED,
        /**
         * ANALYTICS_INITIALIZATION
         */
        ANALYTICS_INITIALIZATION,
        /**
         * ANALYTICS_INVALID_SCREEN
         */
        ANALYTICS_INVALID_SCREEN,
        /**
         * SDK_NOT_INITIALIZED
         */
        SDK_NOT_INITIALIZED,
        /**
         * DEVICE TOKENS NOT LOADED YET
         */
        API_TOKENS_NOT_LOADED,

        /**
         * REQUISITION CANCELLED
         */
        REQUISITION_CANCELLED,

        /**
         * PUSH PROVIDER NOT INITIALIZED
         */
        PUSH_PROVIDER_NOT_INITIALIZED,

        /**
         * MFA Required
         */
        MFA_REQUIRED,

        /**
         * Requisition params required
         */
        REQUISITION_PARAMS_REQUIRED,

        /**
         * Token return not loaded yet
         */
        TOKEN_RETURNED_NOT_LOADED,

    }
}
