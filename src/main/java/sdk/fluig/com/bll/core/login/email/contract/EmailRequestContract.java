package sdk.fluig.com.bll.core.login.email.contract;

import androidx.annotation.StringRes;

import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

/**
 * Links the e-mail step, the first screen of the login flow, with its presenter.
 */
public interface EmailRequestContract {

    interface Presenter extends BasePresenter {

        /**
         * Stores the typed e-mail; start() checks it, so call this before start().
         */
        void setEmail(String email);
    }

    interface View extends BaseView<Presenter> {

        /**
         * The e-mail belongs to a known user: go on to the password step.
         */
        void showPasswordUi(String email);

        void showErrorMessage(@StringRes int message, String... parameters);
    }
}
