/*
 * Source of a single catalog item, whose result arrives through the callback instead of a return
 * value.
 */
package com.welrelia.lms.learning.catalog.model;

import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogItemVO;

public interface CatalogDataSource {

    void getCatalogItem(CommonCallBack<CatalogItemVO> commonCallBack, long catalogItemID);
}
