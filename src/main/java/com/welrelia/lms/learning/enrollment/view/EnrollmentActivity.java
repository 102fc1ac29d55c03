/*
 * Picks which enrollment screen to show from its intent, and shows a full-screen error or a dialog
 * when a server call fails. route starts one of two presenters, and each reports back through this
 * activity's view callbacks, which swap a fragment into the container and hide the loading layout.
 * The requestingNextItem flag is set before the request and cleared once it is answered, and it
 * decides how showErrorMessage treats a failure. The load success and error callbacks do nothing
 * once the activity is finishing or destroyed.
 */
package com.welrelia.lms.learning.enrollment.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.welrelia.lms.Constants;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.contract.EnrollmentContract;
import com.welrelia.lms.learning.commons.contract.EnrollmentLoadContract;
import com.welrelia.lms.learning.commons.model.EnrollmentRepository;
import com.welrelia.lms.learning.commons.presenter.EnrollmentLoadPresenter;
import com.welrelia.lms.learning.commons.presenter.EnrollmentPresenter;
import com.welrelia.lms.learning.enrollment.view.fragments.EnrollmentFinishFragment;
import com.welrelia.lms.learning.enrollment.view.fragments.EnrollmentFragment;
import com.welrelia.lms.learning.enrollment.view.fragments.EnrollmentHistoricFragment;
import com.welrelia.lms.utils.GuiUtils;
import com.welrelia.lms.utils.MessageManager;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.welrelia.com.apireturns.pojos.lms.Requirement;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Enrollment screen. With "next_item_ID" it first requests enrollment in that item under the
 * track enrollment "enrollment_ID", then shows the track. Otherwise it loads the enrollment and
 * shows its history ("from_historic"), its final result (a finished enrollment) or its details.
 */
public class EnrollmentActivity extends AppCompatActivity implements EnrollmentLoadContract.View, EnrollmentContract.View {

    /**
     * Stays shown until the first fragment or error view replaces it.
     */
    private View loadingLayout;
    private FrameLayout fragmentContainer;
    /**
     * Set by the EnrollmentPresenter constructor through setPresenter; it stays null unless route
     * takes the request path.
     */
    private EnrollmentContract.Presenter enrollmentPresenter;

    /**
     * True while the next item's enrollment request runs, so its error is told apart from a load
     * error.
     */
    private boolean requestingNextItem = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrollment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadingLayout = findViewById(R.id.loading_layout);
        fragmentContainer = findViewById(R.id.fragment_container);

