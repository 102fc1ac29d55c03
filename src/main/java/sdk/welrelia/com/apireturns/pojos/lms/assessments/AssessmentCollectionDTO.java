/*
 * Gson fills one page of Assessment summaries and a hasNext Boolean; the items list starts empty,
 * and setItems replaces it whole.
 */
package sdk.welrelia.com.apireturns.pojos.lms.assessments;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of assessments.
 */
public class AssessmentCollectionDTO {

    @SerializedName("items")
    private List<Assessment> items = new ArrayList<>();

    /**
     * Null when the key is missing, so unboxing it without a check throws.
     */
    @SerializedName("hasNext")
    private Boolean hasNext;

    public List<Assessment> getItems() {
        return items;
    }

    public void setItems(List<Assessment> items) {
        this.items = items;
    }

    public Boolean getHasNext() {
        return hasNext;
    }
}
