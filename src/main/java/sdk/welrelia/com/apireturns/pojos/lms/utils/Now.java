package sdk.welrelia.com.apireturns.pojos.lms.utils;

import com.google.gson.annotations.SerializedName;

/**
 * The server's current time, in epoch milliseconds.
 */
public class Now {

    @SerializedName("date")
    private Long date;

    public Long getDate() {
        return date;
    }
}
