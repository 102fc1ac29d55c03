/*
 * Pairs a presenter that chooses where the EULA page comes from with a view that loads that
 * address or shows an error.
 */
package sdk.fluig.com.bll.core.eula.terms.contract;

import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

public interface EulaTermsContract {

    interface Presenter extends BasePresenter {

        void loadHtml(boolean fromFile);
    }

    interface View extends BaseView<Presenter> {

        void showWebViewContent(String url);

        void showError();
    }
}
