package sdk.fluig.com.bll.core.login.password.contract;

import androidx.annotation.StringRes;

import java.util.ArrayList;

import sdk.welrelia.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

public interface PasswordRequestContract {

    interface Presenter extends BasePresenter {

        void setPassword(String password);
    }

    interface View extends BaseView<Presenter> {

        void showLoggedUserUi();

        /**
         * Used when the login has several companies and the user must pick one.
         */
        void showAccountSelection(ArrayList<CompanyInformationReturn> companies);

        /**
         * Opens the second-factor step for this company, passing the mfaToken that the code entry
         * sends back.
         */
        void showMfaUi(CompanyInformationReturn companyInformation, String mfaToken);

        void showErrorMessage(@StringRes int message, String... parameters);
    }
}
