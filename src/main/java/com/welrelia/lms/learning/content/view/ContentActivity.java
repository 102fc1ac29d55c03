/*
 * Shows the contents of an enrollment one page at a time, with previous and next buttons and a
 * page counter. The enrollment arrives as JSON in the intent together with the content id, an
 * optional parent id and a history flag. onCreate reads these, and a ContentFactory picks the
 * starting fragment and later the fragment for each step. loadViews must run before any layout
 * switch, because the visibility methods use the views it looks up.
 */
package com.welrelia.lms.learning.content.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.content.view.fragment.ContentBaseFragment;
import com.google.gson.Gson;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;

public class ContentActivity extends AppCompatActivity implements View.OnClickListener {

    private ContentFactory contentFactory;

    private LinearLayout contentContainer;
    private FrameLayout loadingLayout;
    private RelativeLayout bottomNavigationQuestion;
    private TextView page;
    private TextView previousQuestion;
    private TextView nextQuestion;
    private TextView finishAssessment;
    private Toolbar toolbar;
    private ContentBaseFragment currentFragment;

    /**
     * Keys for setVisibleScreen; any other value leaves both layouts unchanged.
     */
    private final int MAIN_LAYOUT = 0;
    private final int LOADING_LAYOUT = 1;

    private boolean fromHistoricParam = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        // Read once here and then passed to every fragment the factory builds.
        fromHistoricParam = getFromHistoricParam();
        loadViews();

