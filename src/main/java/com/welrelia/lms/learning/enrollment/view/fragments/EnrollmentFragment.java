/*
 * Shows an enrollment's detail screen: header, expiry, progress, workload, content count,
 * objective, the ordered list of contents, and actions to continue, finish or cancel. onResume
 * either loads the enrollment through a fresh EnrollmentLoadPresenter, using IDs taken from the
 * host activity's intent, or re-renders the EnrollmentVO it already holds. enrollmentInfoSuccess
 * stores that object and then runs every show method in turn; each one reads the shared enrollment
 * field and fills views that are not declared here and so come from BaseDetailFragment. Finish and
 * cancel requests go through the presenter passed to setPresenter, and their success callbacks
 * either open a new EnrollmentActivity or close this one. Dialog dismissals, some activity results
 * and adapter refreshes all call loadInfo to fetch the data again.
 */
package com.welrelia.lms.learning.enrollment.view.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.CustomContent;
import com.welrelia.lms.learning.commons.RefreshItems;
import com.welrelia.lms.learning.commons.contract.EnrollmentContract;
import com.welrelia.lms.learning.commons.contract.EnrollmentLoadContract;
import com.welrelia.lms.learning.commons.model.EnrollmentRepository;
import com.welrelia.lms.learning.commons.presenter.EnrollmentLoadPresenter;
import com.welrelia.lms.learning.commons.presenter.EnrollmentPresenter;
import com.welrelia.lms.learning.commons.view.fragments.BaseDetailFragment;
import com.welrelia.lms.learning.commons.view.fragments.NavigationDialogFragment;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.learning.enrollment.view.adapters.EnrollmentTrackAdapter;
import com.welrelia.lms.learning.enrollment.view.adapters.EnrollmentTrainingAdapter;
import com.welrelia.lms.utils.GuiUtils;
import com.welrelia.lms.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.welrelia.com.apireturns.pojos.lms.NextContentVO;
import sdk.welrelia.com.apireturns.pojos.lms.Requirement;
import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * The enrollment info fragment.
 * This fragment is used to show the LearnItems info within an enrollment.
 */
public class EnrollmentFragment extends BaseDetailFragment implements EnrollmentContract.View, EnrollmentLoadContract.View, RefreshItems {

    /** Lines of the objective shown before the "read more" button is offered */
    private static final int LEARN_ITEM_OBJECTIVE_MAX_LINES = 4;

    /** Presenter to load Enrollment Data */
    private EnrollmentContract.Presenter presenter;

    /** Enrollment infos and also the contents that are in the Enrollment Object */
    private EnrollmentVO enrollment;

    /** Enrollment ID */
    private long enrollmentId;

    /** Track enrollment ID received in the intent, passed on to the training adapter */
    private Long trackEnrollmentId = null;

    /** The next content that the user needs to look at */
    private long nextContentId;

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The options menu is enabled before the base class builds the view, so
        // onCreateOptionsMenu and onOptionsItemSelected below take part in the host's action bar.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {

        // The base resume runs first, before any view of this fragment is filled.
        super.onResume();

