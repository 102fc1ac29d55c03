/*
 * Gson fills an assessment summary from the reply; only id, name and description have setters, and
 * the rest come from deserialization. The times and flags are boxed, so each is null when its key
 * is missing.
 */
package sdk.welrelia.com.apireturns.pojos.lms.assessments;

import com.google.gson.annotations.SerializedName;

/**
 * Summary of an assessment. description is HTML; the execution times are in minutes.
 */
public class Assessment {

    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    /**
     * Minutes, per the class comment: 90 means an hour and a half, or 5400000 when compared with
     * the millisecond elapsedTime of an application.
     */
    @SerializedName("minExecutionTime")
    private Integer minExecutionTime;

    @SerializedName("maxExecutionTime")
    private Integer maxExecutionTime;

    /**
     * The four flags are Boolean, not boolean, so a missing flag is null rather than false;
     * Boolean.TRUE.equals reads them without a null check.
     */
    @SerializedName("allowRestartAppFromCheckpoint")
    private Boolean allowRestartAppFromCheckpoint;

    @SerializedName("allowCommentsOnQuestions")
    private Boolean allowCommentsOnQuestions;

    @SerializedName("showScores")
    private Boolean showScores;

    @SerializedName("solicitFeedbackEvaluation")
    private Boolean solicitFeedbackEvaluation;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getMinExecutionTime() {
        return minExecutionTime;
    }

    public Integer getMaxExecutionTime() {
        return maxExecutionTime;
    }

    public Boolean getAllowRestartAppFromCheckpoint() {
        return allowRestartAppFromCheckpoint;
    }

    public Boolean getAllowCommentsOnQuestions() {
        return allowCommentsOnQuestions;
    }

    public Boolean getShowScores() {
        return showScores;
    }

    public Boolean getSolicitFeedbackEvaluation() {
        return solicitFeedbackEvaluation;
    }
}
