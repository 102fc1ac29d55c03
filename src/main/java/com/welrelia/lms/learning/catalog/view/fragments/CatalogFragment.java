/*
 * Shows the detail of one catalog item and lets the user request enrollment or cancel a pending
 * request. On each resume it creates a catalog presenter and an enrollment presenter, reads the
 * item ID from the activity's intent and asks for the item. When the item arrives, it fills the
 * header, workload, content count, objective, image and content list, and rebuilds the options
 * menu from the item's enrollment state. Enrollment outcomes end the activity with RESULT_OK,
 * either after a toast or once a dialog is dismissed.
 */
package com.welrelia.lms.learning.catalog.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.catalog.contract.CatalogContract;
import com.welrelia.lms.learning.catalog.model.CatalogRepository;
import com.welrelia.lms.learning.catalog.presenter.CatalogPresenter;
import com.welrelia.lms.learning.catalog.view.adapters.CatalogTrackAdapter;
import com.welrelia.lms.learning.catalog.view.adapters.CatalogTrainingAdapter;
import com.welrelia.lms.learning.commons.CustomContent;
import com.welrelia.lms.learning.commons.contract.EnrollmentContract;
import com.welrelia.lms.learning.commons.model.EnrollmentRepository;
import com.welrelia.lms.learning.commons.presenter.EnrollmentPresenter;
import com.welrelia.lms.learning.commons.view.fragments.BaseDetailFragment;
import com.welrelia.lms.utils.GuiUtils;
import com.welrelia.lms.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogItemVO;
import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.welrelia.com.apireturns.pojos.lms.Requirement;
import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class CatalogFragment extends BaseDetailFragment implements CatalogContract.View, EnrollmentContract.View {

    /**
     * The objective text is clipped to this many lines, and reaching this count enables the
     * read-more button.
     */
    private static final int MAX_LINES = 4;
    /**
     * Menu item IDs compared in onOptionsItemSelected. Since Menu.FIRST is 1, ENROLL is 1 and
     * UNENROLL is 0.
     */
    private static final int ENROLL = Menu.FIRST;
    private static final int UNENROLL = Menu.FIRST - 1;

    /**
     * Values returned by getEnrollmentStatus and switched on when the menu is prepared.
     */
    public static final int STATUS_NOT_ENROLLED = 0;
    public static final int STATUS_PENDING_ENROLLMENT = 1;
    public static final int STATUS_ENROLLED = 2;

    /**
     * Read from the intent in loadInfo and reused as the target of enrollment requests.
     */
    private long catalogItemId;
    /**
     * Null until the first catalogInfoSuccess. onPrepareOptionsMenu checks it for null, while the
     * show methods use it without checking.
     */
    private CatalogItemVO catalogItemVO;
    private CatalogContract.Presenter catalogPresenter;
    private EnrollmentContract.Presenter enrollmentPresenter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this flag, the fragment's onPrepareOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // CatalogPresenter's constructor calls setPresenter on this fragment, so catalogPresenter
        // is set before loadInfo uses it. The item is also reloaded on every resume.
        CatalogRepository catalogRepository = new CatalogRepository();
        new CatalogPresenter(catalogRepository, this);

        EnrollmentRepository enrollmentRepository = new EnrollmentRepository();
        new EnrollmentPresenter(enrollmentRepository, this);

        this.loadInfo();

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (catalogItemVO != null) {
            int enrollStatus = this.getEnrollmentStatus();

            // An enrolled item gets no menu entry. Otherwise one entry is added: Enroll when not
            // enrolled, or the cancel-request entry when a request is pending.
            if (STATUS_ENROLLED != enrollStatus) {
                // Entries are added in group 0, the same value as UNENROLL, so this removes any
                // entry from an earlier pass before a new one is added.
                menu.removeGroup(UNENROLL);
                if (!isLoadingScreen()) {
                    switch (enrollStatus) {
                        case STATUS_NOT_ENROLLED:
                            menu.add(0, ENROLL, 0, R.string.enroll_button);
                            menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                            break;
                        case STATUS_PENDING_ENROLLMENT:
                            menu.add(0, UNENROLL, 0, R.string.cancel_enrollment_requisition);
                            menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    private int getEnrollmentStatus() {
        int status = STATUS_NOT_ENROLLED;
        // An enrollment ID wins over a request ID, so an item that has both counts as enrolled.
        if (catalogItemVO.getEnrollmentId() != null) {
            status = STATUS_ENROLLED;
        } else if(catalogItemVO.getEnrollmentRequestId() != null) {
            status = STATUS_PENDING_ENROLLMENT;
        }
        return  status;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ENROLL:
                // The loading layout is shown and the menu is invalidated while the request runs.
                // The result comes back through the EnrollmentContract.View callbacks.
                showLoadingLayout();
                enrollmentPresenter.requestEnrollment(catalogItemId);
                getActivity().invalidateOptionsMenu();
                return true;
            case UNENROLL:
                showLoadingLayout();
                enrollmentPresenter.cancelEnrollmentRequest(catalogItemId);
                getActivity().invalidateOptionsMenu();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void loadInfo() {
        showLoadingLayout();
        Intent callerIntent = getActivity().getIntent();

        //verify if comes catalogItemId
        if (callerIntent.hasExtra("catalog_item_ID")) {
            // -1 is returned when the extra cannot be read as a long, and it also marks a missing
            // ID. Without a valid ID no request is made and the loading layout stays shown.
            catalogItemId = callerIntent.getLongExtra("catalog_item_ID", -1);
            if (catalogItemId != -1) {
                catalogPresenter.getCatalogItem(catalogItemId);
            }
        }

    }

    @Override
    public void catalogInfoSuccess(CatalogItemVO item) {
        this.loadContent();
        // From here on the field is set, which the show methods below and onPrepareOptionsMenu
        // rely on.
        this.catalogItemVO = item;

        headerItemTheme.setText(this.catalogItemVO.getTheme());
        headerItemTheme.setVisibility(View.VISIBLE);

        headerItemName.setText(this.catalogItemVO.getName());
        headerItemName.setVisibility(View.VISIBLE);

        // Rebuilds the options menu now that the enrollment state is known.
        getActivity().invalidateOptionsMenu();
        this.showTitle();
        this.showLearnItemwWorkload();
        this.showTotalContents();
        this.showLearnItemObjective();
        this.showSubtitle();

        this.loadImageCatalog();

        this.showContent();

    }

    /**
     * Returns false in this class, so onPrepareOptionsMenu adds an entry whenever the item is not
     * enrolled.
     */
    public boolean isLoadingScreen() {
        return false;
    }

    @Override
    public void setPresenter(CatalogContract.Presenter presenter) {
        this.catalogPresenter = presenter;
    }

    @Override
    public void setPresenter(EnrollmentContract.Presenter presenter) {
        this.enrollmentPresenter = presenter;
    }

    @Override
    public Context getContextView() {
        // Null once the fragment is detached. The presenter checks for that before delivering
        // results.
        return getContext();
    }

    public void loadImageCatalog(){
        // Skipped when detached, since both branches need the activity.
        if (getActivity() != null) {
            headerImage.setVisibility(View.VISIBLE);

            // A null or empty UUID falls back to the default training logo. Otherwise Glide loads
            // the image and shows the logo as a placeholder until it arrives.
            if(this.catalogItemVO.getImageStorageUUID() != null && !this.catalogItemVO.getImageStorageUUID().equals("")) {
                Glide.with(getActivity())
                        .load(Utils.getGlideUrl(getActivity(), this.catalogItemVO.getImageStorageUUID(), 0, 0))
                        .placeholder(R.drawable.training_logo_small)
                        .into(headerImage);
            } else {
                headerImage.setImageDrawable(getActivity().getDrawable(R.drawable.training_logo_small));
            }
        }
    }

    @Override
    public void showRequirementsDialog(List<Requirement> requirements) {
        // The item is redrawn first, so the detail leaves the spinner Enroll showed.
        catalogInfoSuccess(catalogItemVO);
        GuiUtils.showRequirementsDialog(getActivity(), requirements);
    }

    @Override
    public void showErrorMessage(WelreliaException excepiton) {
        // The action bar switches to the error title while the error layout replaces the content.
        showTitle(R.string.error_message_title);
        showErrorLayout(excepiton);
    }

    @Override
    public void onEnrollmentFinishSuccess() {
        // Unlike the dialog variants below, this finishes the activity right after a toast instead
        // of waiting for a dismissal.
        GuiUtils.showToast(this.getContext(),this.getContext().getResources().getString(R.string.enrollment_requisition_cancelled));
        this.getActivity().setResult(Activity.RESULT_OK);
        this.getActivity().finish();
    }

    @Override
    public void showEnrollmentRequestSuccessDialog() {

        Context context = getContextView();
        // Skipped when detached. The activity finishes with RESULT_OK only once the dialog is
        // dismissed.
        if (context != null) {
            String title = context.getString(R.string.msg_pending_approval);
            String message = context.getString(R.string.msg_pending_approval2);

            GuiUtils.showDialog(getActivity(), title, message, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CatalogFragment.this.getActivity().setResult(Activity.RESULT_OK);
                    CatalogFragment.this.getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onEnrollmentCancellationSuccess() {

    }

    @Override
    public void showCancelEnrollmentRequestSuccessDialog() {

        Context context = getContextView();
        // Same flow as the enrollment dialog, with the cancel-request title and the same body
        // text.
        if (context != null) {
            String title = context.getString(R.string.msg_pending_cancel_request);
            String message = context.getString(R.string.msg_pending_approval2);

            GuiUtils.showDialog(getActivity(), title, message, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CatalogFragment.this.getActivity().setResult(Activity.RESULT_OK);
                    CatalogFragment.this.getActivity().finish();
                }
            });
        }
    }

    public void showContent() {

        // The list order (pre-exam, contents, post-exam, reaction) is the display order for both
        // adapters.
        List<CustomContent> customContents = getCatalogContentPreparedList();

        contentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A type string other than TRACK or TRAINING attaches no adapter, yet the list is still
        // made visible.
        if (catalogItemVO.getType().equals("TRACK")) {
            CatalogTrackAdapter trackAdapter = new CatalogTrackAdapter(this, customContents);
            contentRecyclerView.setAdapter(trackAdapter);
        } else if (catalogItemVO.getType().equals("TRAINING")) {
            CatalogTrainingAdapter catalogAdapter = new CatalogTrainingAdapter(this, customContents);
            contentRecyclerView.setAdapter(catalogAdapter);
        }
        contentRecyclerView.setVisibility(View.VISIBLE);

    }

    /**
     * Wraps each piece in its own CustomContent with exactly one slot set, and the adapters use
     * that slot to choose the row's look. For example, a pre-exam, three contents and a reaction
     * give five entries: the pre-exam, the three contents in their given order, then the reaction.
     */
    private List<CustomContent> getCatalogContentPreparedList() {

        EnrollmentExamVO preExam = this.catalogItemVO.getPreExam();
        EnrollmentExamVO postExam = this.catalogItemVO.getPostExam();
        List<ItemContentVO> contents = this.catalogItemVO.getContents();
        EnrollmentExamVO reaction = this.catalogItemVO.getReaction();

        List<CustomContent> customContents = new ArrayList<>();

        if (preExam != null) {
            CustomContent content = new CustomContent();
            content.setPreExam(preExam);
            customContents.add(content);
        }

        for (ItemContentVO contentVO : contents) {
            CustomContent content = new CustomContent();
            content.setContent(contentVO);
            customContents.add(content);
        }

        if (postExam != null) {
            CustomContent content = new CustomContent();
            content.setPostExam(postExam);
            customContents.add(content);
        }

        if (reaction != null) {
            CustomContent content = new CustomContent();
            content.setReaction(reaction);
            customContents.add(content);
        }

        return customContents;
    }

    private void showLearnItemObjective() {
        // HTML is stripped first. A null objective, or one that is empty after stripping, leaves
        // the section untouched.
        String objective = this.catalogItemVO.getObjective();
        if (objective != null) {
            final String strippedObjective = Utils.fromHtmlToString(objective);
            if (strippedObjective.length() != 0) {
                objectiveContainer.setVisibility(View.VISIBLE);
                itemObjective.setMaxLines(MAX_LINES);
                itemObjective.setText(strippedObjective);
                itemObjective.post( new Runnable() {
                            @Override
                            public void run() {
                                if (itemObjective.getLineCount() >= MAX_LINES) {
                                    CatalogFragment.this.activateButtonReadMore();
                                }
                            }
                        }
                );
                itemObjective.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showTitle() {
        // The activity is cast to AppCompatActivity to reach the support action bar. Other type
        // strings leave the title unchanged.
        String typeItem = catalogItemVO.getType();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                switch (typeItem) {
                    case "TRACK":
                        actionBar.setTitle(R.string.title_activity_enrollment_details_track);
                        break;
                    case "TRAINING":
                        actionBar.setTitle(R.string.title_activity_enrollment_details_training);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sets any given title resource; showErrorMessage uses it for the error title.
     */
    private void showTitle(int resId){
        FragmentActivity activity = getActivity();
        if(activity != null) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if(actionBar != null){
                actionBar.setTitle(resId);
            }
        }
    }

    private void showLearnItemwWorkload() {

        // A null workload leaves the workload text, icon and divider untouched. Otherwise the
        // workload is both the plural quantity and the format argument, so 3 selects the matching
        // plural form with 3 in it.
        Integer workLoad = this.catalogItemVO.getWorkload();
        String strWorkLoad;

        if (workLoad != null) {
            strWorkLoad = getContext().getResources().getQuantityString(R.plurals.message_workload, workLoad, workLoad);
            detailTextRight2.setText(strWorkLoad);
            detailTextRight2.setVisibility(View.VISIBLE);

            detailIconRight.setImageDrawable(getContext().getDrawable(R.drawable.clock_assessment));
            detailIconRight.setVisibility(View.VISIBLE);

            verticalDivider.setVisibility(View.VISIBLE);
        }
    }

    private void showTotalContents() {
        // Zero gets its own none message instead of a plural form. Any other count is both the
        // quantity and the format argument, so 5 formats 5 into the matching form.
        int totalContents = this.catalogItemVO.getTotalContents();
        String strTotalContents;

        if (totalContents != 0) {
            strTotalContents = getContext().getResources().getQuantityString(R.plurals.message_total_contents, totalContents, totalContents);
        } else {
            strTotalContents = getString(R.string.message_total_contents_none);
        }

        detailTextLeft2.setText(strTotalContents);
        detailTextLeft2.setVisibility(View.VISIBLE);
        detailIconLeft.setImageDrawable(getContext().getDrawable(R.drawable.paper));
        detailIconLeft.setVisibility(View.VISIBLE);

    }

    private void showSubtitle() {
        // Other type strings leave the subtitle text as it is but still make it visible.
        String typeItem = catalogItemVO.getType();
        if (typeItem.equals("TRACK")) {
            contentsSubtitle.setText(R.string.subtitle_track);
        }else if (typeItem.equals("TRAINING")) {
            contentsSubtitle.setText(R.string.subtitle_training);
        }
        contentsSubtitle.setVisibility(View.VISIBLE);
    }

}
