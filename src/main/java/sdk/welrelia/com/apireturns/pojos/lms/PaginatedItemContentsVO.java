/*
 * Holds one page of ItemContentVO entries with the same shape as the catalog page: items for this
 * page and hasNext for whether more follow. Each is null if its key is missing.
 */
package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaginatedItemContentsVO {

	@SerializedName("hasNext")
	private Boolean hasNext;
	
	@SerializedName("items")
	private List<ItemContentVO> items = null;

	public Boolean getHasNext() {
		return hasNext;
	}

	public void setHasNext(Boolean hasNext) {
		this.hasNext = hasNext;
	}

	public List<ItemContentVO> getItems() {
		return items;
	}

	public void setItems(List<ItemContentVO> items) {
		this.items = items;
	}
}
