package sdk.welrelia.com.apireturns.pojos.notification;

import com.google.gson.annotations.SerializedName;

/**
 * The module a notification event belongs to.
 */
public class AlertModule {

    @SerializedName("id")
    private Integer id;

    @SerializedName("moduleKey")
    private String moduleKey;

    @SerializedName("description")
    private String description;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
