/*
 * Holds a Gson-decoded reply about one user: whether the user exists, the user's name and a count
 * of companies, each reached through a plain getter and setter.
 */
package sdk.welrelia.com.apireturns.pojos.core;

import com.google.gson.annotations.SerializedName;

public class CompaniesCountReturn {

    /**
     * All three fields are boxed, so a key missing from the JSON leaves the field null; check for
     * null before unboxing getUserExists or getCompanyCount.
     */
    @SerializedName("userExists")
    private Boolean userExists;
    @SerializedName("userName")
    private String userName;
    @SerializedName("companyCount")
    private Integer companyCount;

    public Boolean getUserExists() {
        return userExists;
    }

    public void setUserExists(Boolean userExists) {
        this.userExists = userExists;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getCompanyCount() {
        return companyCount;
    }

    public void setCompanyCount(Integer companyCount) {
        this.companyCount = companyCount;
    }

}
