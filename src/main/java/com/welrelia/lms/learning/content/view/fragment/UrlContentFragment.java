package com.welrelia.lms.learning.content.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelia.lms.R;

import sdk.welrelia.com.apireturns.pojos.lms.AccessedContent;

/**
 * Shows the page at the content URL in a WebView.
 */
public class UrlContentFragment extends ContentBaseFragment {

    private TextView urlTitle;
    private WebView urlWebView;
    private ProgressBar urlProgressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_url_content, container, false);

        urlTitle = view.findViewById(R.id.urlTitle);
        urlWebView = view.findViewById(R.id.urlWebView);
        urlProgressBar = view.findViewById(R.id.urlProgressBar);

        // Links open inside this view instead of an external browser. The spinner goes once the
        // page has loaded.
        urlWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                urlProgressBar.setVisibility(View.GONE);
            }
        });
        urlWebView.getSettings().setJavaScriptEnabled(true);
        urlWebView.getSettings().setBuiltInZoomControls(false);

        return view;
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void accessContentSuccess(AccessedContent accessedContent) {
        // Access is registered on every resume; a page already shown is left where the user is.
        if (urlWebView.getUrl() == null) {
            urlProgressBar.setVisibility(View.VISIBLE);
            urlWebView.loadUrl(accessedContent.getUrl());
        }
        setTitle();
    }

    @Override
    public void setTitle() {
        urlTitle.setText(getTitle());
    }
}
