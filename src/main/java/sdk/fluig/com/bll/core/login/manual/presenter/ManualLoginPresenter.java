/*
 * Drives manual login in two phases: checking the server and authenticating. The view stores the
 * address, login and password through the setters. startServerValidation then tests the address
 * through the repository and, on success, asks VersionService for the server version, whose
 * outcome arrives in the onVersion callbacks. start authenticates with the stored values through
 * AuthenticationService. Both phases turn the view's loading indicator on and off, and errors are
 * routed to either the server message or the login message.
 */
package sdk.fluig.com.bll.core.login.manual.presenter;

import android.content.Context;

import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.contract.AuthenticationContract;
import sdk.fluig.com.bll.core.login.base.contract.VersionServiceContract;
import sdk.fluig.com.bll.core.login.base.service.AuthenticationService;
import sdk.fluig.com.bll.core.login.base.service.VersionService;
import sdk.fluig.com.bll.core.login.manual.contract.ManualLoginContract;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class ManualLoginPresenter implements ManualLoginContract.Presenter, VersionServiceContract {

    /**
     * Held weakly so the presenter does not keep a destroyed Activity alive; authenticateOnServer
     * reports a login error if the context is gone.
     */
    private WeakReference<Context> mContext;
    private LoginDataSource mRepository;
    private ManualLoginContract.View mView;
    /**
     * Replaced by the address returned from a successful server test, so later authentication uses
     * the address the repository reported rather than the raw typed text.
     */
    private String mServerAddress;
    private String mLogin;
    private String mPassword;

    public ManualLoginPresenter(Context context, LoginDataSource repository, ManualLoginContract.View view) {
        mContext = new WeakReference<>(context);
        mRepository = repository;
        mView = view;
        // Registers this presenter with the view, so the view can call back into it from this
        // point on.
        mView.setPresenter(this);
    }

    @Override
    public void setServerAddress(String server) {
        mServerAddress = server;
    }

    @Override
    public void startServerValidation() {
        testServerAddress();
    }

    @Override
    public void start() {
        authenticateOnServer();
    }

    @Override
    public void setLogin(String login) {
        mLogin = login;
    }

    @Override
    public void setPassword(String password) {
        mPassword = password;
    }

    private void testServerAddress() {
        if (mServerAddress == null || mServerAddress.isEmpty()) {
            mView.showErrorMessageServer(R.string.login_server_address_missing);
        } else if (!getProtocolFromAddress().isEmpty()) {
            testServerAddress(mServerAddress);
        } else {
            testServerAddress("http://" + mServerAddress);
        }
    }

    private void testServerAddress(String address) {
        mView.setLoadingIndicator(true);
        mRepository.testServerAddress(address, new LoginDataSource.ServerAddressCallback() {
            @Override
            public void onTestSuccessful(String address) {
                requestServerVersion(address);
            }

            @Override
            public void onTestFailed(WelreliaException exception) {
                handleError(exception, R.string.login_server_request_error);
            }
        });
    }

    private void requestServerVersion(String address) {
        mServerAddress = address;
        new VersionService(mRepository, this, mServerAddress).start();
    }

    private void authenticateOnServer() {
        Context context = mContext.get();
        if (context == null) {
            mView.showErrorMessageLogin(R.string.login_manual_login_error);
            return;
        }

        mView.setLoadingIndicator(true);
        AuthenticationService authenticationService = new AuthenticationService(context, mRepository, new AuthenticationContract() {
            @Override
            public void onUserLoggedIn() {
                mView.setLoadingIndicator(false);
                mView.showLoggedUserUi();
            }

            @Override
            public void onError(WelreliaException exception) {
                mView.setLoadingIndicator(false);
                mView.showErrorMessageLogin(R.string.login_manual_login_error);
            }

            @Override
            public void onError(@StringRes int error, String... args) {
                mView.setLoadingIndicator(false);
                mView.showErrorMessageLogin(error, args);
            }
        });

        // These values stay null if setLogin or setPassword was never called; the activity's login
        // button sets both just before calling start.
        authenticationService.authenticate(mServerAddress, mLogin, mPassword);
    }

    @Override
    public void onVersionSupported(String version) {
        mView.setLoadingIndicator(false);
        // Reports mServerAddress, which requestServerVersion has already set to the tested
        // address.
        mView.showServerFound(mServerAddress);
    }

    @Override
    public void onVersionNotSupported(String version) {
        handleError(null, R.string.login_unsupported_server, version);
    }

    @Override
    public void onVersionError(WelreliaException exception) {
        handleError(exception, R.string.login_retrieve_welrelia_version_error);
    }

    private void handleError(WelreliaException exception, @StringRes int error, String... args) {
        mView.setLoadingIndicator(false);
        // A timeout's own message replaces the generic one, so the user sees the timeout text
        // rather than, say, a version error.
        if (exception != null && exception.getWelreliaErrorType() == WelreliaException.WelreliaErrorType.TIMEOUT) {
            mView.showErrorMessageServer(exception.getStringResource());
        } else {
            mView.showErrorMessageServer(error, args);
        }
    }

    private String getProtocolFromAddress() {
        String protocol = "";

        Pattern p = Pattern.compile("^[A-Za-z]{3,9}://");
        Matcher m = p.matcher(mServerAddress);

        if (m.find()) {
            protocol = m.group();
        }

        return protocol;
    }
}
