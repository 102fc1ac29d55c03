package sdk.welrelia.com.apireturns.pojos.core;

import com.google.gson.annotations.SerializedName;

/**
 * The server a user belongs to.
 */
public class ServerInfoDTO {

    @SerializedName("serverURL")
    private String serverURL;

    public String getServerURL() {
        return serverURL;
    }
}
