/*
 * Extends the base question with the offered alternatives, the ids of the chosen ones, the bounds
 * minAlternatives and maxAlternatives, and an image flag that defaults to false. Gson fills each
 * from its JSON key.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Question answered with several alternatives, between minAlternatives and maxAlternatives.
 */
public class AssessmentAppMultipleQuestionDTO extends AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

    @SerializedName("alternativesFromQuestion")
    private List<AlternativeDTO> alternativesFromQuestion = new ArrayList<>();

    /**
     * Holds chosen alternative ids, not AlternativeDTO objects; setAlternatives replaces the whole
     * list.
     */
    @SerializedName("alternatives")
    private List<Long> alternatives = new ArrayList<>();

    @SerializedName("minAlternatives")
    private Integer minAlternatives;

    @SerializedName("maxAlternatives")
    private Integer maxAlternatives;

    @SerializedName("imageAlternatives")
    private Boolean imageAlternatives = false;

    public List<AlternativeDTO> getAlternativesFromQuestion() {
        return alternativesFromQuestion;
    }

    public List<Long> getAlternatives() {
        return alternatives;
    }

    public void setAlternatives(List<Long> alternatives) {
        this.alternatives = alternatives;
    }

    public Integer getMinAlternatives() {
        return minAlternatives;
    }

    public Integer getMaxAlternatives() {
        return maxAlternatives;
    }

    public Boolean getImageAlternatives() {
        return imageAlternatives;
    }

    @Override
    public boolean isAnswered() {
        // One chosen id counts as answered even when minAlternatives asks for more, and a null
        // list from setAlternatives reads as unanswered.
        return alternatives != null && !alternatives.isEmpty();
    }
}
