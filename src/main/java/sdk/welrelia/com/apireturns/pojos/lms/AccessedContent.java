package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to accessing an enrollment content: the address the content opens from.
 */
public class AccessedContent {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
