package sdk.welrelia.com.apireturns.pojos.bpm;

import com.google.gson.annotations.SerializedName;

/**
 * A process user.
 */
public class BPMUser {

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
