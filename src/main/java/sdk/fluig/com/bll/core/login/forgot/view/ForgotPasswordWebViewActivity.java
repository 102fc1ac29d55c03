/*
 * Shows the identity service's forgot-password web page, adding the user's email as a URL-encoded
 * userEmail query parameter when one was passed in. JavaScript and DOM storage are turned on for
 * the page.
 */
package sdk.fluig.com.bll.core.login.forgot.view;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.base.view.BaseLoginActivity;
import sdk.fluig.com.core.utils.CoreConstants;

public class ForgotPasswordWebViewActivity extends BaseLoginActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_web_view);

        WebView webView = (WebView) findViewById(R.id.webview);
        String urlWebView = CoreConstants.URL_IDENTITY + "/ui/forgotPassword";

        String email = getEmailFromIntent();
        if (email != null && !email.isEmpty()) {
            urlWebView += "?userEmail=" + Uri.encode(email);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(urlWebView);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Any link or redirect whose URL contains the identity base address closes the
                // activity and is not loaded; other URLs get the default handling.
                if (request.getUrl().toString().contains(CoreConstants.URL_IDENTITY)) {
                    finish();
                    return true;

                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }
}
