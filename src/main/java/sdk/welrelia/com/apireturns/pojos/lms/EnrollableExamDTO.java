/*
 * Holds one exam's settings as Gson decodes them: an id, a name, required and failing scores, a
 * mandatory flag and two nullable Boolean outcomes. The scores use BigDecimal, so decimal values
 * from the JSON keep their exact digits instead of being rounded to binary floating point.
 */
package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class EnrollableExamDTO {

    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("requiredScore")
    private BigDecimal requiredScore;
    @SerializedName("failingScore")
    private BigDecimal failingScore;
    /**
     * mandatory is a primitive boolean, so an absent key or a JSON null reads as false, unlike
     * approve and reprove, which can be null and so carry a third, unset state.
     */
    @SerializedName("mandatory")
    private boolean mandatory;
    @SerializedName("approve")
    private Boolean approve;
    @SerializedName("reprove")
    private Boolean reprove;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * May return null when the JSON had no requiredScore; compare BigDecimal values with
     * compareTo, since equals also checks scale and treats 7.5 and 7.50 as different.
     */
    public BigDecimal getRequiredScore() {
        return requiredScore;
    }

    public void setRequiredScore(BigDecimal requiredScore) {
        this.requiredScore = requiredScore;
    }

    public BigDecimal getFailingScore() {
        return failingScore;
    }

    public void setFailingScore(BigDecimal failingScore) {
        this.failingScore = failingScore;
    }

    /**
     * The is- prefix is the bean form for a primitive boolean getter.
     */
    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public Boolean getApprove() {
        return approve;
    }

    public void setApprove(Boolean approve) {
        this.approve = approve;
    }

    /**
     * Returns null, not false, when the reply had no reprove key.
     */
    public Boolean getReprove() {
        return reprove;
    }

    public void setReprove(Boolean reprove) {
        this.reprove = reprove;
    }

}
