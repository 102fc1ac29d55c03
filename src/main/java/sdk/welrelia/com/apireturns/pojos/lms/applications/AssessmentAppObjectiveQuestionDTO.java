/*
 * Extends the base question with the offered alternatives and a single chosen id. dropDown and
 * imageAlternatives come only from the reply, and the chosen id is the only field with a setter.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Question answered with one alternative.
 */
public class AssessmentAppObjectiveQuestionDTO extends AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

    @SerializedName("alternativesFromQuestion")
    private List<AlternativeDTO> alternativesFromQuestion = new ArrayList<>();

    @SerializedName("alternative")
    private Long alternative;

    @SerializedName("dropDown")
    private Boolean dropDown;

    @SerializedName("imageAlternatives")
    private Boolean imageAlternatives = false;

    public List<AlternativeDTO> getAlternativesFromQuestion() {
        return alternativesFromQuestion;
    }

    public Long getAlternative() {
        return alternative;
    }

    public void setAlternative(Long alternative) {
        this.alternative = alternative;
    }

    public Boolean getDropDown() {
        return dropDown;
    }

    public Boolean getImageAlternatives() {
        return imageAlternatives;
    }

    @Override
    public boolean isAnswered() {
        // Answered as soon as an id is set, whether or not it is among alternativesFromQuestion;
        // setAlternative(null) makes it unanswered again.
        return alternative != null;
    }
}
