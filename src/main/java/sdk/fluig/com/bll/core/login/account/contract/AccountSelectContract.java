/*
 * Pairs the account selection presenter, which takes the chosen company's information, with a view
 * that shows the logged-in screen, an MFA step with its token, or an error built from a string
 * resource and format arguments.
 */
package sdk.fluig.com.bll.core.login.account.contract;

import androidx.annotation.StringRes;

import sdk.welrelia.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

public interface AccountSelectContract {

    interface Presenter extends BasePresenter {

        void setCompanyInformation(CompanyInformationReturn companyInformation);
    }

    interface View extends BaseView<Presenter> {

        void showLoggedUserUi();

        void showMfaUi(CompanyInformationReturn companyInformation, String mfaToken);

        void showErrorMessage(@StringRes int messageId, String... args);
    }
}
