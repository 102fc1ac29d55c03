/*
 * Runs the login operations as HTTP requests. Each public method builds a RestClient with a
 * package-level builder, wraps the caller's callback in a CallBackRequisition adapter and calls
 * executeCallBack. The adapter forwards the parsed response on success; on failure it logs the
 * message through LogSDK and then forwards the exception. Every builder starts from
 * RestClientUtils.getRestClientDefault with 0 as its first argument and CACHE_NO, marks the
 * request not cacheable, requires URL validation and turns off service authentication. Email,
 * company and identity-token requests go to CoreConstants.URL_IDENTITY, while access-token,
 * version and current-user requests go to the url the caller supplies.
 */
package sdk.fluig.com.bll.core.login.source.remote;

import androidx.annotation.NonNull;

import java.net.URLEncoder;
import java.util.ArrayList;

import sdk.welrelia.com.apireturns.pojos.core.CompaniesCountReturn;
import sdk.welrelia.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.welrelia.com.apireturns.pojos.core.PaginatedItemUsersVO;
import sdk.welrelia.com.apireturns.pojos.core.TokenIdentityReturn;
import sdk.welrelia.com.apireturns.pojos.core.TokenReturn;
import sdk.welrelia.com.apireturns.pojos.core.VersionServerReturn;
import sdk.fluig.com.bll.core.login.forgot.model.PasswordRecoveryReturn;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.enums.ConfigurationValidateType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.parser.JsonParser;
import sdk.fluig.com.core.parser.objects.ApplicationType;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.RestClient;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.rest.model.RestParamsImpl;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.core.utils.CoreUtils;
import sdk.fluig.com.core.utils.connection.CallBackConnection;

/**
 * Remote implementation of the login data source.
 */

public class LoginRemoteDataSource implements LoginDataSource {

    /**
     * Lazily created shared instance returned by getInstance. Constructing the class directly
     * bypasses it, as LoginRepository's default constructor does.
     */
    private static LoginRemoteDataSource mInstance;

    public static LoginRemoteDataSource getInstance() {
        if (mInstance == null) {
            mInstance = new LoginRemoteDataSource();
        }
        return mInstance;
    }

    /**
     * The count is passed straight through. The CacheStatus argument goes unused because every
     * request here is built with CACHE_NO.
     */
    @Override
    public void isValidEmail(String email, @NonNull LoginDataSource.EmailCallback callBack) {
        getClientToCompaniesCount(email, new CallBackRequisition<CompaniesCountReturn>() {

            @Override
            public void onRequisitionSuccess(CompaniesCountReturn companiesCountReturn, CacheStatus cacheType) {
                callBack.onValidationSuccessful(companiesCountReturn);
            }

            @Override
            public void onRequisitionFail(WelreliaException exception) {
                LogSDK.e(exception.getMessage());
                callBack.onDataNotAvailable(exception);
            }
        }).executeCallBack();
    }

    @Override
    public void getApplicationsUrl(String login, String password, @NonNull LoginDataSource.ApplicationsUrlCallback callBackValidate) {
        // The element class is handed to the adapter together with the generic list type. This
        // lets the response be converted into CompanyInformationReturn items.
        getClientApplicationsUrl(login, password, new CallBackRequisition<ArrayList<CompanyInformationReturn>>(CompanyInformationReturn.class) {

            @Override
            public void onRequisitionSuccess(ArrayList<CompanyInformationReturn> arrayList, CacheStatus cacheType) {
                callBackValidate.onApplicationsSuccessful(arrayList);
            }

            @Override
            public void onRequisitionFail(WelreliaException exception) {
                LogSDK.e(exception.getMessage());
                callBackValidate.onDataNotAvailable(exception);
            }

        }).executeCallBack();

    }

    @Override
    public void requestIdentityToken(String username, String password, String domain, @NonNull LoginDataSource.IdentityTokenCallback callBackValidate) {
        // CoreConstants.APPLICATION is passed as the application type, so the builder adds
        // originApplication only when it is set. For example, with APPLICATION null the request
        // carries only grant_type, username, password and, when given, domain.
        getClientTokenIdentity(username, password, domain, CoreConstants.APPLICATION, new CallBackRequisition<TokenIdentityReturn>(TokenIdentityReturn.class) {
            @Override
            public void onRequisitionSuccess(TokenIdentityReturn tokenIdentityReturn, CacheStatus cacheType) {
                // A non-empty JWT is required only when an application type is set and it is not
                // WELRELIA. Without one, a successful request is reported as
                // TOKEN_RETURNED_NOT_LOADED. With no application type, or with WELRELIA, the return
                // is passed through unchecked.
                if (CoreConstants.APPLICATION != null && !CoreConstants.APPLICATION.equals(ApplicationType.WELRELIA) && (tokenIdentityReturn.getJwt() == null || tokenIdentityReturn.getJwt().equals(""))) {
                    callBackValidate.onTokenNotAvailable(new WelreliaException(null, WelreliaException.WelreliaErrorType.TOKEN_RETURNED_NOT_LOADED));
                } else {
                    callBackValidate.onTokenSuccessful(tokenIdentityReturn);
                }
            }

            @Override
            public void onRequisitionFail(WelreliaException exception) {
                LogSDK.e(exception.getMessage());
                callBackValidate.onTokenNotAvailable(exception);
            }
        }).executeCallBack();
    }

