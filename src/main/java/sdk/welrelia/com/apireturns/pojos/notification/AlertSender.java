package sdk.welrelia.com.apireturns.pojos.notification;

import com.google.gson.annotations.SerializedName;

/**
 * Who sent a notification.
 */
public class AlertSender {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
