package sdk.fluig.com.core.parser.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of the API and of the identity service. mfa_token is present when a second factor is
 * required.
 */
public class MessageApiErrorReturn {

    @SerializedName("message")
    private String message;
    @SerializedName("code")
    private String code;
    @SerializedName("helpUrl")
    private String helpUrl;
    @SerializedName("detailedMessage")
    private String detailedMessage;
    @SerializedName("mfa_token")
    private String mfaToken;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getDetailedMessage() {
        return detailedMessage;
    }

    public String getMfaToken() {
        return mfaToken;
    }
}