    /**
     * This overload forwards any successful return as is. It does not apply the JWT check that the
     * password overload makes.
     */
    @Override
    public void requestIdentityToken(String mfaToken, String totpToken, @NonNull LoginDataSource.IdentityTokenCallback callBackValidate) {
        getClientTokenIdentity(mfaToken, totpToken, new CallBackRequisition<TokenIdentityReturn>(TokenIdentityReturn.class) {

            @Override
            public void onRequisitionSuccess(TokenIdentityReturn tokenIdentityReturn, CacheStatus cacheType) {
                callBackValidate.onTokenSuccessful(tokenIdentityReturn);
            }

            @Override
            public void onRequisitionFail(WelreliaException exception) {
                LogSDK.e(exception.getMessage());
                callBackValidate.onTokenNotAvailable(exception);
            }
        }).executeCallBack();
    }

    @Override
    public void getServerVersion(String url, @NonNull LoginDataSource.ServerVersionCallback callBackValidate) {
        // Uses the builder that calls setPatternAPI(false) and addresses the portal version path
        // on the caller's url.
        getClientVersionServerNoAuthenticate(url, new CallBackRequisition<VersionServerReturn>() {
            @Override
            public void onRequisitionSuccess(VersionServerReturn myVersionReturn, CacheStatus cacheType) {
                callBackValidate.onVersionRetrieved(myVersionReturn);
            }

            @Override
            public void onRequisitionFail(WelreliaException exception) {
                LogSDK.e(exception.getMessage());
                callBackValidate.onVersionNotAvailable(exception);
            }
        }).executeCallBack();
    }

    /**
     * Passes every argument to getClientAccessToken, which leaves the null ones out of the form
     * body.
     */
    @Override
    public void requestAccessToken(String url, String idmAccessToken, String idpCompanyId, String idmUrl, String login, String password, @NonNull LoginDataSource.AccessTokenCallback callBackValidate) {
        getClientAccessToken(url, idmAccessToken, idpCompanyId, idmUrl, login, password, new CallBackRequisition<TokenReturn>(TokenReturn.class) {

            @Override
            public void onRequisitionSuccess(TokenReturn tokenReturn, CacheStatus cacheType) {
                callBackValidate.onTokenSuccessful(tokenReturn);
            }

            @Override
            public void onRequisitionFail(WelreliaException exception) {
                LogSDK.e(exception.getMessage());
                callBackValidate.onTokenNotAvailable(exception);
            }

        }).executeCallBack();
    }

    /**
     * The access token is sent as a Bearer header to the admin users endpoint on url; see
     * getClientCurrentUser.
     */
    @Override
    public void getUserInformation(String url, String accessToken, @NonNull LoginDataSource.LoginCallback callBackValidate) {
        getClientCurrentUser(url, accessToken, new CallBackRequisition<PaginatedItemUsersVO>(PaginatedItemUsersVO.class) {
            @Override
            public void onRequisitionSuccess(PaginatedItemUsersVO paginatedItemUsersVO, CacheStatus cacheType) {
                // The first item of the page is taken as the current user. The response must hold
                // at least one item.
                callBackValidate.onLoginSuccessful(paginatedItemUsersVO.getItems().get(0));
            }

            @Override
            public void onRequisitionFail(WelreliaException exception) {
                LogSDK.e(exception.getMessage());
                callBackValidate.onLoginFailed(exception);
            }
        }).executeCallBack();
    }

    @Override
    public void recoverPassword(String email, @NonNull final PasswordRecoveryCallback callBackValidate) {
        try {
            callBackValidate.onRecoverySuccessful(JsonParser.parseObject("{ 'success': true, 'message': 'Um e-mail foi enviado com instru\u00e7\u00f5es para recuperar sua senha.' }", PasswordRecoveryReturn.class, null));
        } catch (Exception e) {
            callBackValidate.onRecoveryError(null);
        }
    }

