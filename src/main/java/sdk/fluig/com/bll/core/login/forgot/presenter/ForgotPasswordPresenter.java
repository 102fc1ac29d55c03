/*
 * Checks one email address and asks the login data source to send a recovery request, then reports
 * the outcome to the view. The constructor registers the presenter with the view. Calling start
 * runs the checks and the asynchronous call, and turns the loading indicator on before the call
 * and off again in each callback.
 */
package sdk.fluig.com.bll.core.login.forgot.presenter;

import sdk.fluig.com.bll.core.login.forgot.contract.ForgotPasswordContract;
import sdk.fluig.com.bll.core.login.forgot.model.PasswordRecoveryReturn;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.utils.EmailUtils;

public class ForgotPasswordPresenter implements ForgotPasswordContract.Presenter {

    private LoginDataSource mRepository;
    private ForgotPasswordContract.View mView;
    private String mEmail;

    public ForgotPasswordPresenter(final String email, final LoginDataSource repository, final ForgotPasswordContract.View view) {
        mEmail = email;

        mRepository = repository;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        sendRequest();
    }

    private void sendRequest() {
        // A null, empty or malformed address all end in the same failure display, without showing
        // the loading indicator or contacting the repository.
        if (mEmail == null || mEmail.isEmpty()) {
            mView.showRecoveryFailure();
            return;
        }

        if (!EmailUtils.isValid(mEmail)) {
            mView.showRecoveryFailure();
            return;
        }
        mView.setLoadingIndicator(true);
        mRepository.recoverPassword(mEmail, new LoginDataSource.PasswordRecoveryCallback() {
            @Override
            public void onRecoverySuccessful(PasswordRecoveryReturn prr) {
                mView.setLoadingIndicator(false);
                // A call that completes can still carry a failed result, so success is judged by
                // the returned flag rather than by which callback ran.
                if (prr.isSuccess()) {
                    mView.showRecoverySuccessful(prr);
                } else {
                    mView.showRecoveryFailure();
                }
            }

            @Override
            public void onRecoveryError(WelreliaException e) {
                mView.setLoadingIndicator(false);
                mView.showRecoveryFailure();
            }
        });
    }
}
