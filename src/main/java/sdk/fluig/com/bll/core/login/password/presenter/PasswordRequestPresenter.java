/*
 * Handles the password step. It stores the password from the view, asks the repository for the
 * companies reachable with the e-mail and password, and picks a route by how many come back. With
 * one company it signs in at once through AuthenticationService; with several it hands the list to
 * the view. The e-mail is fixed at construction, while the password changes with each setPassword,
 * so setPassword must come before start. Each result path shown here turns the loading indicator
 * off before telling the view what to show.
 */
package sdk.fluig.com.bll.core.login.password.presenter;

import android.content.Context;

import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import sdk.welrelia.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.contract.AuthenticationContract;
import sdk.fluig.com.bll.core.login.base.service.AuthenticationService;
import sdk.fluig.com.bll.core.login.password.contract.PasswordRequestContract;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;

/**
 * Sends the e-mail and password for the user's companies: with one company it signs in there
 * directly, with several the user picks one.
 */
public class PasswordRequestPresenter implements PasswordRequestContract.Presenter {

    /**
     * Held weakly so the presenter does not keep the activity alive. If the activity is gone,
     * authenticate shows an account error instead.
     */
    private final WeakReference<Context> mContext;
    private final LoginDataSource mRepository;
    private final PasswordRequestContract.View mView;
    private final String mEmail;
    /**
     * Null until setPassword is called; start sends whatever value is here at that moment.
     */
    private String mPassword;

    public PasswordRequestPresenter(Context context, LoginDataSource repository,
                                    PasswordRequestContract.View view, String email) {
        mContext = new WeakReference<>(context);
        mRepository = repository;
        mView = view;
        mEmail = email;
        // The view gets its presenter during construction; mView is already assigned, so this call
        // is safe to make here.
        mView.setPresenter(this);
    }

    @Override
    public void setPassword(String password) {
        mPassword = password;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        mRepository.getApplicationsUrl(mEmail, mPassword, new LoginDataSource.ApplicationsUrlCallback() {
            @Override
            public void onApplicationsSuccessful(ArrayList<CompanyInformationReturn> companies) {
                // A null list and an empty list both end as the "no applications" error.
                if (companies == null || companies.isEmpty()) {
                    showError(R.string.login_no_applications);
                } else if (companies.size() == 1) {
                    // With exactly one company, for example a list of size 1, the user signs in
                    // there without a selection screen.
                    authenticate(companies.get(0));
                } else {
                    mView.setLoadingIndicator(false);
                    mView.showAccountSelection(companies);
                }
            }

            @Override
            public void onDataNotAvailable(WelreliaException exception) {
                // Only a timeout shows the exception's own message resource; every other failure
                // becomes the generic password error.
                if (exception.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.TIMEOUT) {
                    showError(exception.getStringResource());
                } else {
                    showError(R.string.login_password_error);
                }
            }
        });
    }

    /**
     * Signs in at the company as AccountSelectPresenter does; an MFA_REQUIRED error with a token
     * opens the code step.
     */
    private void authenticate(final CompanyInformationReturn company) {
        Context context = mContext.get();
        // The weak reference was cleared, so no AuthenticationService can be built.
        if (context == null) {
            LogSDK.e("Null context found.");
            showError(R.string.login_account_error);
            return;
        }

        new AuthenticationService(context, mRepository, new AuthenticationContract() {
            @Override
            public void onUserLoggedIn() {
                mView.setLoadingIndicator(false);
                mView.showLoggedUserUi();
            }

            @Override
            public void onError(WelreliaException e) {
                // The MFA step opens only when a non-empty token came with the error. MFA_REQUIRED
                // without a token falls through to the generic account error.
                if (e.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.MFA_REQUIRED
                        && e.getMfaToken() != null && !e.getMfaToken().isEmpty()) {
                    mView.setLoadingIndicator(false);
                    mView.showMfaUi(company, e.getMfaToken());
                } else {
                    // Calls the int overload of this same anonymous contract, which stops loading
                    // and shows the message.
                    onError(R.string.login_account_error);
                }
            }

            @Override
            public void onError(@StringRes int messageId, String... messageArgs) {
                mView.setLoadingIndicator(false);
                mView.showErrorMessage(messageId, messageArgs);
            }
        }).authenticate(mEmail, mPassword, company.getCompanyId(), company.getCompanyDomain(),
                company.getApplicationUrl());
    }

    private void showError(@StringRes int message) {
        mView.setLoadingIndicator(false);
        mView.showErrorMessage(message);
    }
}
