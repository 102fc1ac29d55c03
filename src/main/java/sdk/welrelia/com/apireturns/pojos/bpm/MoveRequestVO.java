/*
 * Holds the values Gson writes or reads for moving a task: the movement sequence and current
 * assignee, the target state and assignee, a subprocess target state, a comment and an asManager
 * flag. Its fields are private, so access goes only through the accessors, which read and write
 * them directly.
 */
package sdk.welrelia.com.apireturns.pojos.bpm;

import com.google.gson.annotations.SerializedName;

public class MoveRequestVO {

    @SerializedName("movementSequence")
    private Integer movementSequence;
    @SerializedName("assignee")
    private String assignee;
    /**
     * The state fields are Integer rather than int, so they can be left null; with Gson's default
     * settings, null fields are left out of the JSON it writes.
     */
    @SerializedName("targetState")
    private Integer targetState;
    @SerializedName("targetAssignee")
    private String targetAssignee;
    @SerializedName("subProcessTargetState")
    private Integer subProcessTargetState;
    @SerializedName("comment")
    private String comment;
    /**
     * Null, true or false; null is omitted from default Gson output like the other unset fields.
     */
    @SerializedName("asManager")
    private Boolean asManager;

    public Integer getMovementSequence() {
        return movementSequence;
    }

    public void setMovementSequence(Integer movementSequence) {
        this.movementSequence = movementSequence;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public Integer getTargetState() {
        return targetState;
    }

    public void setTargetState(Integer targetState) {
        this.targetState = targetState;
    }

    public String getTargetAssignee() {
        return targetAssignee;
    }

    public void setTargetAssignee(String targetAssignee) {
        this.targetAssignee = targetAssignee;
    }

    public Integer getSubProcessTargetState() {
        return subProcessTargetState;
    }

    public void setSubProcessTargetState(Integer subProcessTargetState) {
        this.subProcessTargetState = subProcessTargetState;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Boolean getAsManager() {
        return asManager;
    }

    public void setAsManager(Boolean asManager) {
        this.asManager = asManager;
    }

}
