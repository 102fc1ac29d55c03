package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The learning statuses in a fixed order: finished, executing, cancelled, certificates.
 */
public class LearningStatusCollectionDTO {

    @SerializedName("items")
    private List<LearningStatusVO> items = new ArrayList<>();

    public List<LearningStatusVO> getItems() {
        return items;
    }

    public void setItems(List<LearningStatusVO> items) {
        this.items = items;
    }
}
