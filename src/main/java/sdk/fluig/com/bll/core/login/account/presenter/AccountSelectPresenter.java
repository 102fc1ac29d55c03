/*
 * Signs the user in to the chosen company through AuthenticationService, using the email and
 * password it was built with. It turns the outcome into one of three view states: logged in, MFA
 * required, or an error message. setCompanyInformation must be called before start, because start
 * fails with login_account_error when that information or the weakly held Context is missing. The
 * view's loading indicator is switched on before the request and off on each outcome of it.
 */
package sdk.fluig.com.bll.core.login.account.presenter;

import android.content.Context;

import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;

import sdk.welrelia.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.account.contract.AccountSelectContract;
import sdk.fluig.com.bll.core.login.base.contract.AuthenticationContract;
import sdk.fluig.com.bll.core.login.base.service.AuthenticationService;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;

public class AccountSelectPresenter implements AccountSelectContract.Presenter {

    private WeakReference<Context> mContext;
    private LoginDataSource mRepository;
    private AccountSelectContract.View mView;

    private CompanyInformationReturn mCompanyInformation;
    private final String mEmail;
    private final String mPassword;

    public AccountSelectPresenter(
            Context context,
            LoginDataSource repository,
            AccountSelectContract.View view,
            String email,
            String password) {

        this.mContext = new WeakReference<>(context);
        this.mRepository = repository;
        this.mEmail = email;
        this.mPassword = password;
        this.mView = view;
        // Registers with the view during construction, so the view holds this presenter from then
        // on.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        Context context = mContext.get();

        if (context == null) {
            LogSDK.e("Null context found.");
            // These early failures never switched the loading indicator on, so they leave it
            // untouched.
            mView.showErrorMessage(R.string.login_account_error);
        } else if (mCompanyInformation == null) {
            LogSDK.e("Null CompanyInformation found.");
            mView.showErrorMessage(R.string.login_account_error);
        } else {
            mView.setLoadingIndicator(true);

            new AuthenticationService(
                    context,
                    mRepository,
                    new AuthenticationContract() {
                        @Override
                        public void onUserLoggedIn() {
                            mView.setLoadingIndicator(false);
                            mView.showLoggedUserUi();
                        }

                        @Override
                        public void onError(WelreliaException e) {
                            WelreliaException.WelreliaErrorType welreliaErrorType = e.getWelreliaErrorType();

                            // A null or empty token cannot drive the MFA step, so such a reply is
                            // treated like any other failure.
                            if ((welreliaErrorType == WelreliaException.WelreliaErrorType.MFA_REQUIRED)
                                    && (e.getMfaToken() != null)
                                    && !e.getMfaToken().isEmpty()) {
                                mView.setLoadingIndicator(false);
                                // The MFA view gets the same company information used for this
                                // request, together with the token taken from the error.
                                mView.showMfaUi(mCompanyInformation, e.getMfaToken());
                            } else {
                                // Calls the int overload of this same anonymous class, which
                                // switches the indicator off and shows the generic account error.
                                // The exception's own message is not shown.
                                onError(R.string.login_account_error);
                            }
                        }

                        @Override
                        public void onError(@StringRes int messageId, String... messageArgs) {
                            mView.setLoadingIndicator(false);
                            mView.showErrorMessage(messageId, messageArgs);
                        }
                    })
                .authenticate(
                    mEmail, mPassword,
                    mCompanyInformation.getCompanyId(),
                    mCompanyInformation.getCompanyDomain(),
                    mCompanyInformation.getApplicationUrl());
        }
    }

    @Override
    public void setCompanyInformation(CompanyInformationReturn companyInformation) {
        this.mCompanyInformation = companyInformation;
    }
}
