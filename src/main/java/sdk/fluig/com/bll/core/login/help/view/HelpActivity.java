/*
 * Help screen whose title, list entries and environment-switch button depend on which login screen
 * opened it, named by the class string in the HELP_ACTIVITY_CALLED_FROM extra. The list is built
 * as HelpAdapterCell items for a RecyclerView, and the toolbar's up arrow acts like the back
 * button. The switch button flips the shared identity base URL between two configured addresses
 * and then leaves the screen.
 */
package sdk.fluig.com.bll.core.login.help.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.email.view.EmailRequestActivity;
import sdk.fluig.com.bll.core.login.help.view.adapters.HelpAdapter;
import sdk.fluig.com.bll.core.login.help.view.adapters.HelpAdapterCell;
import sdk.fluig.com.bll.core.login.manual.view.ManualLoginActivity;
import sdk.fluig.com.bll.core.login.password.view.PasswordRequestActivity;
import sdk.fluig.com.core.utils.CoreConstants;

public class HelpActivity extends AppCompatActivity {

    /**
     * Intent extra key. Its value is compared with Class.toString() output, so callers must put
     * that exact form, e.g. "class sdk.fluig.com.bll.core.login.email.view.EmailRequestActivity".
     */
    public static String HELP_ACTIVITY_CALLED_FROM = "helpActivityCalledFrom";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        setupToolbar();
        setupViews();
    }

    private void setupViews() {
        // Read once here and passed to each setup helper, so all three choose by the same caller.
        String activityCalledFrom = getIntent().getStringExtra(HELP_ACTIVITY_CALLED_FROM);
        setupTitle(activityCalledFrom);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.help_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<HelpAdapterCell> helpAdapterCellList = getHelpAdapterCellList(activityCalledFrom);
        RecyclerView.Adapter mAdapter = new HelpAdapter(this, helpAdapterCellList);
        recyclerView.setAdapter(mAdapter);

        Button helpButtonUrl = (Button) findViewById(R.id.btn_homolog);
        // The label names the environment the button will switch to: production when the homolog
        // URL is current, homolog otherwise.
        if (CoreConstants.URL_IDENTITY.equals(getString(sdk.fluig.com.core.R.string.welrelia_sdk_identity_homolog_url))) {
            helpButtonUrl.setText(getString(R.string.help_btn_production));
        } else {
            helpButtonUrl.setText(getString(R.string.help_btn_homolog));
        }

        helpButtonUrl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Writes the static URL_IDENTITY, so every later use of CoreConstants in the
                // process sees the change, including the forgot-password web page.
                if (CoreConstants.URL_IDENTITY.equals(getString(sdk.fluig.com.core.R.string.welrelia_sdk_identity_homolog_url))) {
                    CoreConstants.URL_IDENTITY = getString(sdk.fluig.com.core.R.string.welrelia_sdk_identity_prod_url);
                } else {
                    CoreConstants.URL_IDENTITY = getString(sdk.fluig.com.core.R.string.welrelia_sdk_identity_homolog_url);
                }
                // Returns to the calling screen right after switching.
                onBackPressed();
            }
        });

        // Only the email request screen shows the environment switch.
        if (activityCalledFrom.equals(EmailRequestActivity.class.toString()))
            helpButtonUrl.setVisibility(View.VISIBLE);
        else
            helpButtonUrl.setVisibility(View.GONE);
    }

    private void setupTitle(String activityCalledFrom) {
        TextView titleTextView = (TextView) findViewById(R.id.help_Title);
        // The email and password request screens share one title; any other caller keeps the
        // layout's default title.
        if (activityCalledFrom.equals(EmailRequestActivity.class.toString()) || activityCalledFrom.equals(PasswordRequestActivity.class.toString())) {
            titleTextView.setText(R.string.help_tile_how_access);
        } else if (activityCalledFrom.equals(ManualLoginActivity.class.toString())) {
            titleTextView.setText(R.string.help_what_is_server_access);
        }
    }

    private ArrayList<HelpAdapterCell> getHelpAdapterCellList(String activityCalledFrom) {
        ArrayList<HelpAdapterCell> helpAdapterCellList = new ArrayList<HelpAdapterCell>();
        if (activityCalledFrom.equals(EmailRequestActivity.class.toString()) || activityCalledFrom.equals(PasswordRequestActivity.class.toString())) {

            HelpAdapterCell helpEmailAdapterCell = new HelpAdapterCell();
            helpEmailAdapterCell.setCellTitle(getString(R.string.help_tile_email_access));
            helpEmailAdapterCell.setCellDescription(getString(R.string.help_description_email_access));
            helpAdapterCellList.add(helpEmailAdapterCell);

            // The server-access entry appears only when SHOW_ADVANCED_ACCESS is set, so these
            // callers get one or two cells.
            if (CoreConstants.SHOW_ADVANCED_ACCESS) {
                HelpAdapterCell helpManualAdapterCell = new HelpAdapterCell();
                helpManualAdapterCell.setCellTitle(getString(R.string.help_title_server_access));
                helpManualAdapterCell.setCellDescription(getString(R.string.help_description_server_access));
                helpAdapterCellList.add(helpManualAdapterCell);
            }

        } else if (activityCalledFrom.equals(ManualLoginActivity.class.toString())) {
            // This single cell has a description but no title.
            HelpAdapterCell helpServerAdapterCell = new HelpAdapterCell();
            helpServerAdapterCell.setCellDescription(getString(R.string.help_what_is_server_access_description));
            helpAdapterCellList.add(helpServerAdapterCell);
        }

        // An unrecognised caller gets an empty list, so the RecyclerView shows nothing.
        return helpAdapterCellList;
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.help);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in setupToolbar arrives as android.R.id.home and is handled as
            // back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
