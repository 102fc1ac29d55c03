package sdk.welrelia.com.apireturns.pojos.core;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A company the user may sign in to, with the application it runs. Serializable, so it travels
 * in an Intent.
 */
public class CompanyInformationReturn implements Serializable {

    @SerializedName("companyId")
    private String companyId;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("companyDomain")
    private String companyDomain;
    @SerializedName("applicationName")
    private String applicationName;
    @SerializedName("applicationUrl")
    private String applicationUrl;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyDomain() {
        return companyDomain;
    }

    public void setCompanyDomain(String companyDomain) {
        this.companyDomain = companyDomain;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationUrl() {
        return applicationUrl;
    }

    public void setApplicationUrl(String applicationUrl) {
        this.applicationUrl = applicationUrl;
    }
}
