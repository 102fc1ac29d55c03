/*
 * Pairs the forgot-password view and presenter: the view receives its presenter through
 * setPresenter and then shows either recovery success or failure.
 */
package sdk.fluig.com.bll.core.login.forgot.contract;

import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;
import sdk.fluig.com.bll.core.login.forgot.model.PasswordRecoveryReturn;

public interface ForgotPasswordContract {

    interface View extends BaseView<Presenter> {

        void showRecoverySuccessful(PasswordRecoveryReturn prr);

        void showRecoveryFailure();

    }

    interface Presenter extends BasePresenter {
    }

}