        // The fragment commit below is synchronous, so the loading layout is shown only while
        // loadCurrentFragment runs, and the main layout is shown right after it.
        setVisibleScreen(LOADING_LAYOUT);
        loadCurrentFragment();
        setVisibleScreen(MAIN_LAYOUT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns null when the intent has no enrollment extra; each call parses the JSON again with
     * Gson.
     */
    public EnrollmentVO getEnrollmentVOParam() {
        EnrollmentVO enrollmentVO = null;
        Intent intent = getIntent();
        if (intent.hasExtra("enrollment_param")) {
            String enrollmentJson = intent.getStringExtra("enrollment_param");
            Gson gson = new Gson();
            enrollmentVO = gson.fromJson(enrollmentJson, EnrollmentVO.class);
        }
        return enrollmentVO;
    }

    /**
     * Returns null when the extra is absent, so callers can tell "not given" apart from a stored
     * value.
     */
    public Long getItemContentId() {
        Intent intent = getIntent();
        return intent.hasExtra("content_id") ? intent.getLongExtra("content_id", -1L) : null;
    }

    public Long getItemContentParentId() {
        Intent intent = getIntent();
        return intent.hasExtra("content_parent_id") ? intent.getLongExtra("content_parent_id", -1L) : null;
    }

    /**
     * Defaults to false both when the extra is missing and when it cannot be read as a boolean.
     */
    public boolean getFromHistoricParam() {
        Intent intent = getIntent();
        return intent.hasExtra("from_historic") ? intent.getBooleanExtra("from_historic", false) : false;
    }

    public void loadViews() {
        bottomNavigationQuestion = findViewById(R.id.includedNavigation);
        loadingLayout = findViewById(R.id.loading_layout);
        contentContainer = findViewById(R.id.content_container);

        previousQuestion = findViewById(R.id.previous_question);
        nextQuestion = findViewById(R.id.next_question);
        finishAssessment = findViewById(R.id.finish_assessment);
        page = findViewById(R.id.page);

        previousQuestion.setOnClickListener(this);
        nextQuestion.setOnClickListener(this);
        finishAssessment.setOnClickListener(this);
    }

    /**
     * Chooses which list of contents to page through: the enrollment's top-level contents, or the
     * child contents of the parent item. It then shows the fragment for the requested content.
     * Nothing is shown when the enrollment is missing or no factory could be built.
     */
    public void loadCurrentFragment() {
        EnrollmentVO enrollmentVO = getEnrollmentVOParam();
        Long localItemContentId = getItemContentId();
        Long itemContentParentId = getItemContentParentId();

        setupToolbar(enrollmentVO != null ? enrollmentVO.getLearnItemName() : null);

        if (enrollmentVO != null) {
            // A parent id that is missing or -1 both mean the content sits at the top level of the
            // enrollment.
            if (itemContentParentId == null || itemContentParentId == -1L) {
                // A top-level factory is built only when a content id was given.
                List<ItemContentVO> contents = getEnrollmentVOParam().getContents();
                if (localItemContentId != null) {
                    contentFactory = new ContentFactory(contents, localItemContentId, enrollmentVO.getId());
                }
            } else {
                // Nested content: page through the children of the parent item
                for (ItemContentVO itemContentVO : getEnrollmentVOParam().getContents()) {
                    // The parent is matched with equals on Long values, so an id that is boxed
                    // differently still matches.
                    if (itemContentVO.getId().equals(itemContentParentId)) {
                        List<ItemContentVO> contentsContent = itemContentVO.getContents();
                        // Child contents take their enrollment id from the parent item, not from
                        // the enrollment itself.
                        contentFactory = new ContentFactory(contentsContent, localItemContentId, itemContentVO.getEnrollmentId());
                        break;
                    }
                }
            }

            if (contentFactory != null) {
                FragmentManager fm = getSupportFragmentManager();
                // The factory returns null when the requested id is not in the list; then no
                // fragment is added and the navigation bar stays as it was.
                currentFragment = contentFactory.getCurrentFragment(fromHistoricParam);

                if (currentFragment != null) {
                    // Committed at once and allowing state loss, so the fragment is in place
                    // before the page counter is updated and before onCreate switches to the main
                    // layout.
                    fm.beginTransaction()
                            .replace(R.id.main_content, currentFragment)
                            .commitNowAllowingStateLoss();


                    updateBottomNavigationPage();
                }
            }
        }
    }

    public void setVisibleScreen(int screen) {
        switch (screen) {
            case MAIN_LAYOUT:
                contentContainer.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                break;
            case LOADING_LAYOUT:
                loadingLayout.setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Resets both buttons to active, then dims and disables the ends. For example, position 0 of 3
     * shows "1/3" with previous disabled, position 2 shows "3/3" with next disabled, and a single
     * content shows "1/1" with both disabled.
     */
    private void updateBottomNavigationPage() {
        bottomNavigationQuestion.setVisibility(View.VISIBLE);
        // The factory's position starts at 0, so one is added to get the page number shown to the
        // user.
        int currentPosition = contentFactory.getPosition() + 1;
        int lastPosition = contentFactory.getLastPosition();

        previousQuestion.setAlpha(1f);
        previousQuestion.setClickable(true);
        nextQuestion.setAlpha(1f);
        nextQuestion.setClickable(true);
        nextQuestion.setVisibility(View.VISIBLE);
        // The finish button is always hidden here, even though a click listener is registered for
        // it.
        finishAssessment.setVisibility(View.GONE);
        page.setText(currentPosition + "/" + lastPosition);

        if (currentPosition == 1) {
            previousQuestion.setAlpha(0.3F);
            previousQuestion.setClickable(false);
        }

        if (currentPosition == lastPosition) {
            nextQuestion.setAlpha(0.3F);
            nextQuestion.setClickable(false);
        }
    }

    /**
     * Only previous and next change the page; clicks on the finish button fall through without any
     * action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.previous_question) {
            navigateToPosition(-1);
        } else if (id == R.id.next_question) {
            navigateToPosition(1);
        }
    }

    /**
     * Takes a relative step, -1 or 1, and the factory moves its own position before building the
     * fragment. The buttons at either end are disabled, so clicks cannot step past the first or
     * last page.
     */
    public void navigateToPosition(int position) {
        currentFragment = contentFactory.getIncrementedPositionFragment(position, fromHistoricParam);
        FragmentManager fm = getSupportFragmentManager();
        if (currentFragment != null) {
            fm.beginTransaction()
                    .replace(R.id.main_content, currentFragment)
                    .commitNowAllowingStateLoss();

            updateBottomNavigationPage();

            setVisibleScreen(MAIN_LAYOUT);
        }

    }

    /**
     * The toolbar becomes the support action bar with an up arrow; the up press is handled in
     * onOptionsItemSelected as a back press.
     */
    private void setupToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
    }

    /**
     * Hides the toolbar and bottom navigation, giving the content the whole screen;
     * prepareForPortrait restores both.
     */
    public void prepareForLandscape() {
        toolbar.setVisibility(View.GONE);
        bottomNavigationQuestion.setVisibility(View.GONE);
    }

    public void prepareForPortrait() {
        toolbar.setVisibility(View.VISIBLE);
        bottomNavigationQuestion.setVisibility(View.VISIBLE);
    }
}
