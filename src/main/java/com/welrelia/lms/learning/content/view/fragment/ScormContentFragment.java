package com.welrelia.lms.learning.content.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelia.lms.R;

import sdk.welrelia.com.apireturns.pojos.lms.AccessedContent;

/**
 * Runs a SCORM package: its player page, at the content URL, in a WebView. The player needs
 * JavaScript and DOM storage.
 */
public class ScormContentFragment extends ContentBaseFragment {

    private TextView scormTitle;
    private WebView scormWebView;
    private ProgressBar scormProgressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scorm_content, container, false);

        scormTitle = view.findViewById(R.id.scormTitle);
        scormWebView = view.findViewById(R.id.scormWebView);
        scormProgressBar = view.findViewById(R.id.scormProgressBar);

        // The package's pages open inside this view. The spinner goes once the player has loaded.
        scormWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                scormProgressBar.setVisibility(View.GONE);
            }
        });
        WebSettings settings = scormWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);

        return view;
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void accessContentSuccess(AccessedContent accessedContent) {
        // Access is registered on every resume; a running package is not restarted.
        if (scormWebView.getUrl() == null) {
            scormProgressBar.setVisibility(View.VISIBLE);
            scormWebView.loadUrl(accessedContent.getUrl());
        }
        setTitle();
    }

    @Override
    public void setTitle() {
        scormTitle.setText(getTitle());
    }
}
