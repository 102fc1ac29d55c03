/*
 * Extends the base question with the offered alternatives and the list of their ids as the user
 * orders them; Gson fills both from the reply.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Question answered by putting its alternatives in order; alternatives holds their ids in the
 * answered order.
 */
public class AssessmentAppOrdinationQuestionDTO extends AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

    @SerializedName("alternativesFromQuestion")
    private List<AlternativeDTO> alternativesFromQuestion = new ArrayList<>();

    @SerializedName("alternatives")
    private List<Long> alternatives = new ArrayList<>();

    public List<AlternativeDTO> getAlternativesFromQuestion() {
        return alternativesFromQuestion;
    }

    public List<Long> getAlternatives() {
        return alternatives;
    }

    public void setAlternatives(List<Long> alternatives) {
        this.alternatives = alternatives;
    }

    @Override
    public boolean isAnswered() {
        // Any non-empty list counts as answered, even one that leaves out some offered
        // alternatives; a null list reads as unanswered.
        return alternatives != null && !alternatives.isEmpty();
    }
}
