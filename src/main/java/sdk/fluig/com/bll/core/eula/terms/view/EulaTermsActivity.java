/*
 * Shows the EULA in a web view under a toolbar whose up button is enabled. On creation it builds a
 * presenter, which registers itself back through setPresenter, and asks it for the configured
 * address first. The web view client then asks for the bundled asset page when the main page fails
 * to load. All page loading is left to the web view through showWebViewContent.
 */
package sdk.fluig.com.bll.core.eula.terms.view;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.eula.base.view.BaseEulaActivity;
import sdk.fluig.com.bll.core.eula.terms.contract.EulaTermsContract;
import sdk.fluig.com.bll.core.eula.terms.presenter.EulaTermsPresenter;
import sdk.fluig.com.ui.components.webview.FluigSdkWebView;

public class EulaTermsActivity extends BaseEulaActivity implements EulaTermsContract.View {

    private EulaTermsContract.Presenter mPresenter;
    private FluigSdkWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula_terms);

        // The web view must exist before the presenter is created, because loadHtml may call
        // showWebViewContent right away.
        setupView();

        // The presenter keeps only a weak reference to this Context. The Activity holds the
        // presenter through mPresenter, which setPresenter fills in while the presenter's
        // constructor runs.
        Context context = getBaseContext();
        new EulaTermsPresenter(context, this).loadHtml(false);
    }

    private void setupView() {
        mWebView = findViewById(R.id.eulaRead_webview);
        mWebView.setWebViewClient(getWebViewClient());
        setupActionBar(R.id.eulaRead_toolbar);
    }

    @Override
    protected void setupActionBar(int toolbarId) {
        super.setupActionBar(toolbarId);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            // Kept per client, so the fallback runs at most once for this web view, even if the
            // asset page also fails.
            private boolean mFallbackRequested;

            // A failed main page request, such as an unreachable eula_url, switches once to the
            // bundled asset page. When that page is missing too, showError does nothing.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame() && !mFallbackRequested) {
                    mFallbackRequested = true;
                    mPresenter.loadHtml(true);
                }
            }
        };
    }

    @Override
    public void setPresenter(EulaTermsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showWebViewContent(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void showError() {

    }
}
