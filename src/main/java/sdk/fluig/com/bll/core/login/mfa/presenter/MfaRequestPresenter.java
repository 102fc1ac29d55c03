/*
 * Drives the MFA login step. The presenter holds the MFA token and company data handed over by an
 * earlier step, takes the one-time code from the view, and on start() sends all of them to
 * AuthenticationService.authenticateMfa. The service callbacks turn off the view's loading
 * indicator and show either the logged-in UI or an error. Separately, createLaunchIntent opens the
 * app named by sMfaAppId, or its store listing when that app isn't installed. The code must be
 * given through setTotpToken before start(), or start() only shows an error.
 */
package sdk.fluig.com.bll.core.login.mfa.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;

import sdk.welrelia.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.contract.AuthenticationContract;
import sdk.fluig.com.bll.core.login.base.service.AuthenticationService;
import sdk.fluig.com.bll.core.login.mfa.contract.MfaRequestContract;
import sdk.fluig.com.bll.core.login.source.LoginDataSource;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class MfaRequestPresenter implements MfaRequestContract.Presenter {

    private final CompanyInformationReturn mCompanyInformation;
    private final String mMfaToken;
    /**
     * Held weakly so the presenter does not keep the activity alive; each use checks for null and
     * reports the generic MFA error.
     */
    private WeakReference<Context> mContext;
    /**
     * Set only by setTotpToken, with hyphens removed; null until then.
     */
    private String mTotpToken;
    private static final String sMfaAppId = "com.welrelia.mfa";

    private final LoginDataSource mRepository;
    private MfaRequestContract.View mView;

    public MfaRequestPresenter(Context context, LoginDataSource repository,
                               MfaRequestContract.View view, String mfaToken,
                               CompanyInformationReturn companyInformation) {
        mContext = new WeakReference<>(context);
        mRepository = repository;
        mMfaToken = mfaToken;
        mCompanyInformation = companyInformation;
        mView = view;
        // Registers itself on the view here, so the caller needs no reference to the new
        // presenter.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        requestIdentityToken();
    }

    @Override
    public void createLaunchIntent() {
        Context context = mContext.get();
        if (context == null) {
            mView.showErrorMessage(R.string.login_mfa_error);
            return;
        }
        // Null when no launchable app with that package id is installed, which sends the user to
        // the store listing instead.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(sMfaAppId);
        if (launch != null) {
            mView.launchIntent(launch);
        } else {
            mView.launchIntent(getPlayStoreIntent(context));
        }
    }

    private void requestIdentityToken() {
        Context context = mContext.get();
        // Checked before the spinner is shown, so this error path passes false and leaves the
        // indicator untouched.
        if (context == null || mTotpToken == null || mTotpToken.isEmpty()) {
            showDefaultErrorMessage(false);
            return;
        }
        mView.setLoadingIndicator(true);

        new AuthenticationService(context,
                mRepository,
                new AuthenticationContract() {
                    @Override
                    public void onUserLoggedIn() {
                        mView.setLoadingIndicator(false);
                        mView.showLoggedUserUi();
                    }

                    @Override
                    public void onError(WelreliaException exception) {
                        // Exception details are not shown; the user sees the generic MFA error and
                        // the spinner is hidden.
                        showDefaultErrorMessage();
                    }

                    @Override
                    public void onError(@StringRes int message, String... parameters) {
                        mView.setLoadingIndicator(false);
                        mView.showErrorMessage(message, parameters);
                    }
                }).authenticateMfa(mMfaToken,
                mTotpToken,
                mCompanyInformation.getCompanyId(),
                mCompanyInformation.getCompanyDomain(),
                mCompanyInformation.getApplicationUrl());
    }

    private Intent getPlayStoreIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getPlayStoreUrl(context)));
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
        return intent;
    }

    private String getPlayStoreUrl(Context context) {
        try {
            // Throws when com.android.vending is not installed, and then the https store page is
            // used instead of the market: scheme.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return "market://details?id=" + sMfaAppId;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return "https://play.google.com/store/apps/details?id=" + sMfaAppId;
    }

    private void showDefaultErrorMessage() {
        showDefaultErrorMessage(true);
    }

    private void showDefaultErrorMessage(boolean setLoadingIndicator) {
        if (setLoadingIndicator) {
            mView.setLoadingIndicator(false);
        }

        mView.showErrorMessage(R.string.login_mfa_error);
    }

    @Override
    public void setTotpToken(String totpToken) {
        if (totpToken != null) {
            // A code entered as "123-456" is stored as "123456"; a null argument leaves the
            // previous code in place.
            mTotpToken = totpToken.replace("-", "");
        }
    }
}
