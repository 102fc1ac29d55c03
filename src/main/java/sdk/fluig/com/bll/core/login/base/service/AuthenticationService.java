/*
 * Logs the user in and stores the session. The identity path gets an identity token first, then
 * normalises the application URL. With accounts enabled and a JWT present, it builds the session
 * straight from that JWT; otherwise it checks the server version, gets an access token and then
 * fetches the user. The direct-address path starts at the version check with login and password.
 * Every outcome reaches the contract as onUserLoggedIn or one of its onError forms, and the
 * session is written through the weakly held context.
 */
package sdk.fluig.com.bll.core.login.base.service;

import android.content.Context;

import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.welrelia.com.apireturns.pojos.core.TokenIdentityReturn;
import sdk.welrelia.com.apireturns.pojos.core.TokenReturn;
import sdk.welrelia.com.apireturns.pojos.core.UserReturn;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.contract.AuthenticationContract;
import sdk.fluig.com.bll.core.login.base.contract.VersionServiceContract;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.datasource.model.SessionType;

/**
 * Login service that authenticates the user and creates the session.
 */
public class AuthenticationService {

    /************************************************ ATTRIBUTES **********************************************/

    private WeakReference<Context> mContext;
    /**
     * Performs every remote call of the flow; its callbacks carry each step to the next.
     */
    private final LoginDataSource mRepository;
    private final AuthenticationContract mContract;


    /************************************************ CONSTRUCTORS ********************************************/

    /**
     * @param context application context.
     * @param repository repository data.
     * @param contract delegate to notify authentication results.
     */
    public AuthenticationService(Context context, LoginDataSource repository, AuthenticationContract contract) {
        // Held weakly so the service does not keep the context alive; a cleared reference surfaces
        // as a database error in updateLoginConfiguration.
        mContext = new WeakReference<>(context);
        mRepository = repository;
        mContract = contract;
    }


    /************************************************ METHODS ****************************************************/

    public void authenticate(String login, String password, String companyId, String serviceCode,
                             String applicationCode) {
        String idmApplicationUrl = applicationCode;
        if (applicationCode != null) {
            if (applicationCode.contains("http")) {
                idmApplicationUrl = getUrlWithoutPath(applicationCode);
            } else {
                idmApplicationUrl = getUrlWithoutPath("https://" + applicationCode);
            }
        }

        requestIdentityToken(login, password, companyId, serviceCode, idmApplicationUrl);
    }

    /**
     * The code goes to the repository as given, without the URL normalisation of the password
     * path, and the repository overload used takes no service code.
     */
    public void authenticateMfa(String login, String mfa, String companyId, String serviceCode,
                                String applicationCode) {
        requestIdentityTokenWithMfa(login, mfa, companyId, serviceCode, applicationCode);
    }

    /**
     * Skips the identity token, so no company id or application URL is sent and the access token
     * request gets an empty token.
     */
    public void authenticate(String companyAddress, String login, String password) {
        requestServerVersion(companyAddress, null, null, null, login, password);
    }

    // private methods

    private void requestIdentityToken(String login, String password, final String idmCompanyId,
                                      final String serviceCode, final String idmApplicationUrl) {
        // Any missing argument is reported as an exception before the repository is called.
        if (idmCompanyId == null || serviceCode == null || idmApplicationUrl == null) {
            mContract.onError(new WelreliaException("Null arguments.", new IllegalArgumentException()));
            return;
        }

        mRepository.requestIdentityToken(login, password, serviceCode, new LoginDataSource.IdentityTokenCallback() {
            @Override
            public void onTokenSuccessful(TokenIdentityReturn identity) {
                handleIdentityToken(identity, idmCompanyId, serviceCode, idmApplicationUrl);
            }

            @Override
            public void onTokenNotAvailable(WelreliaException exception) {
                onError(exception);
            }
        });
    }

    private void requestIdentityTokenWithMfa(String login, String password, final String idmCompanyId,
                                             final String serviceCode, final String applicationCode) {
        if (idmCompanyId == null || serviceCode == null || applicationCode == null) {
            mContract.onError(new WelreliaException("Null arguments.", new IllegalArgumentException()));
            return;
        }

        mRepository.requestIdentityToken(login, password, new LoginDataSource.IdentityTokenCallback() {
            @Override
            public void onTokenSuccessful(TokenIdentityReturn identity) {
                handleIdentityToken(identity, idmCompanyId, serviceCode, applicationCode);
            }

            @Override
            public void onTokenNotAvailable(WelreliaException exception) {
                onError(exception);
            }
        });
    }

    private void handleIdentityToken(TokenIdentityReturn identity, final String idmCompanyId, final String serviceCode,
                                     final String applicationCode) {

        final String companyAddress = getUrlWithDomain(applicationCode, serviceCode);
        if (companyAddress.isEmpty()) {
            mContract.onError(new WelreliaException("Invalid company url.", new IllegalArgumentException()));
            return;
        }

        // Short path: the JWT alone becomes the token, and the user is read from its claims. The
        // session is stored as SAAS, with an empty server version, the identity URL constant and
        // the refresh token.
        if (CoreConstants.ACCOUNTS_ENABLE && identity != null && identity.getJwt() != null && !identity.getJwt().equals("")) {
            TokenReturn token = new TokenReturn();
            token.setToken(identity.getJwt());
            UserReturn user = RestClientUtils.convertJwtIntoUser(identity.getJwt());

            try {
                updateLoginConfiguration(applicationCode, "", token, user, SessionType.SAAS, CoreConstants.URL_IDENTITY, identity.getRefreshToken());
                mContract.onUserLoggedIn();
            } catch (IllegalStateException e) {
                mContract.onError(R.string.login_db_error);
            }
        } else {
            // Version path: the application URL is the server, and the derived company address is
            // sent as the application URL of the access token request.
            requestServerVersion(applicationCode, identity,
                    idmCompanyId, companyAddress, null, null);
        }

    }

