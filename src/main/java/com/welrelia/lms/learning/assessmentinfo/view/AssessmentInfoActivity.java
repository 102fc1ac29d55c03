package com.welrelia.lms.learning.assessmentinfo.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessmentinfo.view.fragments.AssessmentInfoFragment;

/**
 * Hosts AssessmentInfoFragment under a toolbar. The fragment reads the assessment ids and exam
 * type from this activity's intent and sets the toolbar's title.
 */
public class AssessmentInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The assessment may have been taken from here, so the calling screen always reloads its
        // enrollment.
        setResult(RESULT_OK);

        // After recreation the fragment manager restores the fragment, so it is added only when
        // absent.
        if (getSupportFragmentManager().findFragmentById(R.id.main_content) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_content, new AssessmentInfoFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
