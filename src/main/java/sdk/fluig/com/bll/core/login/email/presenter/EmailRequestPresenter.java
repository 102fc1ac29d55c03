/*
 * Holds the e-mail set by the view and, on start(), checks its format before asking the data
 * source whether a user owns it. A found user sends the view to the password step; anything else
 * ends in an error message. The loading indicator is on only while the request runs, and both
 * callbacks turn it off.
 */
package sdk.fluig.com.bll.core.login.email.presenter;

import sdk.welrelia.com.apireturns.pojos.core.CompaniesCountReturn;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.email.contract.EmailRequestContract;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.utils.EmailUtils;

/**
 * Checks the typed e-mail locally, then asks the identity service whether a user has it.
 */
public class EmailRequestPresenter implements EmailRequestContract.Presenter {

    private final LoginDataSource mRepository;
    private final EmailRequestContract.View mView;
    private String mEmail;

    public EmailRequestPresenter(LoginDataSource repository, EmailRequestContract.View view) {
        mRepository = repository;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * A malformed address fails without any request.
     */
    @Override
    public void start() {
        if (!EmailUtils.isValid(mEmail)) {
            mView.showErrorMessage(R.string.login_email_invalid);
            return;
        }

        mView.setLoadingIndicator(true);
        // Copied so the address handed to showPasswordUi is the one checked, even if setEmail runs
        // again during the request.
        final String email = mEmail;
        mRepository.isValidEmail(email, new LoginDataSource.EmailCallback() {
            @Override
            public void onValidationSuccessful(CompaniesCountReturn companiesCountReturn) {
                mView.setLoadingIndicator(false);
                // A null return, or a userExists of null or false, counts as not found.
                if (companiesCountReturn != null && Boolean.TRUE.equals(companiesCountReturn.getUserExists())) {
                    mView.showPasswordUi(email);
                } else {
                    mView.showErrorMessage(R.string.login_email_not_found);
                }
            }

            @Override
            public void onDataNotAvailable(WelreliaException exception) {
                mView.setLoadingIndicator(false);
                // Only a timeout shows the exception's own message; any other failure gets the
                // generic request error.
                if (exception.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.TIMEOUT) {
                    mView.showErrorMessage(exception.getStringResource());
                } else {
                    mView.showErrorMessage(R.string.login_email_request_error);
                }
            }
        });
    }
}
