package sdk.fluig.com.core.parser.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Business error body of the server: a message and its detail.
 */
public class MessageErrorReturn {

    @SerializedName("message")
    private String message;
    @SerializedName("detail")
    private String detail;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }
}
