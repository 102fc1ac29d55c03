/*
 * Holds the text and states Gson reads for a task decision: a title, description and highlight,
 * the ProcessState for approval and for reproval, and a list of further states. It has no logic;
 * the getters and setters read and write the fields directly.
 */
package sdk.welrelia.com.apireturns.pojos.bpm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDecisionTaskInfoVO {

    @SerializedName("approvalTitle")
    String approvalTitle;
    @SerializedName("approvalDescription")
    String approvalDescription;
    @SerializedName("approvalHighlight")
    String approvalHighlight;
    @SerializedName("approvalState")
    ProcessState approvalState;
    @SerializedName("reprovalState")
    ProcessState reprovalState;
    /**
     * Stays null when the JSON omits the key; the getter returns the stored list itself, not a
     * copy.
     */
    @SerializedName("additionalStates")
    List<ProcessState> additionalStates;

    public String getApprovalTitle() {
        return approvalTitle;
    }

    public void setApprovalTitle(String approvalTitle) {
        this.approvalTitle = approvalTitle;
    }

    public String getApprovalDescription() {
        return approvalDescription;
    }

    public void setApprovalDescription(String approvalDescription) {
        this.approvalDescription = approvalDescription;
    }

    public String getApprovalHighlight() {
        return approvalHighlight;
    }

    public void setApprovalHighlight(String approvalHighlight) {
        this.approvalHighlight = approvalHighlight;
    }

    public ProcessState getApprovalState() {
        return approvalState;
    }

    public void setApprovalState(ProcessState approvalState) {
        this.approvalState = approvalState;
    }

    public ProcessState getReprovalState() {
        return reprovalState;
    }

    public void setReprovalState(ProcessState reprovalState) {
        this.reprovalState = reprovalState;
    }

    public List<ProcessState> getAdditionalStates() {
        return additionalStates;
    }

    public void setAdditionalStates(List<ProcessState> additionalStates) {
        this.additionalStates = additionalStates;
    }

}
