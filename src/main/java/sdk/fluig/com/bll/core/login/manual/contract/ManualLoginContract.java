/*
 * Pairs the manual-login screen with its presenter. The view sets text values on the presenter and
 * calls startServerValidation or start; the presenter answers through the show methods with string
 * resource ids plus optional format arguments.
 */
package sdk.fluig.com.bll.core.login.manual.contract;

import androidx.annotation.StringRes;

import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

public interface ManualLoginContract {

    interface View extends BaseView<Presenter> {

        void showServerFound(String server);

        void showErrorMessageServer(@StringRes int errorId, String... args);

        void showErrorMessageLogin(@StringRes int errorId, String... args);

        void showLoggedUserUi();
    }

    interface Presenter extends BasePresenter {

        void startServerValidation();

        void setServerAddress(String server);

        void setLogin(String login);

        void setPassword(String password);
    }
}
