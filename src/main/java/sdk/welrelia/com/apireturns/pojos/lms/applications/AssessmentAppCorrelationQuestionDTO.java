/*
 * Extends the base application question with two lists of correlation alternatives and two flags,
 * all mapped from JSON by Gson. Both lists hold the same element type and are told apart only by
 * their keys.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessmentAppCorrelationQuestionDTO extends AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

    /**
     * Null until set or read. The getters return this list itself, so changes made through them
     * alter the question.
     */
    @SerializedName("assessmentAppCorrelationAlternative")
    private List<AssessmentAppCorrelationAlternativeDTO> assessmentAppCorrelationAlternative;

    @SerializedName("correlationAlternativeFromQuestion")
    private List<AssessmentAppCorrelationAlternativeDTO> correlationAlternativeFromQuestion;
    
    /**
     * A primitive boolean, so it reads false rather than null when the JSON key is missing; the
     * same holds for assessWhole.
     */
    @SerializedName("correlation")
	private boolean correlation;
    
    @SerializedName("assessWhole")
	private boolean assessWhole;

    public List<AssessmentAppCorrelationAlternativeDTO> getAssessmentAppCorrelationAlternative() {
        return assessmentAppCorrelationAlternative;
    }

    public void setAssessmentAppCorrelationAlternative(
            List<AssessmentAppCorrelationAlternativeDTO> assessmentAppCorrelationAlternative) {
        this.assessmentAppCorrelationAlternative = assessmentAppCorrelationAlternative;
    }

    public List<AssessmentAppCorrelationAlternativeDTO> getCorrelationAlternativeFromQuestion() {
        return correlationAlternativeFromQuestion;
    }

    public void setCorrelationAlternativeFromQuestion(
            List<AssessmentAppCorrelationAlternativeDTO> correlationAlternativeFromQuestion) {
        this.correlationAlternativeFromQuestion = correlationAlternativeFromQuestion;
    }

	public boolean isCorrelation() {
		return correlation;
	}

	public void setCorrelation(boolean correlation) {
		this.correlation = correlation;
	}
	
	 public boolean isAssessWhole() {
		return assessWhole;
	}

	public void setAssessWhole(boolean assessWhole) {
		this.assessWhole = assessWhole;
	}
}
