/*
 * Carries the data of one document attached to a process instance, filled by Gson from JSON keys
 * given in @SerializedName. It has no behaviour beyond plain accessors, and no field is checked or
 * derived from another. All fields are boxed or object types, so any key absent from the payload
 * stays null. The attaching user arrives as a nested BPMUser, and the timestamp as a
 * java.util.Date.
 */
package sdk.welrelia.com.apireturns.pojos.bpm;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ProcessAttachment {

    /**
     * The numeric identifiers and sequences are nullable Integers; unboxing one into an int throws
     * NullPointerException when its key was missing.
     */
    @SerializedName("processInstanceId")
    private Integer processInstanceId;

    @SerializedName("documentId")
    private Integer documentId;

    @SerializedName("attachmentSequence")
    private Integer attachmentSequence;

    @SerializedName("documentVersion")
    private Integer documentVersion;

    @SerializedName("movementSequence")
    private Integer movementSequence;

    /**
     * Built by Gson from a nested JSON object; null if the payload omits it.
     */
    @SerializedName("user")
    private BPMUser user;

    @SerializedName("documentName")
    private String documentName;

    @SerializedName("documentDescription")
    private String documentDescription;

    /**
     * Nullable like mainForm below, so treat null separately from false.
     */
    @SerializedName("published")
    private Boolean published;

    /**
     * How the JSON value turns into a Date depends on the date format the Gson instance is set up
     * with; a value it cannot parse makes deserialization fail with an exception.
     */
    @SerializedName("date")
    private Date date;

    @SerializedName("mainForm")
    private Boolean mainForm;

    @SerializedName("threadSequence")
    private Integer threadSequence;

    public Integer getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(Integer processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public Integer getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }

    public Integer getAttachmentSequence() {
        return attachmentSequence;
    }

    public void setAttachmentSequence(Integer attachmentSequence) {
        this.attachmentSequence = attachmentSequence;
    }

    public Integer getDocumentVersion() {
        return documentVersion;
    }

    public void setDocumentVersion(Integer documentVersion) {
        this.documentVersion = documentVersion;
    }

    public Integer getMovementSequence() {
        return movementSequence;
    }

    public void setMovementSequence(Integer movementSequence) {
        this.movementSequence = movementSequence;
    }

    public BPMUser getUser() {
        return user;
    }

    public void setUser(BPMUser user) {
        this.user = user;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentDescription() {
        return documentDescription;
    }

    public void setDocumentDescription(String documentDescription) {
        this.documentDescription = documentDescription;
    }

    public Boolean getPublished() {
        return published;
    }

    public void setPublished(Boolean published) {
        this.published = published;
    }

    /**
     * Returns the stored mutable Date, so calling setTime on the result changes this attachment
     * too.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Keeps the caller's Date reference without copying it.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public Boolean getMainForm() {
        return mainForm;
    }

    public void setMainForm(Boolean mainForm) {
        this.mainForm = mainForm;
    }

    public Integer getThreadSequence() {
        return threadSequence;
    }

    public void setThreadSequence(Integer threadSequence) {
        this.threadSequence = threadSequence;
    }
}
