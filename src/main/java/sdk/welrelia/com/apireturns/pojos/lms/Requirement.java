package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

/**
 * One requirement still pending, shown by its name.
 */
public class Requirement {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
