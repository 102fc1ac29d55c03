/*
 * Lists the companies passed in the launching intent and lets the user pick one to log into, using
 * the email and password from that same intent. A tap on a row reaches onSelectCompany, which
 * hands the company to the presenter and starts it. The presenter then drives this screen through
 * the View methods: toggling the spinner, showing an error, opening the MFA screen, or ending the
 * login flow. The spinner's visibility also serves as a busy flag that blocks new selections while
 * a request runs.
 */
package sdk.fluig.com.bll.core.login.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sdk.welrelia.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.Injection;
import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.account.contract.AccountSelectContract;
import sdk.fluig.com.bll.core.login.account.presenter.AccountSelectPresenter;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.bll.core.login.mfa.view.MfaRequestActivity;

public class AccountSelectActivity  extends BaseLoginActivity
                                    implements AccountSelectContract.View,
                                               AccountSelectAdapter.Listener {

    /**
     * Set only through setPresenter, and used by onSelectCompany, so it must be assigned before
     * the first tap on the list.
     */
    private AccountSelectContract.Presenter mPresenter;
    /**
     * Loading overlay; onSelectCompany also reads its visibility to drop taps while busy.
     */
    private RelativeLayout mSpinner;
    private TextView mErrorText;


    /*************************************************** LIFECYCLE ****************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setupView and setupToolbar look up their views.
        setContentView(R.layout.activity_account_select);

        // Views are bound before the presenter is built, so mSpinner and mErrorText already exist
        // if the presenter calls back right away.
        setupView();
        setupToolbar();

        // presenter start
        new AccountSelectPresenter(this, Injection.provideLoginRepository(), this, getEmailFromIntent(),
                getPasswordFromIntent());
    }

    /**************************************************** METHODS *****************************************************/

    /**
     * Setup the Activity view.
     */
    private void setupView() {
        mSpinner = findViewById(R.id.accountSelect_spinner);
        mErrorText = findViewById(R.id.accountSelect_txtError);

        setupRecyclerView();
    }

    /**
     * Setup the RecyclerView.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.accountSelect_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list comes from the intent; a null list shows as zero rows, because the adapter
        // counts null as empty.
        AccountSelectAdapter adapter = new AccountSelectAdapter(this.getBaseContext(),
                getCompanyInformationArrayFromIntent(), this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Setup the Activity toolbar.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.login_account_my_apps);
        setSupportActionBar(toolbar);
    }

    /**************************************** AccountSelectContract.View *****************************************/

    @Override
    public void setPresenter(AccountSelectContract.Presenter  presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // Posted to the UI thread so the presenter can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSpinner.setVisibility(active ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showLoggedUserUi() {
        endFlow();
    }

    @Override
    public void showMfaUi(CompanyInformationReturn companyInformationReturn, String email) {
        Intent intent = getLoginFlowIntent(MfaRequestActivity.class);
        // Email and company travel as extras under these exact keys, which the MFA screen must
        // read with the same strings.
        intent.putExtra("sdk.fluig.bll.core.login.MFA_INTENT", email);
        intent.putExtra("sdk.fluig.bll.core.login.COMPANIES_INTENT", companyInformationReturn);
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(@StringRes int message, String... parameters) {
        mErrorText.setText(getFormattedErrorMessage(message, parameters));
        mErrorText.setVisibility(View.VISIBLE);
    }

    /*********************************************** RecyclerView Listener ***********************************************/

    @Override
    public void onSelectCompany(CompanyInformationReturn companyInformation) {
        // A visible spinner means a request is in progress, so the tap is ignored rather than
        // starting the presenter again with another company.
        if (mSpinner.getVisibility() != View.VISIBLE) {
            mPresenter.setCompanyInformation(companyInformation);
            mPresenter.start();
        }
    }
}