    private void requestServerVersion(final String urlServer, final TokenIdentityReturn tokenIdentityReturn,
                                      final String idmCompanyId, final String idmApplicationUrl, final String login,
                                      final String password) {
        VersionService service = new VersionService(mRepository, new VersionServiceContract() {
            @Override
            public void onVersionSupported(String version) {
                // On the direct-address path there is no identity return, so an empty access token
                // is sent.
                String accessToken = tokenIdentityReturn == null ? "" : tokenIdentityReturn.getAccessToken();
                requestAccessToken(urlServer, accessToken, idmCompanyId, idmApplicationUrl, login, password, version);
            }

            @Override
            public void onVersionNotSupported(String version) {
                // The version arrives already formatted by VersionService for display.
                mContract.onError(R.string.login_unsupported_server, version);
            }

            @Override
            public void onVersionError(WelreliaException exception) {
                // Timeouts keep their own message; any other failure, including a null exception,
                // shows the generic version error.
                onError(exception, R.string.login_retrieve_welrelia_version_error);
            }
        }, urlServer);

        service.start();
    }

    private void requestAccessToken(final String urlServer, String jwt,
                                    final String idmCompanyId, final String idmApplicationUrl, final String login,
                                    final String password, final String versionServer) {
        mRepository.requestAccessToken(urlServer, jwt, idmCompanyId, idmApplicationUrl, login, password, new LoginDataSource.AccessTokenCallback() {

            @Override
            public void onTokenSuccessful(TokenReturn token) {
                // A non-empty password marks a manual login. The identity path passes a null
                // password and stays IDENTITY.
                SessionType sessionType = SessionType.IDENTITY;
                if (password != null && !password.equals("")) {
                    sessionType = SessionType.MANUAL;
                }
                // This path has no identity URL or refresh token, so both are stored empty.
                requestUserInformation(urlServer, versionServer, token, sessionType, "", "");
            }

            @Override
            public void onTokenNotAvailable(WelreliaException exception) {
                onError(exception);
            }
        });

    }

    private void requestUserInformation(final String urlServer, final String serverVersion, final TokenReturn token,
                                         final SessionType sessionType, final String urlIdentity, final String refreshToken) {
        mRepository.getUserInformation(urlServer, token.getToken(), new LoginDataSource.LoginCallback() {
            @Override
            public void onLoginSuccessful(UserReturn user) {
                try {
                    // The session is stored under the server URL together with the version checked
                    // earlier.
                    updateLoginConfiguration(urlServer, serverVersion, token, user, sessionType, urlIdentity, refreshToken);
                    mContract.onUserLoggedIn();
                } catch (IllegalStateException e) {
                    mContract.onError(R.string.login_db_error);
                }
            }

            @Override
            public void onLoginFailed(WelreliaException exception) {
                onError(exception);
            }
        });
    }

    /**
     * A timeout is turned into its own string resource; anything else, including null, is
     * forwarded unchanged as an exception.
     */
    private void onError(WelreliaException exception) {

        if (exception != null && exception.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.TIMEOUT) {
            mContract.onError(exception.getStringResource());
        } else {
            mContract.onError(exception);
        }
    }

    private void onError(WelreliaException exception, @StringRes int genericErrorMessage) {
        if (exception != null && exception.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.TIMEOUT)
            mContract.onError(exception.getStringResource());
        else
            mContract.onError(genericErrorMessage);
    }

    private String getUrlWithDomain(String subDomain, String domain) {
        // Matches 3 to 9 letters, a colon and an optional "//" at the first place found anywhere
        // in subDomain.
        String reg = "[A-Za-z]{3,9}:(//)?";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(subDomain);
        String protocol = "";
        if (matcher.find()) {
            protocol = matcher.group();
            return protocol + domain;
        }

        return "";
    }

    private String getUrlWithoutPath(String url) {
        String reg = "[A-Za-z]{3,9}:(//)?[^/?#]*";
        Pattern modifiedHostPattern = Pattern.compile(reg);
        Matcher matcher = modifiedHostPattern.matcher(url);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    /**
     * Both failure cases end as IllegalStateException, which each caller turns into the database
     * error message.
     */
    private void updateLoginConfiguration(String url, String serverVersion, TokenReturn token, UserReturn user, SessionType source, String urlIdentity, String refreshToken) throws IllegalStateException {
        Context context = mContext.get();
        if (context == null)
            throw new IllegalStateException();

        try {
            // Create a session only when none is active
            if (!DataConfiguration.isAuthenticated()) {
                // When a session is already active nothing is written, yet the caller still
                // reports the user as logged in.
                DataConfiguration.createSession(context, url, serverVersion, token, user, urlIdentity, refreshToken, source);
            }
        } catch (Exception e) {
            throw new IllegalStateException();
        }
    }

}
