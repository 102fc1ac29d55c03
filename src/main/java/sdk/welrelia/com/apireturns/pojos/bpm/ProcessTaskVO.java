/*
 * Describes one task of a running process: its state, sequence numbers, dates, people and status
 * strings, filled by Gson from the keys in @SerializedName. The fields have no access modifier, so
 * code in the same package can read and write them without the accessors. Gson also binds the
 * fields directly, so accessor logic does not affect what is parsed. Only getDeadlineDate holds
 * logic: it merges two possible deadline keys into one value. All other accessors are plain.
 */
package sdk.welrelia.com.apireturns.pojos.bpm;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ProcessTaskVO {

    /**
     * Package-private fields: every class in this package can change them directly, bypassing the
     * setters.
     */
    @SerializedName("state")
    ProcessState state;
    @SerializedName("movementSequence")
    Integer movementSequence;
    @SerializedName("threadSequence")
    Integer threadSequence;
    /**
     * All date fields are mutable java.util.Date objects, parsed by whatever date format the Gson
     * instance uses, and null when absent.
     */
    @SerializedName("startDate")
    Date startDate;
    @SerializedName("assignStartDate")
    Date assignStartDate;
    @SerializedName("endDate")
    Date endDate;
    /**
     * The status and slaStatus fields are raw strings; no set of allowed values is enforced here.
     */
    @SerializedName("status")
    String status;
    @SerializedName("assignEndDate")
    Date assignEndDate;
    @SerializedName("slaStatus")
    String slaStatus;
    /**
     * The requester, the single assignee and the chosenAssignees list are filled independently, so
     * any of them can be null whatever the others hold.
     */
    @SerializedName("requester")
    BPMUser requester;
    @SerializedName("processInstanceId")
    Integer processInstanceId;
    @SerializedName("appDecisionInfo")
    AppDecisionTaskInfoVO appDecisionInfo;
    @SerializedName("processId")
    String processId;
    @SerializedName("processDescription")
    String processDescription;
    @SerializedName("processVersion")
    Integer processVersion;
    @SerializedName("transferSequence")
    Integer transferSequence;
    @SerializedName("chosenAssignees")
    List<BPMUser> chosenAssignees;
    @SerializedName("assignee")
    BPMUser assignee;
    /**
     * The payload can carry the deadline under "deadlineDate", under "deadline" or both, and each
     * key fills its own field. No accessor exists for the deadline field itself.
     */
    @SerializedName("deadlineDate")
    Date deadlineDate;
    @SerializedName("deadline")
    Date deadline;
    @SerializedName("warningDate")
    Date warningDate;

    public Date getAssignStartDate() {
        return assignStartDate;
    }

    public void setAssignStartDate(Date assignStartDate) {
        this.assignStartDate = assignStartDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getProcessVersion() {
        return processVersion;
    }

    public void setProcessVersion(Integer processVersion) {
        this.processVersion = processVersion;
    }

    public Date getWarningDate() {
        return warningDate;
    }

    public void setWarningDate(Date warningDate) {
        this.warningDate = warningDate;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public AppDecisionTaskInfoVO getAppDecisionInfo() {
        return appDecisionInfo;
    }

    public void setAppDecisionInfo(AppDecisionTaskInfoVO appDecisionInfo) {
        this.appDecisionInfo = appDecisionInfo;
    }

    public Integer getThreadSequence() {
        return threadSequence;
    }

    public void setThreadSequence(Integer threadSequence) {
        this.threadSequence = threadSequence;
    }

    public Integer getTransferSequence() {
        return transferSequence;
    }

    public void setTransferSequence(Integer transferSequence) {
        this.transferSequence = transferSequence;
    }

    public String getProcessDescription() {
        return processDescription;
    }

    public void setProcessDescription(String processDescription) {
        this.processDescription = processDescription;
    }

    public BPMUser getAssignee() {
        return assignee;
    }

    public void setAssignee(BPMUser assignee) {
        this.assignee = assignee;
    }

    public Integer getMovementSequence() {
        return movementSequence;
    }

    public void setMovementSequence(Integer movementSequence) {
        this.movementSequence = movementSequence;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public ProcessState getState() {
        return state;
    }

    public void setState(ProcessState state) {
        this.state = state;
    }

    public List<BPMUser> getChosenAssignees() {
        return chosenAssignees;
    }

    public void setChosenAssignees(List<BPMUser> chosenAssignees) {
        this.chosenAssignees = chosenAssignees;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getAssignEndDate() {
        return assignEndDate;
    }

    public void setAssignEndDate(Date assignEndDate) {
        this.assignEndDate = assignEndDate;
    }

    public String getSlaStatus() {
        return slaStatus;
    }

    public void setSlaStatus(String slaStatus) {
        this.slaStatus = slaStatus;
    }

    public BPMUser getRequester() {
        return requester;
    }

    public void setRequester(BPMUser requester) {
        this.requester = requester;
    }

    public Integer getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(Integer processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    /**
     * Prefers deadline over deadlineDate. If the JSON holds both keys, the deadline value is
     * returned; if it holds only deadlineDate, that value is returned; if it holds neither, the
     * result is null.
     */
    public Date getDeadlineDate() {

        if ( deadline != null) {
            return deadline;
        }
        else {
            return deadlineDate;
        }

    }

    /**
     * Writes only deadlineDate, so a value set here is what getDeadlineDate returns only while
     * deadline is null.
     */
    public void setDeadlineDate(Date deadlineDate) {
        this.deadlineDate = deadlineDate;
    }
}
