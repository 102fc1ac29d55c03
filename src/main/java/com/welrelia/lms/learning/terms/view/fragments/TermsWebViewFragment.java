/*
 * Shows a web page inside a fragment. onCreateView inflates the layout and keeps its web view;
 * onViewCreated then reads the URL from the hosting activity's intent, turns on JavaScript and
 * loads the page.
 */
package com.welrelia.lms.learning.terms.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrelia.lms.R;

import sdk.fluig.com.ui.components.webview.FluigSdkWebView;

public class TermsWebViewFragment extends Fragment {

    private FluigSdkWebView fWebView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.webview_default_fragment, container, false);
        fWebView = mainView.findViewById(R.id.webview);
        // Setting a plain WebViewClient makes this web view handle link navigation itself instead
        // of handing URLs to another app.
        fWebView.setWebViewClient(new WebViewClient());
        return mainView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must have been started with extras that hold a "url_webview" string.
        // With no extras, getExtras returns null and this line throws.
        String url = (String)getActivity().getIntent().getExtras().get("url_webview");
        fWebView.getSettings().setJavaScriptEnabled(true);
        fWebView.getSettings().setBuiltInZoomControls(false);
        fWebView.loadUrl(url);
    }
}