        // On the first resume the field is still null, so the data is fetched remotely; on later
        // resumes the held enrollment is drawn again without a new request.
        if (this.enrollment == null) {

            //Creates a repository and start the presenter with the repository
            EnrollmentRepository repository = new EnrollmentRepository();
            // The new presenter is not stored here; the presenter field is set only through
            // setPresenter, and the finish and cancel actions below call methods on that field.
            new EnrollmentPresenter(repository, this);

            //Get the enrollment ID from the intent
            Intent intent = getActivity().getIntent();
            // The enrollment ID is taken only when no next_item_ID extra is present; otherwise
            // enrollmentId keeps its earlier value, which is 0 on a new instance.
            if ((intent.hasExtra("enrollment_ID")) && (!intent.hasExtra("next_item_ID"))) {
                this.enrollmentId = intent.getLongExtra("enrollment_ID", -1);
            }

            // This ID may stay null and is handed on unchanged to the training adapter in
            // showContent.
            if (intent.hasExtra("track_enrollment_ID")) {
                this.trackEnrollmentId = intent.getLongExtra("track_enrollment_ID", -1);
            }

            //Remote load the info for the enrollment
            loadInfo();
        } else enrollmentInfoSuccess(this.enrollment);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first drops items already in the menu, so inflating this fragment's menu on
        // each rebuild does not add duplicate entries.
        menu.clear();
        inflater.inflate(R.menu.menu_enrollment_info_fragment, menu);
        super.onCreateOptionsMenu(menu,inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both menu actions report the event as handled; any other item falls through to the base
        // class.
        switch (item.getItemId()) {
            case R.id.action_cancel_enrollment_menu :
                cancelEnrollment();
                return true;
            case R.id.action_finish_enrollment_menu:
                showFinishEnrollmentDialog();
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts the loading of the Enrollment that is on this fragment.
     * After the load succeeds, it will call the success method.
     */
    public void loadInfo() {

        // The loading layout stays until a view callback such as enrollmentInfoSuccess or
        // showErrorMessage replaces it.
        showLoadingLayout();

        // A new presenter is built on each call, and this local variable hides the presenter
        // field, so the finish and cancel presenter is left untouched.
        EnrollmentLoadPresenter presenter = new EnrollmentLoadPresenter(new EnrollmentRepository(), this);
        presenter.loadEnrollment(this.enrollmentId, true , true);
    }

    @Override
    public void enrollmentInfoSuccess(EnrollmentVO enrollmentVO) {

        // loadContent comes from the base class and runs before the new enrollment is stored.
        loadContent();

        // The enrollment must be assigned before every show call below, since each of them reads
        // this field and not the parameter.
        this.enrollment = enrollmentVO;

        headerItemTheme.setText(this.enrollment.getLearnItemTheme());
        headerItemTheme.setVisibility(View.VISIBLE);
        headerItemName.setText(this.enrollment.getLearnItemName());
        headerItemName.setVisibility(View.VISIBLE);

        this.enrollment.getLearnItemImageLink();
        // The next content ID must be set before showContent, because both adapters receive
        // nextContentId when they are built.
        setNextContentId(this.enrollment.getNextContent());

        showTitle();
        showExpiration();
        showProgress();
        showLearnItemwWorkload();
        showTotalContents();
        showLearnItemObjective();
        showSubtitle();

        //Fills the content list with the loaded contents
        showContent();

        // The continue button is set up after the list, and the header image is loaded last.
        showButtonContinue();

        loadImageEnrollment();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Presenter Stuff
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void setPresenter(EnrollmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    //Returns the Context for the presenters
    @Override
    public Context getContextView() {
        return getContext();
    }


    ///////////////////////////////////////////////////////////////////////////
    // GUI Stuff
    ///////////////////////////////////////////////////////////////////////////

    //Load the image through the GLIDE lib
    public void loadImageEnrollment() {


        // A detached fragment has no activity, so the image step is skipped entirely in that case.
        if (getActivity() != null){
            headerImage.setVisibility(View.VISIBLE);

            // An image storage UUID that is null or empty shows the bundled logo directly;
            // otherwise Glide fetches the URL built from the UUID and shows the same logo as a
            // placeholder while it loads.
            if ((enrollment.getImageStorageUUID() != null) && (!enrollment.getImageStorageUUID().equals(""))) {

                Glide.with(getActivity()).load(Utils.getGlideUrl(getActivity(), enrollment.getImageStorageUUID(), 0, 0)).placeholder(R.drawable.training_logo_small).into(headerImage);
            } else {
                headerImage.setImageDrawable(getActivity().getDrawable(R.drawable.training_logo_small));
            }
        }
    }

    @Override
    public void showRequirementsDialog(List<Requirement> requirements) {

        // Any enrollment already held is drawn again first, so the screen is filled behind the
        // requirements dialog; if nothing has loaded yet, only the dialog appears.
        EnrollmentVO enr = this.enrollment;

        if (enr != null) {
            enrollmentInfoSuccess(enr);
        }

        // The requirement list is turned into a single message string by Utils, and the close
        // button only dismisses the dialog without reloading.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.requirements_needed)
                .setMessage(Utils.showRequirementsAsString(getContext(), requirements))
                .setPositiveButton(R.string.close_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showErrorMessage(WelreliaException e)
    {
        FragmentActivity activity = getActivity();
        if (activity != null)
        {
            // Invalidating the options menu makes the host rebuild it, which calls
            // onCreateOptionsMenu again.
            activity.invalidateOptionsMenu();
            // The host activity is cast to AppCompatActivity, so this fragment must be hosted by
            // one, or the cast throws.
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();

            if (actionBar != null)
            {
                actionBar.setTitle(R.string.error_message_title);
            }
        }

        // The error layout is shown even when the fragment is detached and the title could not be
        // set.
        showErrorLayout(e);
    }

    @Override
    public void showEnrollmentRequestSuccessDialog() {

        // Without a context no dialog is shown and no reload is started.
        Context ctx = getContextView();

        if (ctx != null) {

            String title = ctx.getString(R.string.msg_pending_approval);
            String message = ctx.getString(R.string.msg_pending_approval2);

            DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog reloads the enrollment, so the screen picks up its new
                    // request state.
                    loadInfo();
                }
            };

            GuiUtils.showDialog(getActivity(), title, message, listener);
        }

    }

    @Override
    public void showCancelEnrollmentRequestSuccessDialog() {

        Context ctx = getContextView();

        if (ctx != null) {

            String title =  ctx.getString(R.string.msg_pending_cancel_request);
            // The same second message string is used as in the enrollment request dialog; only the
            // title differs.
            String message = ctx.getString(R.string.msg_pending_approval2);

            DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    // As with the request dialog, dismissal triggers a fresh load.
                    loadInfo();
                }
            };

            GuiUtils.showDialog(getActivity(), title, message, listener);
        }
    }

    @Override
    public void onEnrollmentFinishSuccess() {

        if (getContext() != null) {

            Context ctx = getContext();
            Intent intent = new Intent(ctx, EnrollmentActivity.class);
            // The new activity gets only enrollment_ID with no next_item_ID, so its onResume reads
            // the ID and loads the finished enrollment again.
            intent.putExtra("enrollment_ID", this.enrollmentId);
            startActivity(intent);
        }
    }

    @Override
    public void onEnrollmentCancellationSuccess() {

        GuiUtils.showToast(getContext(), getString(R.string.enrollment_cancelled));
        // RESULT_OK is returned to the calling activity before this one closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 reloads only with RESULT_OK, while request codes 2 and 4 reload whatever
        // the result code is.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1) || (requestCode == 2) || (requestCode == 4)) {
            loadInfo();
        }
    }

    public void showContent() {

        //Fill out the content List and prepare them to be inserted into the recyclerview adapter
        List<CustomContent> customContentList = getEnrollmentContentPreparedList();

        // A fresh vertical layout manager is set on every call, since showContent runs again each
        // time data is drawn.
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //If the LearnItem is a TRACK, it will inflate a different ADAPTER for the RecyclerView
        if (enrollment.getLearnItemType().toUpperCase().equals("TRACK")) {

            EnrollmentTrackAdapter trackAdapter = new EnrollmentTrackAdapter(this, customContentList, enrollment, this.nextContentId,
                    this);
            contentRecyclerView.setAdapter(trackAdapter);
        }
        //If the LearnItem is a TRAINING, it will inflate a different ADAPTER for the RecyclerView
        else if (enrollment.getLearnItemType().toUpperCase().equals("TRAINING")) {
            // The training adapter receives trackEnrollmentId, which is null when the intent
            // carried none.
            EnrollmentTrainingAdapter trainingAdapter = new EnrollmentTrainingAdapter(this, customContentList, enrollment, this.nextContentId, this.trackEnrollmentId);
            contentRecyclerView.setAdapter(trainingAdapter);
        }

        // The list becomes visible even for a type other than TRACK or TRAINING, in which case no
        // new adapter is set.
        contentRecyclerView.setVisibility(View.VISIBLE);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Methods
    ///////////////////////////////////////////////////////////////////////////

    private List<CustomContent> getEnrollmentContentPreparedList() {

        //List of contents that will be inserted into the RecyclerView
        List<CustomContent> listData = new ArrayList<>();

        // The contents list must be non-null, since the loop below iterates over it directly and a
        // null list throws there.
        List<ItemContentVO> contents = this.enrollment.getContents();
        EnrollmentExamVO reaction = this.enrollment.getReaction();
        EnrollmentExamVO preExam = this.enrollment.getPreExam();
        EnrollmentExamVO postExam = this.enrollment.getPostExam();
        this.enrollment.getConclusionTimestamp();

        //The pre exam comes before the contents
        if (preExam != null) {
            CustomContent contentPreExam = new CustomContent();
            contentPreExam.setPreExam(preExam);
            listData.add(contentPreExam);
        }
        //The normal content
        for (ItemContentVO c : contents) {

            // Each entry wraps exactly one item, and the setter used records which kind it is for
            // the adapter.
            CustomContent customContent = new CustomContent();
            customContent.setContent(c);
            listData.add(customContent);
        }

        //Content of type Exam
        if (postExam != null) {
            CustomContent contentPosExam = new CustomContent();
            contentPosExam.setPostExam(postExam);
            listData.add(contentPosExam);
        }

        if (reaction != null) {
            CustomContent contentReaction = new CustomContent();
            contentReaction.setReaction(reaction);
            listData.add(contentReaction);

        }

        return listData;
    }




    ///////////////////////////////////////////////////////////////////////////
    // Subtitle
    ///////////////////////////////////////////////////////////////////////////



    /**
     * Shows the LearnItem objective, first filtering any html tags
     */
    private void showLearnItemObjective() {
        //Learn Item Objective
        String objective = this.enrollment.getLearnItemObjective();
        if (objective != null) {
            // HTML is stripped first, so an objective that holds only tags becomes empty and keeps
            // the container hidden.
            objective = Utils.fromHtmlToString(objective);
            if (objective.length() != 0)
            {
                objectiveContainer.setVisibility(View.VISIBLE);
                itemObjective.setMaxLines(LEARN_ITEM_OBJECTIVE_MAX_LINES);
                itemObjective.setText(objective);
                // The line count is known only after layout, so the check is posted to run later;
                // text reaching four lines, even if it fits exactly, offers the read more button.
                itemObjective.post(new Runnable() {
                    @Override
                    public void run() {
                        if (itemObjective.getLineCount() >= LEARN_ITEM_OBJECTIVE_MAX_LINES) {
                            activateButtonReadMore();
                        }
                    }
                });
                itemObjective.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shows the title of the page.
     * It needs to be changed depending if it is a TRAINING or a TRACK
     */
    private void showTitle() {

        // Types other than TRAINING and TRACK leave the action bar title unchanged.
        String type = enrollment.getLearnItemType().toUpperCase();

        AppCompatActivity activity = ((AppCompatActivity) getActivity());

        if (activity != null ) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                switch (type) {
                    case "TRAINING":
                        supportActionBar.setTitle(R.string.title_activity_enrollment_details_training);
                        break;
                    case "TRACK":
                        supportActionBar.setTitle(R.string.title_activity_enrollment_details_track);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * How many days before the Enrollment Itself expires
     */
    private void showExpiration() {
        //How many days are left until the enrollment expires
        long learItemExpirationPeriod = this.enrollment.getEnrollmentExpirationPeriod();

        // A period of 0 leaves the expiry pill hidden; otherwise the long value is cast to int and
        // used both to pick the plural form and as its number, so 5 gives the plural text for 5
        // days.
        if (learItemExpirationPeriod != 0) {

            String enrollmentExpiration = getContext().getResources().getQuantityString(R.plurals.numberOfDaysToExpire, (int) learItemExpirationPeriod, (int) learItemExpirationPeriod);
            detailPill.setText(enrollmentExpiration);
            detailPill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the enrollment progress, percentage and the ProgressBar
     */
    private void showProgress() {

        // The same percentage drives the bar and its label; for example 40 sets the bar to 40 and
        // formats 40 into the percentage string.
        int progress = this.enrollment.getProgressPercentage();
        progressBar.setProgress(progress);

        String progressText = String.format(getContext().getString(R.string.progress_bar_percentage), progress);
        progressBarText.setText(progressText);

        progressBar.setVisibility(View.VISIBLE);
        progressBarText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the Workload of the Training/Track
     */
    private void showLearnItemwWorkload() {

        int itemWorkLoad = this.enrollment.getLearnItemWorkLoad();

        // A workload of 0 hides the workload text, its clock icon and the vertical divider, so the
        // divider appears only next to a shown workload.
        if (itemWorkLoad != 0) {

            String workloadText = getContext().getResources().getQuantityString(R.plurals.message_workload,
                    itemWorkLoad, itemWorkLoad);

            detailTextRight2.setText(workloadText);
            detailTextRight2.setVisibility(View.VISIBLE);

            detailIconRight.setImageDrawable(getContext().getDrawable(R.drawable.clock_assessment));
            detailIconRight.setVisibility(View.VISIBLE);

            verticalDivider.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the totalContents of the Training/Track
     */
    private void showTotalContents() {

        int totalContents = this.enrollment.getTotalContents();

        String totalContentsText;
        // Zero contents uses a separate string instead of the plural resource; for example 3 gives
        // the plural text for 3 contents.
        if (totalContents != 0) {
            totalContentsText = getContext().getResources().getQuantityString(
                    R.plurals.message_total_contents, totalContents, totalContents );
        }
        else {
            totalContentsText = getString(R.string.message_total_contents_none);
        }
        // The content count and its icon are always shown, unlike the workload and expiry fields.
        detailTextLeft2.setText(totalContentsText);
        detailTextLeft2.setVisibility(View.VISIBLE);

        detailIconLeft.setImageDrawable(getContext().getDrawable(R.drawable.paper));
        detailIconLeft.setVisibility(View.VISIBLE);
    }

    /**
     * The subtitle, Depending on what type of enrollment it is, TRACK, TRAINING etc...
     */
    private void showSubtitle() {

        // Unknown types leave the subtitle text as it was but still make it visible.
        String type = enrollment.getLearnItemType().toUpperCase();

        switch (type) {
            case "TRACK":
                contentsSubtitle.setText(R.string.subtitle_track);
                break;
            case "TRAINING":
                contentsSubtitle.setText(R.string.subtitle_training);
                break;
        }
        contentsSubtitle.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the continue button
     */
    private void showButtonContinue() {

        //The continue button is only shown when the item is a TRAINING
        if (enrollment.getLearnItemType().toUpperCase().equals("TRAINING")) {

            actionButtonContinue.setText(R.string.continue_button);
            actionButtonContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStartOrContinueButtonClick();
                }
            });
            actionButtonContinue.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Logic for when the continue button is clicked:
     * opens the navigation dialog for this enrollment
     */
    public void onStartOrContinueButtonClick() {

        FragmentActivity activity = getActivity();
        if (activity != null) {

            // The platform FragmentManager from android.app is used here, not the support one, to
            // show the navigation dialog.
            FragmentManager fm = activity.getFragmentManager();
            NavigationDialogFragment dialogFragment = new NavigationDialogFragment();

            Bundle anotherBundle = new Bundle();
            // The dialog receives the ID from the loaded enrollment object rather than the
            // enrollmentId field read from the intent.
            anotherBundle.putLong("enrollment_ID", this.enrollment.getId());

            dialogFragment.setArguments(anotherBundle);
            dialogFragment.show(fm, "");
        }
    }

    public void showFinishEnrollmentDialog() {

        // The message is chosen by type in upper case; any type other than TRACK or TRAINING gets
        // the generic message.
        String type = this.enrollment.getLearnItemType().toUpperCase();
        int msg;

        switch (type) {

            case "TRACK":
                msg = R.string.enrollment_track_finish_dialog_message;
                break;
            case "TRAINING":
                msg = R.string.enrollment_training_finish_dialog_message;
                break;
                default:
                    msg = R.string.enrollment_generic_finish_dialog_message;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setNegativeButton(R.string.enrollment_finish_dialog_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.enrollment_finish_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // On confirm the loading layout is shown and the finish request uses the
                        // enrollmentId field; success comes back through
                        // onEnrollmentFinishSuccess.
                        showLoadingLayout();
                        EnrollmentFragment.this.presenter.finishEnrollment(EnrollmentFragment.this.enrollmentId);
                    }
                });

        alert.show();

    }

    private void cancelEnrollment() {
        showLoadingLayout();
        // Cancellation sends the learn item ID, not the enrollment ID, and success is reported
        // through onEnrollmentCancellationSuccess.
        presenter.cancelEnrollment(enrollment.getLearnItemId());
    }

    public void setNextContentId(NextContentVO nextContent) {

        // A null next content keeps the earlier ID, which is 0 until one is first received.
        if (nextContent != null) {
            this.nextContentId = nextContent.getId();
        }
    }

    @Override
    public void reloadItems() {

        // Adapters call this to refresh the screen, which repeats the full remote load and redraw.
        this.loadInfo();
    }
}
