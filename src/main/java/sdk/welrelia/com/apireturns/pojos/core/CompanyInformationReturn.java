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

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyDomain() {
        return companyDomain;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationUrl() {
        return applicationUrl;
    }
}
