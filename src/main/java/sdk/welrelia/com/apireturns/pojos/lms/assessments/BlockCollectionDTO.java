/*
 * Gson fills one page of BlockDTO entries and a hasNext Boolean; items starts as an empty list,
 * and setItems swaps in another.
 */
package sdk.welrelia.com.apireturns.pojos.lms.assessments;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of assessment blocks.
 */
public class BlockCollectionDTO {

    @SerializedName("items")
    private List<BlockDTO> items = new ArrayList<>();

    /**
     * Boxed, so a reply without the key leaves it null.
     */
    @SerializedName("hasNext")
    private Boolean hasNext;

    public List<BlockDTO> getItems() {
        return items;
    }

    public void setItems(List<BlockDTO> items) {
        this.items = items;
    }

    public Boolean getHasNext() {
        return hasNext;
    }
}
