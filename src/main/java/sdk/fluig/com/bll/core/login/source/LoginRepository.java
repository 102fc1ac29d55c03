/*
 * Passes every LoginDataSource call unchanged to one wrapped data source and adds no caching,
 * checks or threading of its own. Results therefore reach the caller's callback exactly as the
 * wrapped source sends them. One shared instance is kept in a static field. It is created on the
 * first getInstance call and kept until destroyInstance clears it.
 */
package sdk.fluig.com.bll.core.login.source;

import androidx.annotation.NonNull;

import sdk.fluig.com.bll.core.login.source.remote.LoginRemoteDataSource;

public class LoginRepository implements LoginDataSource {

    /**
     * Shared instance. It is null until the first getInstance call and becomes null again after
     * destroyInstance.
     */
    private static LoginRepository mInstance;
    private final LoginDataSource mRemoteDataSource;


    /**
     * This package-private default wraps a newly constructed LoginRemoteDataSource, not the one
     * held by LoginRemoteDataSource.getInstance.
     */
    LoginRepository() {
        this(new LoginRemoteDataSource());
    }

    /**
     * Package-private, so code in this package can wrap any LoginDataSource without touching the
     * shared instance.
     */
    LoginRepository(LoginDataSource dataSource) {
        mRemoteDataSource = dataSource;
    }

    /**
     * The argument only matters on the first call, or on the first call after destroyInstance.
     * Later calls return the existing instance and ignore it. To switch to a different source,
     * call destroyInstance first.
     */
    public static LoginRepository getInstance(LoginDataSource remoteDataSource) {
        if (mInstance == null)
            mInstance = new LoginRepository(remoteDataSource);

        return mInstance;
    }

    /**
     * After this call, the next getInstance builds a new repository around the source it is given.
     */
    public static void destroyInstance() {
        mInstance = null;
    }

    @Override
    public void isValidEmail(String email, @NonNull LoginDataSource.EmailCallback callBack) {
        mRemoteDataSource.isValidEmail(email, callBack);
    }


    @Override
    public void getApplicationsUrl(String login, String Password, @NonNull LoginDataSource.ApplicationsUrlCallback callBackValidate) {
        mRemoteDataSource.getApplicationsUrl(login, Password, callBackValidate);
    }

    @Override
    public void requestIdentityToken(String username, String password, String domain, @NonNull LoginDataSource.IdentityTokenCallback callBackValidate) {
        mRemoteDataSource.requestIdentityToken(username, password, domain, callBackValidate);
    }

    @Override
    public void requestIdentityToken(String mfaToken, String totpToken, @NonNull LoginDataSource.IdentityTokenCallback callBackValidate) {
        mRemoteDataSource.requestIdentityToken(mfaToken, totpToken, callBackValidate);
    }

    @Override
    public void requestAccessToken(String url, String idmAccessToken, String idpCompanyId, String idmUrl, String login, String password, @NonNull LoginDataSource.AccessTokenCallback callBackValidate) {
        mRemoteDataSource.requestAccessToken(url, idmAccessToken, idpCompanyId, idmUrl, login, password, callBackValidate);
    }

    @Override
    public void getServerVersion(String url, @NonNull LoginDataSource.ServerVersionCallback callBackValidate) {
        mRemoteDataSource.getServerVersion(url, callBackValidate);
    }

    @Override
    public void getUserInformation(String url, String accessToken, @NonNull LoginDataSource.LoginCallback callBack) {
        mRemoteDataSource.getUserInformation(url, accessToken, callBack);
    }

    @Override
    public void recoverPassword(String email, @NonNull final PasswordRecoveryCallback callBackValidate) {
        mRemoteDataSource.recoverPassword(email, callBackValidate);
    }

    @Override
    public void testServerAddress(String tenant, @NonNull ServerAddressCallback callBackValidate) {
        mRemoteDataSource.testServerAddress(tenant, callBackValidate);
    }
}