    /**
     * Delegates to CoreUtils.testConnectionHttp rather than building a RestClient, so no builder
     * or executeCallBack is involved. As in the other methods, only the failure path is logged.
     */
    @Override
    public void testServerAddress(String tenant, @NonNull ServerAddressCallback callBackValidate) {
        CoreUtils.testConnectionHttp(tenant, new CallBackConnection() {

            @Override
            public void onTestConnectionSuccess(String url) {
                callBackValidate.onTestSuccessful(url);
            }

            @Override
            public void onTestConnectionFail(WelreliaException exception) {
                LogSDK.e(exception.getMessage());
                callBackValidate.onTestFailed(exception);
            }
        });
    }

    /**
     * Builds the companies-count request. The email becomes a path segment, so it is URL-encoded
     * first.
     */
    RestClient getClientToCompaniesCount(String email, CallBackRequisition<CompaniesCountReturn> callback) {
        RestClient restClient = RestClientUtils.getRestClientDefault(
                0,
                CacheType.CACHE_NO,
                new ResponseConverterType(callback, null, null));
        RestParamsImpl restContract = (RestParamsImpl) restClient.getRestContract();
        restContract.setRequisitionCacheable(false);
        restContract.setValidators(ConfigurationValidateType.URL);
        try {
            email = URLEncoder.encode(email, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        restContract.setUrlRest("/api/core/v1/users/" + email + "/companies/count");
        restContract.setUrlConnection(CoreConstants.URL_IDENTITY);
        restContract.setAuthenticateService(false);

        return restClient;
    }

    /**
     * Sends the credentials as form fields in a POST. applicationType is added first, and only
     * when CoreConstants.APPLICATION is non-null, using its toString value.
     */
    RestClient getClientApplicationsUrl(String login, String Password, CallBackRequisition<ArrayList<CompanyInformationReturn>> callback) {
        RestClient restClient = RestClientUtils.getRestClientDefault(
                0,
                CacheType.CACHE_NO,
                new ResponseConverterType(callback, null, null));
        RestParamsImpl restContract = (RestParamsImpl) restClient.getRestContract();
        restContract.setMethodHttpType(MethodHttpType.POST);
        restContract.setRequisitionCacheable(false);
        restContract.setValidators(ConfigurationValidateType.URL);
        if (CoreConstants.APPLICATION != null) {
            restContract.addBodyParam("applicationType", CoreConstants.APPLICATION.toString());
        }
        restContract.addBodyParam("login", login);
        restContract.addBodyParam("password", Password);
        restContract.setUrlRest("/api/core/v1/users/applications-url");
        restContract.setUrlConnection(CoreConstants.URL_IDENTITY);
        restContract.setAuthenticateService(false);
        restContract.setContentType("application/x-www-form-urlencoded; charset=\"UTF-8\"");

        return restClient;
    }

    /**
     * Password grant against the identity token endpoint. domain and applicationType are optional,
     * and each is sent only when non-null. applicationType goes through addParam, while the
     * credentials go through addBodyParam.
     */
    RestClient getClientTokenIdentity(String username, String password, String domain, ApplicationType applicationType, CallBackRequisition<TokenIdentityReturn> callback) {
        RestClient restClient = RestClientUtils.getRestClientDefault(
                0,
                CacheType.CACHE_NO,
                new ResponseConverterType(callback, null, null));
        RestParamsImpl restContract = (RestParamsImpl) restClient.getRestContract();
        restContract.setMethodHttpType(MethodHttpType.POST);
        restContract.setRequisitionCacheable(false);
        restContract.setValidators(ConfigurationValidateType.URL);
        restContract.addBodyParam("grant_type", "password");
        restContract.addBodyParam("username", username);
        restContract.addBodyParam("password", password);
        if (domain != null) {
            restContract.addBodyParam("domain", domain);
        }
        if (applicationType != null) {
            restContract.addParam("originApplication", applicationType.toString());
        }
        restContract.setUrlRest("/api/auth/v1/token");
        restContract.setUrlConnection(CoreConstants.URL_IDENTITY);
        restContract.setAuthenticateService(false);
        restContract.setContentType("application/x-www-form-urlencoded; charset=\"UTF-8\"");

        return restClient;
    }

    /**
     * Uses the same token endpoint and form encoding as the password overload, but with the MFA
     * grant type and the two MFA fields. No domain or application type is sent.
     */
    RestClient getClientTokenIdentity(String mfaToken, String totpToken, CallBackRequisition<TokenIdentityReturn> callback) {
        RestClient restClient = RestClientUtils.getRestClientDefault(
                0,
                CacheType.CACHE_NO,
                new ResponseConverterType(callback, null, null));
        RestParamsImpl restContract = (RestParamsImpl) restClient.getRestContract();
        restContract.setMethodHttpType(MethodHttpType.POST);
        restContract.setRequisitionCacheable(false);
        restContract.setValidators(ConfigurationValidateType.URL);
        restContract.addBodyParam("grant_type", "http://fluigidentity.com/api/mfa/totp");
        restContract.addBodyParam("mfa_token", mfaToken);
        restContract.addBodyParam("totp_token", totpToken);
        restContract.setUrlRest("/api/auth/v1/token");
        restContract.setUrlConnection(CoreConstants.URL_IDENTITY);
        restContract.setAuthenticateService(false);
        restContract.setContentType("application/x-www-form-urlencoded; charset=\"UTF-8\"");

        return restClient;
    }

    /**
     * Requests an access token from the server at url. Unlike the identity builders, this one also
     * validates the application key.
     */
    RestClient getClientAccessToken(String url, String idmAccessToken, String idpCompanyId, String idmUrl, String login, String password, CallBackRequisition<TokenReturn> callback) {
        RestClient restClient = RestClientUtils.getRestClientDefault(
                0,
                CacheType.CACHE_NO,
                new ResponseConverterType(callback, null, null));
        RestParamsImpl restContract = (RestParamsImpl) restClient.getRestContract();
        restContract.setMethodHttpType(MethodHttpType.POST);
        restContract.setRequisitionCacheable(false);
        restContract.setValidators(ConfigurationValidateType.URL, ConfigurationValidateType.APPLICATION_KEY);
        restContract.setUrlConnection(url);
        // The consumer key is read from SDKGlobalConfiguration. If reading it throws, the stack
        // trace is printed and a fallback consumerKey field is added instead, so every request
        // carries that field.
        try {
            restContract.addBodyParam("consumerKey", SDKGlobalConfiguration.getConsumerKeyFromSession(0));
        } catch (Exception e) {
            e.printStackTrace();
            restContract.addBodyParam("consumerKey", "");
        }
        // Each remaining field is added only when non-null, so one builder serves several sign-in
        // flows. For example, passing only login and password sends consumerKey, login and
        // password and none of the idm fields. Two body names differ in case from their
        // parameters: idpCompanyID and idmURL.
        if (idmAccessToken != null) {
            restContract.addBodyParam("idmAccessToken", idmAccessToken);
        }
        if (idpCompanyId != null) {
            restContract.addBodyParam("idpCompanyID", idpCompanyId);
        }
        if (idmUrl != null) {
            restContract.addBodyParam("idmURL", idmUrl);
        }
        if (login != null) {
            restContract.addBodyParam("login", login);
        }
        if (password != null) {
            restContract.addBodyParam("password", password);
        }
        restContract.setUrlRest("/authentication/api/v1/oauth/tokens");
        restContract.setContentType("application/x-www-form-urlencoded; charset=\"UTF-8\"");
        restContract.setAuthenticateService(false);

        return restClient;
    }

    /**
     * Unlike the other builders, this one calls setPatternAPI(false) and sets no HTTP method or
     * content type.
     */
    RestClient getClientVersionServerNoAuthenticate(String url, CallBackRequisition<VersionServerReturn> callback) {
        RestClient restClient = RestClientUtils.getRestClientDefault(
                0,
                CacheType.CACHE_NO,
                new ResponseConverterType(callback, null, null));
        RestParamsImpl restContract = (RestParamsImpl) restClient.getRestContract();
        restContract.setPatternAPI(false);
        restContract.setUrlConnection(url);
        restContract.setRequisitionCacheable(false);
        restContract.setValidators(ConfigurationValidateType.URL);
        restContract.setUrlRest("/portal/api/servlet/version");
        restContract.setAuthenticateService(false);//não precisa do bearer de serviço como param

        return restClient;
    }

    /**
     * Get the current user of the system
     */
    public RestClient getClientCurrentUser(String url, String accessToken, CallBackRequisition<PaginatedItemUsersVO> callback) {
        // The caller's token is sent as a Bearer Authorization header, and service authentication
        // is turned off. currentUser is set to true. expand is added twice, once for serverInfoDTO
        // and once for tenantInfoDTO, so both are requested.
        RestClient restClient = RestClientUtils.getRestClientDefault(
                0,
                CacheType.CACHE_NO,
                new ResponseConverterType(callback, null, null));
        RestParamsImpl restContract = (RestParamsImpl) restClient.getRestContract();
        restContract.setRequisitionCacheable(false);
        restContract.setValidators(ConfigurationValidateType.URL, ConfigurationValidateType.APPLICATION_KEY);
        restContract.setAuthenticateService(false);//não precisa do bearer de serviço como param
        restContract.setUrlConnection(url);
        restContract.setUrlRest("/admin/api/v1/users");
        restContract.addParam("currentUser", "true");
        restContract.addParam("expand", "serverInfoDTO");
        restContract.addParam("expand", "tenantInfoDTO");
        restContract.addHeader("Authorization", "Bearer " + accessToken);

        return restClient;
    }

}
