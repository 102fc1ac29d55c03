package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

/**
 * One learning status: title is the count of enrollments, progress its percentage.
 */
public class LearningStatusVO {

    @SerializedName("title")
    private Long title;

    @SerializedName("progress")
    private Double progress;

    public Long getTitle() {
        return title;
    }

    public void setTitle(Long title) {
        this.title = title;
    }

    public Double getProgress() {
        return progress;
    }

    public void setProgress(Double progress) {
        this.progress = progress;
    }
}
