/*
 * Holds one page of BPMUser items as Gson reads it, plus the hasNext, toShowPossibleAssignees and
 * jointActivity flags.
 */
package sdk.welrelia.com.apireturns.pojos.bpm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BPMUserVOCollection {

    @SerializedName("items")
    List<BPMUser> items;
    /**
     * These flags are Boolean objects that are null when the JSON omits them, so unboxing one in a
     * condition throws NullPointerException unless it is checked first.
     */
    @SerializedName("hasNext")
    Boolean hasNext;
    @SerializedName("toShowPossibleAssignees")
    Boolean toShowPossibleAssignees;
    @SerializedName("jointActivity")
    Boolean jointActivity;

    public List<BPMUser> getItems() {
        return items;
    }

    public void setItems(List<BPMUser> items) {
        this.items = items;
    }

    public Boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }

    public Boolean getToShowPossibleAssignees() {
        return toShowPossibleAssignees;
    }

    public void setToShowPossibleAssignees(Boolean toShowPossibleAssignees) {
        this.toShowPossibleAssignees = toShowPossibleAssignees;
    }

    public Boolean getJointActivity() {
        return jointActivity;
    }

    public void setJointActivity(Boolean jointActivity) {
        this.jointActivity = jointActivity;
    }

}
