/*
 * Hosts TermsWebViewFragment in the contentFrame container under a toolbar titled with the
 * terms-of-use string. The toolbar has an up arrow. ButterKnife binds the toolbar field before
 * setupToolbar uses it.
 */
package com.welrelia.lms.learning.terms.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.terms.view.fragments.TermsWebViewFragment;

public class TermsWebViewActivity extends AppCompatActivity {

    @BindView(R.id.webview_toolbar)
    Toolbar webviewToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_default_act);
        // Must run before setupToolbar, or webviewToolbar is still null when it is set as the
        // action bar.
        ButterKnife.bind(this);

        setupToolbar();

        TermsWebViewFragment fragment = (TermsWebViewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);

        // After recreation the fragment manager restores the fragment, so adding one only when
        // none is found avoids a second copy.
        if (fragment == null) {
            // Not in the layout, add it
            fragment = new TermsWebViewFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentFrame, fragment)
                    .commit();
        }
    }
    private void setupToolbar() {
        setSupportActionBar(webviewToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.terms_of_use));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
