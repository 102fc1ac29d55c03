/*
 * Declares the asynchronous login operations, with one callback interface for each that has a
 * success method and a failure method. Every operation returns void and reports its outcome
 * through the non-null callback passed as its last argument. Failures arrive as a
 * WelreliaException. Between them the operations cover the steps of a sign-in: checking an email,
 * listing a user's companies, getting an identity token with a password or a multi-factor code,
 * exchanging it for an access token, reading the server version and the current user, and testing
 * a server address.
 */
package sdk.fluig.com.bll.core.login.source;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import sdk.welrelia.com.apireturns.pojos.core.CompaniesCountReturn;
import sdk.welrelia.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.welrelia.com.apireturns.pojos.core.TokenIdentityReturn;
import sdk.welrelia.com.apireturns.pojos.core.TokenReturn;
import sdk.welrelia.com.apireturns.pojos.core.UserReturn;
import sdk.welrelia.com.apireturns.pojos.core.VersionServerReturn;
import sdk.fluig.com.bll.core.login.forgot.model.PasswordRecoveryReturn;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Implements the data batches which will be served on the login
 * layer.
 *
 */
public interface LoginDataSource {
    interface EmailCallback {

        void onDataNotAvailable(WelreliaException exception);

        void onValidationSuccessful(CompaniesCountReturn companiesCountReturn);
    }

    /**
     * Success delivers the CompaniesCountReturn for the given email. Failure goes to
     * onDataNotAvailable.
     */
    void isValidEmail(String email, @NonNull LoginDataSource.EmailCallback callBack);

    /**
     * ApplicationsUrlCallback returns an array list
     * companies that contain the url servers
     * the company name and the tenant to login.
     */
    interface ApplicationsUrlCallback {
        void onDataNotAvailable(WelreliaException exception);
        void onApplicationsSuccessful(ArrayList<CompanyInformationReturn> mCompanies);
    }

    void getApplicationsUrl(String login, String password, @NonNull LoginDataSource.ApplicationsUrlCallback callBackValidate);

    /**
     * Both requestIdentityToken overloads report through this interface, so the callback itself
     * does not show which flow produced the token.
     */
    interface IdentityTokenCallback {
        void onTokenNotAvailable(WelreliaException exception);
        void onTokenSuccessful(TokenIdentityReturn tokenIdentityReturn);
    }

    void requestIdentityToken(String username, String password, String domain, @NonNull LoginDataSource.IdentityTokenCallback callBackValidate);

    /**
     * Second step of a multi-factor sign-in. It takes the MFA token and a TOTP code instead of
     * credentials, and reports through the same callback type as the password overload.
     */
    void requestIdentityToken(String mfaToken, String totpToken, @NonNull LoginDataSource.IdentityTokenCallback callBackValidate);

    interface AccessTokenCallback {
        void onTokenNotAvailable(WelreliaException exception);
        void onTokenSuccessful(TokenReturn tokenReturn);
    }

    /**
     * Targets the server at url rather than the identity service. The remaining values identify
     * the user by identity-provider details, by login and password, or both.
     */
    void requestAccessToken(String url, String idmAccessToken, String idpCompanyId, String idmUrl, String login, String password, @NonNull LoginDataSource.AccessTokenCallback callBackValidate);

    interface ServerVersionCallback {
        void onVersionNotAvailable(WelreliaException exception);
        void onVersionRetrieved(VersionServerReturn versionServerReturn);
    }

    void getServerVersion(String url, @NonNull LoginDataSource.ServerVersionCallback callBackValidate);

    interface LoginCallback {
        void onLoginFailed(WelreliaException exception);
        void onLoginSuccessful(UserReturn myUserReturn);
    }

    /**
     * The access token is the one obtained from requestAccessToken, and it is sent to the server
     * at url.
     */
    void getUserInformation(String url, String accessToken, @NonNull LoginDataSource.LoginCallback callBackValidate);

    interface ServerAddressCallback {
        void onTestSuccessful(String url);

        void onTestFailed(WelreliaException exception);
    }

    /**
     * Success reports a url string and failure reports the exception, unlike the other callbacks,
     * which carry parsed return objects.
     */
    void testServerAddress(String tenant, @NonNull LoginDataSource.ServerAddressCallback callBackValidate);

    interface PasswordRecoveryCallback {
        void onRecoverySuccessful(PasswordRecoveryReturn returnObj);
        void onRecoveryError(WelreliaException exception);
    }

    void recoverPassword(String email, @NonNull LoginDataSource.PasswordRecoveryCallback callBackValidate);
}
