/*
 * Carries only a question id with its marked flag and comment, the same values
 * AssessmentAppQuestionDTO holds under the same JSON keys. Every field has a setter and a nullable
 * type, so any of them may be null.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

/**
 * Mark and comment of an application question.
 */
public class AssessmentAppQuestionMarkDTO {

    @SerializedName("id")
    private Long id;

    @SerializedName("marked")
    private Boolean marked;

    @SerializedName("userComment")
    private String userComment;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getMarked() {
        return marked;
    }

    public void setMarked(Boolean marked) {
        this.marked = marked;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }
}
