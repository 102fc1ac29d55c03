/*
 * Gson fills one page from a reply: the items list and a hasNext Boolean that stays null when its
 * key is missing.
 */
package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of enrollable catalog items.
 */
public class CatalogEnrollableItemCollectionDTO {

    /**
     * Starts as an empty list, so a reply without "items" still yields a list to iterate.
     */
    @SerializedName("items")
    private List<CatalogEnrollableItemDTO> items = new ArrayList<>();

    @SerializedName("hasNext")
    private Boolean hasNext;

    public List<CatalogEnrollableItemDTO> getItems() {
        return items;
    }

    public void setItems(List<CatalogEnrollableItemDTO> items) {
        this.items = items;
    }

    public Boolean getHasNext() {
        return hasNext;
    }
}
