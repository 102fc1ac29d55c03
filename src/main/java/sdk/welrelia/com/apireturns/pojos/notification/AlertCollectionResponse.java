/*
 * Gson fills one page of Alert entries and a hasNext Boolean; the items list starts empty, so a
 * reply without it can still be iterated.
 */
package sdk.welrelia.com.apireturns.pojos.notification;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of notifications.
 */
public class AlertCollectionResponse {

    @SerializedName("items")
    private List<Alert> items = new ArrayList<>();

    /**
     * Boxed, so it is null if the key is absent.
     */
    @SerializedName("hasNext")
    private Boolean hasNext;

    public List<Alert> getItems() {
        return items;
    }

    public void setItems(List<Alert> items) {
        this.items = items;
    }

    public Boolean getHasNext() {
        return hasNext;
    }
}
