/*
 * Gson maps the tenant object of a reply into these fields, each bound to the JSON name in its
 * SerializedName. tenantId is a boxed Integer, so it reads as null when the reply omits it. Every
 * field also has a setter.
 */
package sdk.welrelia.com.apireturns.pojos.core;

import com.google.gson.annotations.SerializedName;

/**
 * The tenant a user belongs to.
 */
public class TenantInfoDTO {

    /**
     * Read it into an int only after a null check.
     */
    @SerializedName("tenantId")
    private Integer tenantId;
    @SerializedName("tenantCode")
    private String tenantCode;
    @SerializedName("tenantDescription")
    private String tenantDescription;

    public Integer getTenantId() {
        return tenantId;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getTenantDescription() {
        return tenantDescription;
    }

    public void setTenantDescription(String tenantDescription) {
        this.tenantDescription = tenantDescription;
    }
}
