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

    @SerializedName("status")
    private String status;

    @SerializedName("approved")
    private Boolean approved;

    @SerializedName("examTypeEnum")
    private String examTypeEnum;

    @SerializedName("finalScore")
    private Double finalScore;

    @SerializedName("elapsedTime")
    private Long elapsedTime;

    @SerializedName("startedOnTimeStamp")
    private Long startedOnTimeStamp;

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

    public void setIdEnrollment(Long idEnrollment) {
        this.idEnrollment = idEnrollment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public String getExamTypeEnum() {
        return examTypeEnum;
    }

    public void setExamTypeEnum(String examTypeEnum) {
        this.examTypeEnum = examTypeEnum;
    }

    public Double getFinalScore() {
        return finalScore;
    }

    public void setFinalScore(Double finalScore) {
        this.finalScore = finalScore;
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

    public void setStartedOnTimeStamp(Long startedOnTimeStamp) {
        this.startedOnTimeStamp = startedOnTimeStamp;
    }

    public List<AssessmentAppBlockDTO> getAssessmentAppBlocks() {
        return assessmentAppBlocks;
    }

    public void setAssessmentAppBlocks(List<AssessmentAppBlockDTO> assessmentAppBlocks) {
        this.assessmentAppBlocks = assessmentAppBlocks;
    }
}
