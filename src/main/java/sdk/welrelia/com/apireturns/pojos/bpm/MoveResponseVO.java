/*
 * Holds one step-transition result that Gson fills straight from JSON, each field bound to the key
 * named in its @SerializedName. The class has no logic and no validation, and no field depends on
 * another, so a caller decides what a combination of values means. Every field is a boxed type, so
 * any key missing from the payload leaves its field null rather than 0 or false. Nested users and
 * the assignee list become BPMUser objects built by the same Gson pass. The getters and setters
 * only read and write the fields, and Gson itself works on the fields directly.
 */
package sdk.welrelia.com.apireturns.pojos.bpm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoveResponseVO {

    @SerializedName("nextGateway")
    private Integer nextGateway;
    @SerializedName("nextState")
    private Integer nextState;
    @SerializedName("nextStateName")
    private String nextStateName;
    /**
     * The flag and the possibleAssignees list below are filled independently, so the list can be
     * null or empty whatever the flag holds.
     */
    @SerializedName("toShowPossibleAssignees")
    private Boolean toShowPossibleAssignees;
    /**
     * Null when the key is absent, and an empty list when the JSON sends [].
     */
    @SerializedName("possibleAssignees")
    private List<BPMUser> possibleAssignees;
    @SerializedName("gatewayComment")
    private String gatewayComment;
    @SerializedName("gatewayCondition")
    private Integer gatewayCondition;
    /**
     * Another nullable flag, so absence in the payload reads as null, not false.
     */
    @SerializedName("useManagerAssignees")
    private Boolean useManagerAssignees;
    @SerializedName("conversionLog")
    private String conversionLog;
    /**
     * No ordering or range is enforced on this or the card fields; they hold what the payload
     * sent.
     */
    @SerializedName("conversionSequence")
    private Integer conversionSequence;
    @SerializedName("cardId")
    private Integer cardId;
    @SerializedName("cardVersion")
    private Integer cardVersion;
    @SerializedName("subProcessRequestId")
    private Integer subProcessRequestId;
    @SerializedName("subProcessId")
    private String subProcessId;
    /**
     * The four joint-activity fields from here down are separate nullable values, and nothing
     * keeps them consistent; jointActivity can be false while the others are filled.
     */
    @SerializedName("highestAssigneeForJointActivity")
    private BPMUser highestAssigneeForJointActivity;
    @SerializedName("jointActivity")
    private Boolean jointActivity;
    @SerializedName("reachedPercentageForJointActivity")
    private Integer reachedPercentageForJointActivity;
    @SerializedName("highestTaskForJointActivity")
    private Integer highestTaskForJointActivity;

    /**
     * Returns the boxed value, so `if (vo.getToShowPossibleAssignees())` throws
     * NullPointerException when the key was missing; Boolean.TRUE.equals(...) treats null as
     * false.
     */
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

    /**
     * Passed through unchecked, so a value outside 0 to 100 is stored as sent.
     */
    public Integer getReachedPercentageForJointActivity() {
        return reachedPercentageForJointActivity;
    }

    public void setReachedPercentageForJointActivity(Integer reachedPercentageForJointActivity) {
        this.reachedPercentageForJointActivity = reachedPercentageForJointActivity;
    }

    public Integer getHighestTaskForJointActivity() {
        return highestTaskForJointActivity;
    }

    public void setHighestTaskForJointActivity(Integer highestTaskForJointActivity) {
        this.highestTaskForJointActivity = highestTaskForJointActivity;
    }

    public Integer getNextState() {
        return nextState;
    }

    public void setNextState(Integer nextState) {
        this.nextState = nextState;
    }

    public Integer getNextGateway() {
        return nextGateway;
    }

    public void setNextGateway(Integer nextGateway) {
        this.nextGateway = nextGateway;
    }

    public String getNextStateName() {
        return nextStateName;
    }

    public void setNextStateName(String nextStateName) {
        this.nextStateName = nextStateName;
    }

    public String getGatewayComment() {
        return gatewayComment;
    }

    public void setGatewayComment(String gatewayComment) {
        this.gatewayComment = gatewayComment;
    }

    public Integer getGatewayCondition() {
        return gatewayCondition;
    }

    public void setGatewayCondition(Integer gatewayCondition) {
        this.gatewayCondition = gatewayCondition;
    }

    /**
     * Same null rule as the other Boolean getters: unboxing a missing value throws.
     */
    public Boolean getUseManagerAssignees() {
        return useManagerAssignees;
    }

    public void setUseManagerAssignees(Boolean useManagerAssignees) {
        this.useManagerAssignees = useManagerAssignees;
    }

    public String getConversionLog() {
        return conversionLog;
    }

    public void setConversionLog(String conversionLog) {
        this.conversionLog = conversionLog;
    }

    public Integer getConversionSequence() {
        return conversionSequence;
    }

    public void setConversionSequence(Integer conversionSequence) {
        this.conversionSequence = conversionSequence;
    }

    public Integer getCardId() {
        return cardId;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }

    public Integer getCardVersion() {
        return cardVersion;
    }

    public void setCardVersion(Integer cardVersion) {
        this.cardVersion = cardVersion;
    }

    public Integer getSubProcessRequestId() {
        return subProcessRequestId;
    }

    public void setSubProcessRequestId(Integer subProcessRequestId) {
        this.subProcessRequestId = subProcessRequestId;
    }

    public String getSubProcessId() {
        return subProcessId;
    }

    public void setSubProcessId(String subProcessId) {
        this.subProcessId = subProcessId;
    }

    public BPMUser getHighestAssigneeForJointActivity() {
        return highestAssigneeForJointActivity;
    }

    public void setHighestAssigneeForJointActivity(BPMUser highestAssigneeForJointActivity) {
        this.highestAssigneeForJointActivity = highestAssigneeForJointActivity;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by every later reader
     * of this object.
     */
    public List<BPMUser> getPossibleAssignees() {
        return possibleAssignees;
    }

    /**
     * Keeps the caller's list reference; nothing is copied.
     */
    public void setPossibleAssignees(List<BPMUser> possibleAssignees) {
        this.possibleAssignees = possibleAssignees;
    }
}
