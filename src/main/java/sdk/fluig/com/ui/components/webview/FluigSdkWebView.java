/*
 * A WebView subclass that only forwards the two-argument constructor, the one layout inflation
 * calls.
 */
package sdk.fluig.com.ui.components.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The SDK's WebView, usable from layouts.
 */
public class FluigSdkWebView extends WebView {

    public FluigSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
