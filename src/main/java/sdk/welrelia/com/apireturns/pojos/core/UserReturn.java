/*
 * Gson maps a user reply onto this class by the JSON keys named in @SerializedName, not by field
 * names. Renaming a field keeps the mapping, but changing an annotation value breaks it. Each
 * field is a boxed type or an object and stays null when the reply omits its key. The tenant and
 * server parts nest as their own objects.
 */
package sdk.welrelia.com.apireturns.pojos.core;

import com.google.gson.annotations.SerializedName;

/**
 * A user as the server returns it, with its tenant and server.
 */
public class UserReturn {

    /**
     * Boxed Integer, so an absent id is null; unboxing it to int without a check throws
     * NullPointerException.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("login")
    private String login;
    @SerializedName("email")
    private String email;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("alias")
    private String alias;
    @SerializedName("code")
    private String code;
    /**
     * Kept as the raw text the server sends; nothing here parses it into a date.
     */
    @SerializedName("lastUpdateDate")
    private String lastUpdateDate;
    @SerializedName("idpId")
    private String idpId;
    @SerializedName("tenantInfoDTO")
    private TenantInfoDTO tenantInfoDTO;
    @SerializedName("serverInfoDTO")
    private ServerInfoDTO serverInfoDTO;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getIdpId() {
        return idpId;
    }

    public void setIdpId(String idpId) {
        this.idpId = idpId;
    }

    public TenantInfoDTO getTenantInfoDTO() {
        return tenantInfoDTO;
    }

    public void setTenantInfoDTO(TenantInfoDTO tenantInfoDTO) {
        this.tenantInfoDTO = tenantInfoDTO;
    }

    /**
     * The server part has only a getter, so it is set only by deserialization.
     */
    public ServerInfoDTO getServerInfoDTO() {
        return serverInfoDTO;
    }
}
