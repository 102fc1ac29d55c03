package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gap question: lacunaAlternativeFromQuestion lists the gaps with their alternatives and
 * lacunaAppAlternative the answers given. With dropDown each gap is answered by choosing an
 * alternative, otherwise by typing the text.
 */
public class AssessmentAppLacunaQuestionDTO extends AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

    @SerializedName("lacunaAlternativeFromQuestion")
    private List<LacunaAlternativeDTO> lacunaAlternativeFromQuestion = new ArrayList<>();

    @SerializedName("lacunaAppAlternative")
    private List<AssessmentAppLacunaAlternativeDTO> lacunaAppAlternative = new ArrayList<>();

    @SerializedName("dropDown")
    private boolean dropDown;

    public List<LacunaAlternativeDTO> getLacunaAlternativeFromQuestion() {
        return lacunaAlternativeFromQuestion;
    }

    public List<AssessmentAppLacunaAlternativeDTO> getLacunaAppAlternative() {
        return lacunaAppAlternative;
    }

    public boolean isDropDown() {
        return dropDown;
    }

    @Override
    public boolean isAnswered() {
        return lacunaAppAlternative != null && !lacunaAppAlternative.isEmpty();
    }
}
