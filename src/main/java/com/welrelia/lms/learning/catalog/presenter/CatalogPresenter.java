/*
 * Loads a catalog item for the view. It builds a callback, hands it to the data source along with
 * the ID, and on completion shows either the item or the error. The constructor registers the
 * presenter with the view, so the view holds it as soon as it is created.
 */
package com.welrelia.lms.learning.catalog.presenter;

import com.welrelia.lms.learning.catalog.contract.CatalogContract;
import com.welrelia.lms.learning.catalog.model.CatalogDataSource;
import com.welrelia.lms.learning.commons.CommonCallBack;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogItemVO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class CatalogPresenter implements CatalogContract.Presenter {

    CatalogDataSource catalogRepository;
    CatalogContract.View view;

    public CatalogPresenter(CatalogDataSource catalogRepository, CatalogContract.View view){
        this.catalogRepository = catalogRepository;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void getCatalogItem(long catalogItemID) {

        CommonCallBack<CatalogItemVO> commonCallBack = new CommonCallBack<CatalogItemVO>() {
            @Override
            public void onSuccess(CatalogItemVO object, CacheStatus status) {

                // A null context is taken to mean the view is gone, so the result is dropped
                // instead of being delivered.
                if (view.getContextView() != null){
                    view.catalogInfoSuccess(object);
                }
            }

            @Override
            public void onFail(WelreliaException exception) {
                // Failures get the same guard, so no error is shown on a view without a context.
                if (view.getContextView() != null) {
                    view.showErrorMessage(exception);
                }
            }
        };

        catalogRepository.getCatalogItem(commonCallBack, catalogItemID);

    }
}
