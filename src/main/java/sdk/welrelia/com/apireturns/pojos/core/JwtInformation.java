/*
 * Gson maps the claims of a JWT payload into these fields, each bound to the claim named in its
 * SerializedName. exp and iat are boxed Longs, so a claim missing from the payload reads as null.
 * For example, an exp of 1700003600 and an iat of 1700000000 give a lifetime of 3600 seconds. Only
 * email, fullName and tenantCode have setters.
 */
package sdk.welrelia.com.apireturns.pojos.core;

import com.google.gson.annotations.SerializedName;

/**
 * Claims of a JWT payload. exp and iat are in seconds.
 */
public class JwtInformation {

    /**
     * To test expiry, compare against System.currentTimeMillis() / 1000, not the raw milliseconds.
     */
    @SerializedName("exp")
    private Long exp;
    @SerializedName("iat")
    private Long iat;
    @SerializedName("email")
    private String email;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("userIdpId")
    private String userIdpId;
    @SerializedName("tenantIdpId")
    private String tenantIdpId;
    @SerializedName("tenantCode")
    private String tenantCode;

    public Long getExp() {
        return exp;
    }

    public Long getIat() {
        return iat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserIdpId() {
        return userIdpId;
    }

    public String getTenantIdpId() {
        return tenantIdpId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
