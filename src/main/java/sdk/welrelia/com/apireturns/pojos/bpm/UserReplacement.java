/*
 * Describes one user standing in for another, with the period and the process ids it covers, bound
 * by Gson to the JSON keys in @SerializedName. The type holds data only, with plain accessors.
 */
package sdk.welrelia.com.apireturns.pojos.bpm;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public class UserReplacement {

    /**
     * The start and end are kept as raw strings: nothing parses them or checks that endAt comes
     * after startAt.
     */
    @SerializedName("startAt")
    private String startAt;
    @SerializedName("endAt")
    private String endAt;
    @SerializedName("user")
    private BPMUser user;
    @SerializedName("replacedByUser")
    private BPMUser replacedByUser;
    /**
     * A nullable collection of process ids; duplicates and ordering are whatever the payload or
     * caller supplies.
     */
    @SerializedName("processIdList")
    private Collection<String> processIdList;

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public BPMUser getUser() {
        return user;
    }

    public void setUser(BPMUser user) {
        this.user = user;
    }

    public BPMUser getReplacedByUser() {
        return replacedByUser;
    }

    public void setReplacedByUser(BPMUser replacedByUser) {
        this.replacedByUser = replacedByUser;
    }

    public Collection<String> getProcessIdList() {
        return processIdList;
    }

    /**
     * Stores the caller's collection reference as is, so later changes to it show through this
     * object.
     */
    public void setProcessIdList(Collection<String> procs) {
        this.processIdList = procs;
    }
}
