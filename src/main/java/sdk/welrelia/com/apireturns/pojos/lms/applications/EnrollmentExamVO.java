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

    @SerializedName("score")
    private Double score;

    @SerializedName("requiredScore")
    private Double requiredScore;

    @SerializedName("showScores")
    private Boolean showScores;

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

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Boolean getDone() {
        return done;
    }

    public void setDone(Boolean done) {
        this.done = done;
    }

    public Boolean getWaitingCorrection() {
        return waitingCorrection;
    }

    public void setWaitingCorrection(Boolean waitingCorrection) {
        this.waitingCorrection = waitingCorrection;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Double getRequiredScore() {
        return requiredScore;
    }

    public void setRequiredScore(Double requiredScore) {
        this.requiredScore = requiredScore;
    }

    public Boolean getShowScores() {
        return showScores;
    }

    public void setShowScores(Boolean showScores) {
        this.showScores = showScores;
    }

    public String getUnavailableReason() {
        return unavailableReason;
    }

    public void setUnavailableReason(String unavailableReason) {
        this.unavailableReason = unavailableReason;
    }
}
