/*
 * Hosts the global search screen: it sets the layout and places a search fragment in the main
 * content container.
 */
package com.welrelia.lms.learning.search.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.search.view.fragments.GlobalSearchFragment;

public class GlobalSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_global_search);

        if (savedInstanceState == null) {
            GlobalSearchFragment fragment = new GlobalSearchFragment();
            // A new fragment is added only on a fresh start; a restored one is kept as is.
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request code is handled here, including the 0 that
        // the search adapter uses when it opens detail screens.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
