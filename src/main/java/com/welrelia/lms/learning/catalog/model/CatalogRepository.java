/*
 * Passes catalog-item loading to a remote source created in its constructor, handing over the
 * callback and ID without caching or changing them.
 */
package com.welrelia.lms.learning.catalog.model;

import com.welrelia.lms.learning.catalog.model.remote.CatalogRemoteDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogItemVO;

public class CatalogRepository implements CatalogDataSource {

    /**
     * Declared as the interface but set only by the constructor, to the remote source.
     */
    CatalogDataSource catalogRemoteDataSource;

    public CatalogRepository(){
        catalogRemoteDataSource = new CatalogRemoteDataSource();
    }

    @Override
    public void getCatalogItem(CommonCallBack<CatalogItemVO> commonCallBack, long catalogItemID) {
        catalogRemoteDataSource.getCatalogItem(commonCallBack, catalogItemID);
    }
}
