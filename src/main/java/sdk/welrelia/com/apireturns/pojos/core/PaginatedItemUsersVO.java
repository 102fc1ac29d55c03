/*
 * Wraps one page of UserReturn entries from a paged listing, with hasNext telling whether another
 * page follows.
 */
package sdk.welrelia.com.apireturns.pojos.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaginatedItemUsersVO {

    @SerializedName("hasNext")
    private Boolean hasNext;
    @SerializedName("items")
    private List<UserReturn> items = null;

    public Boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this object; null if
     * the JSON had no items key.
     */
    public List<UserReturn> getItems() {
        return items;
    }

    public void setItems(List<UserReturn> items) {
        this.items = items;
    }

}
