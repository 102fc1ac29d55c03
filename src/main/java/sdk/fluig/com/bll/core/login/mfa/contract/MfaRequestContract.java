/*
 * Contract between the MFA screen and its presenter: the view forwards the typed one-time code and
 * requests to open the authenticator app, and the presenter answers with intents, loading state,
 * success or error messages.
 */
package sdk.fluig.com.bll.core.login.mfa.contract;

import android.content.Intent;

import androidx.annotation.StringRes;

import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

public interface MfaRequestContract {

    interface Presenter extends BasePresenter {
        void createLaunchIntent();

        void setTotpToken(String totpToken);
    }

    interface View extends BaseView<Presenter> {
        void launchIntent(Intent intent);

        void showLoggedUserUi();
        void showErrorMessage(@StringRes int message, String... parameters);
    }
}
