/*
 * Shows CatalogFragment under a toolbar that serves as the action bar with an up arrow. The
 * fragment is added only on a fresh start, and the up arrow closes the activity.
 */
package com.welrelia.lms.learning.catalog.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.catalog.view.fragments.CatalogFragment;

/**
 * Hosts CatalogFragment, which reads "catalog_item_ID" from this activity's intent and sets the
 * title and the options menu.
 */
public class CatalogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just been called with the toolbar, so the action bar is not null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new CatalogFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this activity directly rather than going through onBackPressed.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
