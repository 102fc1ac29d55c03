package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

/**
 * Question answered with a number from initialValue to finalValue in steps of scale. value set
 * means the number is typed instead of picked on a scale.
 */
public class AssessmentAppScaleQuestionDTO extends AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

    @SerializedName("initialValue")
    private Double initialValue;

    @SerializedName("finalValue")
    private Double finalValue;

    @SerializedName("scale")
    private Double scale;

    @SerializedName("answer")
    private Double answer;

    @SerializedName("value")
    private Boolean value;

    public Double getInitialValue() {
        return initialValue;
    }

    public Double getFinalValue() {
        return finalValue;
    }

    public Double getScale() {
        return scale;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

    public Double getAnswer() {
        return answer;
    }

    public void setAnswer(Double answer) {
        this.answer = answer;
    }

    public Boolean getValue() {
        return value;
    }

    @Override
    public boolean isAnswered() {
        return answer != null;
    }
}
