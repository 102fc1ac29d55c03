/*
 * Gson fills the requirements list and the hasNext Boolean from one reply; with no setters, only
 * deserialization sets them, and the list starts empty.
 */
package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of requirements.
 */
public class PaginatedRequirements {

    @SerializedName("requirements")
    private List<Requirement> requirements = new ArrayList<>();

    @SerializedName("hasNext")
    private Boolean hasNext;

    public List<Requirement> getRequirements() {
        return requirements;
    }

    public Boolean getHasNext() {
        return hasNext;
    }
}
