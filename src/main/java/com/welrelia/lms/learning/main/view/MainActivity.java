/*
 * Sets up the toolbar and the bottom navigation, stores the logged user's name, then shows the
 * enrollments tab or the one saved before recreation. showTab builds a fresh fragment on every
 * selection and replaces the container with it. It also remembers the tab id for
 * onSaveInstanceState, and the TabsFragment, when that is the one shown, for the reload in
 * onRestart. The global search entry of the options menu opens GlobalSearchActivity.
 */
package com.welrelia.lms.learning.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.main.view.fragments.CatalogItemsFragment;
import com.welrelia.lms.learning.main.view.fragments.ConfigurationFragment;
import com.welrelia.lms.learning.main.view.fragments.NotificationFragment;
import com.welrelia.lms.learning.main.view.fragments.ProgressFragment;
import com.welrelia.lms.learning.main.view.fragments.TabsFragment;
import com.welrelia.lms.learning.search.view.GlobalSearchActivity;

import sdk.fluig.com.bll.core.BllConfiguration;
import sdk.fluig.com.datasource.model.core.User;

/**
 * Main screen: the bottom navigation swaps the enrollments, catalog, progress, notifications and
 * settings tabs in one container.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Bundle key for the selected bottom navigation item id.
     */
    private static final String STATE_TAB = "main_tab";

    public BottomNavigationView bottomNavigationView;

    /**
     * Covers the screen while a long action runs, e.g. logout.
     */
    public View loadingLayout;

    private TabsFragment tabsFragment;
    private int currentTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        loadingLayout = findViewById(R.id.loading_layout);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Returning true keeps the tapped item marked as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showTab(item.getItemId());
                return true;
            }
        });

        // Runs on every creation, so the stored name follows the logged user.
        saveUserName();

        // A restored tab is replaced by a new one, so the enrollments pages are built afresh.
        showTab(savedInstanceState != null ? savedInstanceState.getInt(STATE_TAB, R.id.action_enrollments)
                : R.id.action_enrollments);
    }

    /**
     * The enrollment dialog greets the user by the name stored here (GuiUtils.showDialog).
     */
    private void saveUserName() {
        User user = BllConfiguration.getLoggedUser();
        // apply writes to disk in the background, but the name is in the preferences object at
        // once.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("userName", user.getName()).apply();
    }

    private void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.action_catalog) {
            fragment = new CatalogItemsFragment();
        } else if (itemId == R.id.action_progress) {
            fragment = new ProgressFragment();
        } else if (itemId == R.id.action_notifications) {
            fragment = new NotificationFragment();
        } else if (itemId == R.id.action_settings) {
            fragment = new ConfigurationFragment();
        } else {
            // Any other id, e.g. 0, falls back to enrollments and is rewritten, so the title and
            // the saved tab match what is shown.
            itemId = R.id.action_enrollments;
            fragment = new TabsFragment();
        }
        // Cleared for every other tab, so onRestart reloads only while the enrollments tab is on
        // screen.
        tabsFragment = fragment instanceof TabsFragment ? (TabsFragment) fragment : null;
        currentTab = itemId;

        MenuItem item = bottomNavigationView.getMenu().findItem(itemId);
        // The toolbar title is the menu item's title; the action bar exists because onCreate sets
        // the toolbar before the first showTab.
        getSupportActionBar().setTitle(item.getTitle());

        // replace removes the previous tab's fragment; the commit runs asynchronously, not before
        // this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    /**
     * Coming back to this screen reloads both enrollment tabs, so a new enrollment shows.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (tabsFragment != null) {
            tabsFragment.mSectionsPagerAdapter.reloadAllTabs();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate, so a recreation, e.g. a rotation, lands on the same tab.
        outState.putInt(STATE_TAB, currentTab);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_global_search) {
            startActivity(new Intent(this, GlobalSearchActivity.class));
            return true;
        }
        // Other items go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
