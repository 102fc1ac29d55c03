/*
 * Records one entry of a process's history: what happened, who did it, when, and which process,
 * subprocess, parent, attachment or observation it touched. Unlike its sibling types, it carries
 * no @SerializedName, so any reflective binder that fills it, such as the Gson used alongside it,
 * takes JSON keys from the field names themselves. The class holds no logic; each accessor reads
 * or writes one field, and no field is checked against another. Every field is an object type, so
 * any value not supplied stays null.
 */
package sdk.welrelia.com.apireturns.pojos.bpm;

import java.util.Date;
import java.util.List;

public class ProcessHistory {


    /**
     * Three separate instance identifiers follow: this process, a subprocess and a parent. Each is
     * independent and nullable, and any of them may be absent for a given entry.
     */
    private Integer processInstanceId;
    private Integer subProcessInstanceId;
    private Integer attachmentId;
    /**
     * A free string with no fixed set of values enforced here.
     */
    private String type;
    private String attachmentDescription;
    private String parentProcessDescription;
    private Boolean byManager;
    /**
     * Process identifiers are Strings, while instance identifiers and versions are Integers, so
     * the two must not be compared or swapped.
     */
    private String parentProcessId;
    private Integer parentProcessInstanceId;
    private Integer parentProcessVersion;
    private Integer attachmentVersion;
    private Integer movementSequence;
    /**
     * The state and targetState fields are two separate ProcessState references; nothing here
     * relates them or requires targetState to be set.
     */
    private ProcessState state;
    /**
     * The field is named isDefaultLink, but its accessors are getDefaultLink and setDefaultLink. A
     * field-based binder reads the key "isDefaultLink", while tools that work from the getters see
     * a property named defaultLink; renaming either side changes which key matches.
     */
    private Boolean isDefaultLink;
    /**
     * A nullable list; it is returned and stored by reference, with no copy.
     */
    private List<BPMUser> chosenAssignees;
    /**
     * A mutable Date that getDate hands out directly, so changes through the returned object alter
     * this entry.
     */
    private Date date;
    private String observationDescription;
    private Integer observationId;
    private BPMUser user;
    private String processDescription;
    private String subProcessDescription;
    private String processId;
    private Integer processVersion;
    private String subProcessId;
    private Integer subProcessVersion;
    /**
     * Nullable like the other counters; unboxing a missing value throws NullPointerException.
     */
    private Integer transferredSequence;
    private Boolean taskSigned;
    /**
     * Follows the same naming split as isDefaultLink: the field begins with "is" but its accessors
     * are getConversion and setConversion.
     */
    private Boolean isConversion;
    private ProcessState targetState;

    public ProcessState getTargetState() {
        return targetState;
    }

    public void setTargetState(ProcessState targetState) {
        this.targetState = targetState;
    }

    /**
     * Returns the boxed flag, so a missing value is null and unboxing it in a condition throws.
     */
    public Boolean getConversion() {
        return isConversion;
    }

    /**
     * No `this.` is needed because the parameter name differs from the field name.
     */
    public void setConversion(Boolean conversion) {
        isConversion = conversion;
    }

    public String getParentProcessId() {
        return parentProcessId;
    }

    public void setParentProcessId(String parentProcessId) {
        this.parentProcessId = parentProcessId;
    }

    public Boolean getTaskSigned() {
        return taskSigned;
    }

    public void setTaskSigned(Boolean taskSigned) {
        this.taskSigned = taskSigned;
    }

    public Integer getObservationId() {
        return observationId;
    }

    public void setObservationId(Integer observationId) {
        this.observationId = observationId;
    }

    public Integer getTransferredSequence() {
        return transferredSequence;
    }

    public void setTransferredSequence(Integer transferredSequence) {
        this.transferredSequence = transferredSequence;
    }

    public Integer getSubProcessVersion() {
        return subProcessVersion;
    }

    public void setSubProcessVersion(Integer subProcessVersion) {
        this.subProcessVersion = subProcessVersion;
    }

    public Integer getProcessVersion() {
        return processVersion;
    }

    public void setProcessVersion(Integer processVersion) {
        this.processVersion = processVersion;
    }

    public String getSubProcessId() {
        return subProcessId;
    }

    public void setSubProcessId(String subProcessId) {
        this.subProcessId = subProcessId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public BPMUser getUser() {
        return user;
    }

    public void setUser(BPMUser user) {
        this.user = user;
    }

    public String getSubProcessDescription() {
        return subProcessDescription;
    }

    public void setSubProcessDescription(String subProcessDescription) {
        this.subProcessDescription = subProcessDescription;
    }

    public String getProcessDescription() {
        return processDescription;
    }

    public void setProcessDescription(String processDescription) {
        this.processDescription = processDescription;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getObservationDescription() {
        return observationDescription;
    }

    public void setObservationDescription(String observationDescription) {
        this.observationDescription = observationDescription;
    }

    public Integer getMovementSequence() {
        return movementSequence;
    }

    public void setMovementSequence(Integer movementSequence) {
        this.movementSequence = movementSequence;
    }

    public ProcessState getState() {
        return state;
    }

    public void setState(ProcessState state) {
        this.state = state;
    }

    public Boolean getDefaultLink() {
        return isDefaultLink;
    }

    public void setDefaultLink(Boolean defaultLink) {
        isDefaultLink = defaultLink;
    }

    public List<BPMUser> getChosenAssignees() {
        return chosenAssignees;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through this entry.
     */
    public void setChosenAssignees(List<BPMUser> chosenAssignees) {
        this.chosenAssignees = chosenAssignees;
    }

    public Integer getParentProcessVersion() {
        return parentProcessVersion;
    }

    public void setParentProcessVersion(Integer parentProcessVersion) {
        this.parentProcessVersion = parentProcessVersion;
    }

    public Integer getParentProcessInstanceId() {
        return parentProcessInstanceId;
    }

    public void setParentProcessInstanceId(Integer parentProcessInstanceId) {
        this.parentProcessInstanceId = parentProcessInstanceId;
    }

    public Integer getAttachmentVersion() {
        return attachmentVersion;
    }

    public void setAttachmentVersion(Integer attachmentVersion) {
        this.attachmentVersion = attachmentVersion;
    }

    public Boolean getByManager() {
        return byManager;
    }

    public void setByManager(Boolean byManager) {
        this.byManager = byManager;
    }

    public String getParentProcessDescription() {
        return parentProcessDescription;
    }

    public void setParentProcessDescription(String parentProcessDescription) {
        this.parentProcessDescription = parentProcessDescription;
    }

    public String getAttachmentDescription() {
        return attachmentDescription;
    }

    public void setAttachmentDescription(String attachmentDescription) {
        this.attachmentDescription = attachmentDescription;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Integer attachmentId) {
        this.attachmentId = attachmentId;
    }

    public Integer getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(Integer processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public Integer getSubProcessInstanceId() {
        return subProcessInstanceId;
    }

    public void setSubProcessInstanceId(Integer subProcessInstanceId) {
        this.subProcessInstanceId = subProcessInstanceId;
    }
}