        // After recreation the fragment manager restores the fragment already chosen.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            // Routing runs on a fresh start, and also after recreation if no fragment had been
            // added yet, for example while a call was still loading.
            route();
        }
    }

    private void route() {
        Intent intent = getIntent();
        // Without the extra the id is -1, and it is passed on unchecked.
        long enrollmentId = intent.getLongExtra("enrollment_ID", -1L);

        if (intent.hasExtra("next_item_ID")) {
            requestingNextItem = true;
            // The constructor registers itself through setPresenter, which fills
            // enrollmentPresenter before the next line uses it.
            new EnrollmentPresenter(new EnrollmentRepository(), this);
            enrollmentPresenter.requestEnrollment(intent.getLongExtra("next_item_ID", -1L), enrollmentId);
        } else {
            new EnrollmentLoadPresenter(new EnrollmentRepository(), this).loadEnrollment(enrollmentId, true, true);
        }
    }

    @Override
    public void enrollmentInfoSuccess(EnrollmentVO enrollmentVO) {
        // An answer that arrives after the user has left shows nothing.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // The history flag is checked before the finished test, so a historic enrollment always
        // gets the history screen, whatever its status.
        if (getIntent().getBooleanExtra("from_historic", false)) {
            Bundle args = new Bundle();
            // The VO reaches the fragment as a JSON string under the key enrollmentVO.
            args.putString("enrollmentVO", new Gson().toJson(enrollmentVO));
            showFragment(new EnrollmentHistoricFragment(), args);
        } else if (isFinished(enrollmentVO)) {
            showFragment(new EnrollmentFinishFragment(), getFinishArguments(enrollmentVO));
        } else {
            showFragment(new EnrollmentFragment(), null);
        }
    }

    /**
     * An enrollment with a final status, or in the finished state, is over.
     */
    private boolean isFinished(EnrollmentVO enrollmentVO) {
        // Either condition is enough: a non-null final status alone, or the finished status with
        // no final status yet.
        return enrollmentVO.getFinalStatus() != null
                || Constants.STATUS_ENROLLMENT_FINISHED.equals(enrollmentVO.getStatus());
    }

    private Bundle getFinishArguments(EnrollmentVO enrollmentVO) {
        // Callers send no track id, or 0 when they have none: both mean -1 here.
        long trackEnrollmentId = getIntent().getLongExtra("track_enrollment_ID", -1L);

        Bundle args = new Bundle();
        args.putLong("enrollmentId", enrollmentVO.getId());
        // For example, an extra of 0 or no extra gives -1, while 42 stays 42.
        args.putLong("trackEnrollmentId", trackEnrollmentId > 0 ? trackEnrollmentId : -1L);
        args.putString("finalStatus", enrollmentVO.getFinalStatus());
        // finalScore is left out when it is null, so a reader that calls getDouble without
        // checking for the key gets 0.0.
        if (enrollmentVO.getFinalScore() != null) {
            args.putDouble("finalScore", enrollmentVO.getFinalScore());
        }
        args.putString("learnItemType", enrollmentVO.getLearnItemType());
        args.putBoolean("hasCertificate", enrollmentVO.isHasCertificate());
        return args;
    }

    private void showFragment(Fragment fragment, @Nullable Bundle args) {
        // A null args is allowed and leaves the fragment with no arguments.
        fragment.setArguments(args);
        loadingLayout.setVisibility(View.GONE);
        // Replace rather than add, so a later answer swaps out the fragment already shown;
        // allowing state loss keeps a callback that arrives after the state was saved from
        // throwing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * After the next item's request is answered, the track itself is shown: without
     * "next_item_ID" EnrollmentFragment reads "enrollment_ID".
     */
    private void showTrackAfterRequest() {
        // Cleared first, so any later error report takes the load-error branch instead of
        // reopening the track.
        requestingNextItem = false;
        getIntent().removeExtra("next_item_ID");
        showFragment(new EnrollmentFragment(), null);
    }

    @Override
    public void showErrorMessage(WelreliaException error) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // A failed request still leaves the user on the track, with the error shown as a dialog
        // over it.
        if (requestingNextItem) {
            showTrackAfterRequest();
            new MessageManager().getMessageDialog(this, error).show();
        } else {
            loadingLayout.setVisibility(View.GONE);
            // A load error has no fragment to show, so the error title and a message view that
            // fills the container stand in for it.
            getSupportActionBar().setTitle(R.string.error_message_title);
            View messageView = new MessageManager().getMessageView(this, error);
            messageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            fragmentContainer.addView(messageView);
        }
    }

    @Override
    public void showEnrollmentRequestSuccessDialog() {
        // The track is shown first so that the dialog opens over it.
        showTrackAfterRequest();
        GuiUtils.showDialog(this, getString(R.string.msg_pending_approval), getString(R.string.msg_pending_approval2), null);
    }

    @Override
    public void showRequirementsDialog(List<Requirement> requirements) {
        showTrackAfterRequest();
        GuiUtils.showRequirementsDialog(this, requirements);
    }

    @Override
    public void setPresenter(EnrollmentContract.Presenter presenter) {
        this.enrollmentPresenter = presenter;
    }

    @Override
    public Context getContextView() {
        // No context is handed out once the activity is finishing or destroyed.
        return isFinishing() || isDestroyed() ? null : this;
    }

    // Finishing and cancelling are asked for by the fragments, which take their own answers.

    @Override
    public void onEnrollmentFinishSuccess() {
    }

    @Override
    public void showCancelEnrollmentRequestSuccessDialog() {
    }

    @Override
    public void onEnrollmentCancellationSuccess() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves exactly like back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
