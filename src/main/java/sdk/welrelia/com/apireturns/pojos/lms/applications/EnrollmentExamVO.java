/*
 * Gson fills one exam entry from the reply; id and name have setters, the rest only getters. Every
 * flag and score is boxed, so each reads null when its key is missing and needs a check before
 * unboxing.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

/**
 * An exam or evaluation of an enrollment and the user's state in it.
 */
public class EnrollmentExamVO {

    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("available")
    private Boolean available;

    @SerializedName("done")
    private Boolean done;

    @SerializedName("waitingCorrection")
    private Boolean waitingCorrection;

    /**
     * score and requiredScore are separate Doubles; this class does not compare them, so pass or
     * fail is not decided here.
     */
    @SerializedName("score")
    private Double score;

    @SerializedName("requiredScore")
    private Double requiredScore;

    @SerializedName("showScores")
    private Boolean showScores;

    /**
     * Held as the server's text; no code here maps it to a code or enum.
     */
    @SerializedName("unavailableReason")
    private String unavailableReason;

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

    public Boolean getAvailable() {
        return available;
    }

    public Boolean getDone() {
        return done;
    }

    public Boolean getWaitingCorrection() {
        return waitingCorrection;
    }

    public Double getScore() {
        return score;
    }

    public Double getRequiredScore() {
        return requiredScore;
    }

    public Boolean getShowScores() {
        return showScores;
    }

    public String getUnavailableReason() {
        return unavailableReason;
    }
}
