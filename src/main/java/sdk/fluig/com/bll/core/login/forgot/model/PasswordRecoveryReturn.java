package sdk.fluig.com.bll.core.login.forgot.model;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome of a password recovery request.
 */
public class PasswordRecoveryReturn {

    @SerializedName("success")
    private Boolean success;

    @SerializedName("message")
    private String message;

    /**
     * A missing "success" key counts as a failure.
     */
    public boolean isSuccess() {
        return success != null && success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
