/*
 * Defines both sides of the catalog-item screen: the view receives its presenter, a loaded item or
 * an error, and the presenter starts loading an item by ID.
 */
package com.welrelia.lms.learning.catalog.contract;

import android.content.Context;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogItemVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public interface CatalogContract {

    interface View {

        void setPresenter(Presenter presenter);

        void catalogInfoSuccess(CatalogItemVO item);

        Context getContextView();

        void showErrorMessage(WelreliaException exception);
    }

    interface Presenter {

        void getCatalogItem(long itemID);

    }


}
