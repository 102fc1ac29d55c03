package com.welrelia.lms.learning.content.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelia.lms.R;

/**
 * Runs a SCORM package: its player page, at the content URL, in the URL content's WebView. The
 * player also needs DOM storage.
 */
public class ScormContentFragment extends UrlContentFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((WebView) view.findViewById(R.id.urlWebView)).getSettings().setDomStorageEnabled(true);
        return view;
    }
}
