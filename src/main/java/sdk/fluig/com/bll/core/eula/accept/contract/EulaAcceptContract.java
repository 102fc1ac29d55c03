/*
 * Pairs the acceptance screen with its presenter. The view shows a greeting, either from a string
 * resource or as ready-made text, and reflects the checkbox state; the presenter supplies the
 * greeting and records acceptance.
 */
package sdk.fluig.com.bll.core.eula.accept.contract;

import androidx.annotation.StringRes;

import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

public interface EulaAcceptContract {

    interface View extends BaseView<Presenter> {

        void showGreetings(@StringRes int greetings);

        void showGreetings(String greetings);

        void showEulaAccepted(boolean accepted);
    }

    interface Presenter extends BasePresenter {

        void loadGreetings();

        void saveEulaAccepted();
    }
}
