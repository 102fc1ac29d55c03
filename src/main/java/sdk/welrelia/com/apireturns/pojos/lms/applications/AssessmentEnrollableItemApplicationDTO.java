/*
 * Gson fills one application from the reply: its id, the enrollment it belongs to, status and
 * outcome, timing, and the list of question blocks. Only id and elapsedTime have setters, so the
 * rest change only through deserialization.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * An application of an assessment. elapsedTime is in milliseconds, startedOnTimeStamp in epoch milliseconds.
 */
public class AssessmentEnrollableItemApplicationDTO {

    @SerializedName("id")
    private Long id;

    @SerializedName("idEnrollment")
    private Long idEnrollment;

    /**
     * status and examTypeEnum stay raw text; no enum is parsed here.
     */
    @SerializedName("status")
    private String status;

    /**
     * Boxed, so it is null when the reply omits it, which is not the same as false.
     */
    @SerializedName("approved")
    private Boolean approved;

    @SerializedName("examTypeEnum")
    private String examTypeEnum;

    @SerializedName("finalScore")
    private Double finalScore;

    /**
     * Milliseconds: 90000 divided by 60000 gives 1.5 minutes.
     */
    @SerializedName("elapsedTime")
    private Long elapsedTime;

    @SerializedName("startedOnTimeStamp")
    private Long startedOnTimeStamp;

    /**
     * Starts empty, so a reply without blocks still gives a list to walk.
     */
    @SerializedName("assessmentAppBlocks")
    private List<AssessmentAppBlockDTO> assessmentAppBlocks = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdEnrollment() {
        return idEnrollment;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getApproved() {
        return approved;
    }

    public String getExamTypeEnum() {
        return examTypeEnum;
    }

    public Double getFinalScore() {
        return finalScore;
    }

    public Long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(Long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public Long getStartedOnTimeStamp() {
        return startedOnTimeStamp;
    }

    public List<AssessmentAppBlockDTO> getAssessmentAppBlocks() {
        return assessmentAppBlocks;
    }
}
