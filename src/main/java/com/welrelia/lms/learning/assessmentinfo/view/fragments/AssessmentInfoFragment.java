/*
 * Shows an assessment's details and its blocks before the user starts it. onResume builds a
 * repository and presenter and calls loadInfo, which reads ids and the exam type from the activity
 * intent and requests the assessment. showAssessment stores it, resets paging and requests page 1
 * of the blocks, and showAssessmentBlocks then fills the header, details and list. Further pages
 * load as the NestedScrollView nears the list's end, with page, hasNext and loading as the shared
 * paging state, and the start button passes the same ids and the assessment as JSON on to
 * AssessmentActivity.
 */
package com.welrelia.lms.learning.assessmentinfo.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.view.AssessmentActivity;
import com.welrelia.lms.learning.assessmentinfo.contract.AssessmentInfoContract;
import com.welrelia.lms.learning.assessmentinfo.model.AssessmentInfoRepository;
import com.welrelia.lms.learning.assessmentinfo.presenter.AssessmentInfoPresenter;
import com.welrelia.lms.learning.assessmentinfo.view.adapters.AssessmentInfoAdapter;
import com.welrelia.lms.learning.commons.view.fragments.BaseDetailFragment;
import com.welrelia.lms.utils.ExamEnum;
import com.welrelia.lms.utils.Utils;
import com.google.gson.Gson;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.assessments.Assessment;
import sdk.welrelia.com.apireturns.pojos.lms.assessments.BlockCollectionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.assessments.BlockDTO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class AssessmentInfoFragment extends BaseDetailFragment implements AssessmentInfoContract.View {
    private static final int MAX_LINES = 4;

    private Long trackEnrollmentId;
    private LinearLayoutManager linearLayoutManager;
    private AssessmentInfoAdapter assessmentContentAdapter;
    /**
     * The same list object the adapter holds, so appending here and then notifying is enough to
     * show new rows.
     */
    private List<BlockDTO> blockItemsList;
    private long assessmentVersionId;
    private long enrollmentId;
    /**
     * Number of the last requested block page, starting at 1; showAssessment resets it, and each
     * scroll-triggered load increments it before sending the request.
     */
    private Integer page = 1;
    private final Integer pageSize = 10;
    private boolean hasNext = false;
    /**
     * True from a scroll-triggered request until showContent handles its result, so repeated
     * scroll events do not start a second request.
     */
    private boolean loading = false;
    private AssessmentInfoContract.Presenter presenter;
    private Assessment assessment;
    private String examType;

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new repository and presenter are made on every resume, so returning to the screen
        // reloads the assessment from the start.
        AssessmentInfoRepository assessmentInfoRepository = new AssessmentInfoRepository();
        // The presenter registers itself on this view through setPresenter
        new AssessmentInfoPresenter(assessmentInfoRepository, this);
        loadInfo();
    }

    @Override
    public void setPresenter(AssessmentInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void showAssessment(Assessment assessment) {
        this.assessment = assessment;
        // Paging restarts here so the blocks response that follows rebuilds the list instead of
        // appending to it.
        page = 1;
        // The blocks are fetched only after the assessment has arrived, because the header methods
        // run from showAssessmentBlocks read it.
        presenter.getAssessmentBlocks(assessmentVersionId, page, pageSize, "order");
    }

    @Override
    public void showAssessmentBlocks(BlockCollectionDTO datasource) {
        // Runs for every blocks page, later ones included, so the header and detail views are
        // filled again each time.
        loadContent();
        showTitle();
        showSubTitle();
        showRequiredScore();
        showExecutionTime();
        showLearnItemObjective();
        showContent(datasource);
        showButtonContinue();
        loadImageAssessment();
    }


    private void showButtonContinue() {
        actionButtonContinue.setText(R.string.assessment_start_button);
        actionButtonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AssessmentActivity.class);
                intent.putExtra("assessment_version_id", assessmentVersionId);
                intent.putExtra("assessment_enrollment_id", enrollmentId);
                intent.putExtra("assessment_track_enrollment_id", trackEnrollmentId);
                intent.putExtra("exam_type", examType);
                // The assessment travels as a Gson JSON string, so the receiving activity must
                // parse it back with matching field names.
                intent.putExtra("assessment", new Gson().toJson(assessment));
                startActivity(intent);
            }
        });
        actionButtonContinue.setVisibility(View.VISIBLE);

    }

    public void showContent(BlockCollectionDTO blockDTOList) {
        final List<BlockDTO> items = blockDTOList.getItems();
        // Stored before the list is touched so the scroll listener knows whether another page
        // exists; clearing loading allows the next request.
        hasNext = blockDTOList.getHasNext();
        loading = false;
        // Page 1 replaces the list and adapter; later pages are posted to the RecyclerView like
        // the placeholder insert, which was posted earlier and so runs before them.
        if (page == 1) {
            initRecyclerView(items);
        } else {
            contentRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    blockItemsList.addAll(items);
                    // remove(null) drops the first null, which is the placeholder added by the
                    // scroll listener; ten blocks, the placeholder and ten new blocks become
                    // twenty blocks.
                    blockItemsList.remove(null);
                    assessmentContentAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initRecyclerView(List<BlockDTO> items) {
        // Stored even when items is null or empty, but then no layout manager, adapter or scroll
        // listener is set, so no further pages can load.
        blockItemsList = items;
        if (items != null && !items.isEmpty()) {
            linearLayoutManager = new LinearLayoutManager(getContext());
            contentRecyclerView.setLayoutManager(linearLayoutManager);
            assessmentContentAdapter = new AssessmentInfoAdapter(getContext(), items);
            contentRecyclerView.setAdapter(assessmentContentAdapter);
            contentRecyclerView.setVisibility(View.VISIBLE);
            nestedScrollViewContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Compares scrollY with the list's height minus the scroll view's height: a
                    // 2000 px list in an 800 px scroll view passes from scrollY 1200.
                    if (scrollY >= contentRecyclerView.getMeasuredHeight() - v.getMeasuredHeight()) {
                        // Only downward scrolls count, and only while the server reports more
                        // pages and no request is pending.
                        if (scrollY > oldScrollY && hasNext && !loading) {
                            final int visibleItemCount = linearLayoutManager.getChildCount();
                            int totalItemCount = linearLayoutManager.getItemCount();
                            int firstVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                            // Requires the last adapter row to be laid out: 7 children starting at
                            // position 3 of 10 rows gives 7 + 3 >= 10.
                            if (visibleItemCount + firstVisibleItems >= totalItemCount) {
                                // Captured before the post, so it is the index where the null
                                // placeholder lands, such as 10 for ten blocks.
                                int loadMoreCellPosition = items.size();
                                contentRecyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        items.add(null);
                                        assessmentContentAdapter.notifyItemInserted(loadMoreCellPosition);
                                    }
                                });
                                // page and loading change at once rather than inside the posted
                                // Runnable, so another scroll event before the insert runs cannot
                                // request the same page again.
                                page++;
                                loading = true;
                                presenter.getAssessmentBlocks(assessmentVersionId, page, pageSize, "order");

                            }
                        }
                    }
                }
            });
        }
    }

    private void showLearnItemObjective() {
        String learnItemSummary = assessment.getDescription();
        if (!(learnItemSummary == null)) {
            String stringObjective = Utils.fromHtmlToString(learnItemSummary);
            if (stringObjective.length() != 0) {
                objectiveContainer.setVisibility(View.VISIBLE);
                itemObjective.setMaxLines(MAX_LINES);
                itemObjective.setText(stringObjective);
                // A TextView's line count is only known after layout, so the check is posted; text
                // that reaches MAX_LINES lines gets the read-more button.
                itemObjective.post(new Runnable() {
                    @Override
                    public void run() {
                        if (itemObjective.getLineCount() >= MAX_LINES) {
                            activateButtonReadMore();
                        }
                    }
                });
                itemObjective.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showTitle() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.assessment_title);
    }

    private void showSubTitle() {
        headerItemName.setText(assessment.getName());
        contentsSubtitle.setText(R.string.assessment_subtitle);
        headerItemName.setVisibility(View.VISIBLE);
        contentsSubtitle.setVisibility(View.VISIBLE);
    }

    private void showRequiredScore() {
        if (getContext() != null) {
            String examDescription = getExamDescription();
            // An exam type with no matching title yields an empty description, and the
            // evaluation-type row is left untouched.
            if (!examDescription.isEmpty()) {
                String evaluationType = getContext().getString(R.string.evaluation_type);
                detailTextLeft1.setText(evaluationType);
                detailTextLeft2.setText(examDescription);
                detailTextLeft1.setVisibility(View.VISIBLE);
                detailTextLeft2.setVisibility(View.VISIBLE);
                detailIconLeft.setImageDrawable(getContext().getDrawable(R.drawable.ic_square_check));
                detailIconLeft.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getExamDescription() {
        String examDescription = "";
        // Compares against the enum constant names, so the intent extra must carry exactly one of
        // those three names for a title to show.
        if (examType.equals(ExamEnum.PRE_EXAM.name())) {
            examDescription = getContext().getString(R.string.pre_exam_title);
        } else if (examType.equals(ExamEnum.POS_EXAM.name())) {
            examDescription = getContext().getString(R.string.post_exam_title);
        } else if (examType.equals(ExamEnum.REACTION.name())) {
            examDescription = getContext().getString(R.string.reaction_exam_title);
        }
        return examDescription;
    }

    private void showExecutionTime() {
        Integer minExecutionTime = assessment.getMinExecutionTime();
        Integer maxExecutionTime = assessment.getMaxExecutionTime();

        // Both limits must be present; the formatted string receives the minimum first, then the
        // maximum, for example 10 and 30.
        if (minExecutionTime != null && maxExecutionTime != null) {
            detailTextRight1.setText(R.string.execution_time_title);
            detailTextRight1.setVisibility(View.VISIBLE);
            String executionTime = String.format(getString(R.string.execution_time), minExecutionTime, maxExecutionTime);
            detailTextRight2.setText(executionTime);
            detailTextRight2.setVisibility(View.VISIBLE);
            detailIconRight.setImageDrawable(getContext().getDrawable(R.drawable.clock_assessment));
            detailIconRight.setVisibility(View.VISIBLE);
            verticalDivider.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void showErrorMessage(WelreliaException e) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Forces the options menu to be rebuilt; the action bar title switches to the error
            // title only when the activity has an action bar.
            activity.invalidateOptionsMenu();
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.error_message_title);
            }
        }
        showErrorLayout(e);
    }


    public void loadInfo() {
        // Each value is read only when its extra exists; otherwise the field keeps its earlier
        // value, 0 for the long ids on a first load and null for trackEnrollmentId and examType.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("assessment_version_id")) {
            assessmentVersionId = intent.getLongExtra("assessment_version_id", -1L);
        }
        if (intent.hasExtra("assessment_enrollment_id")) {
            enrollmentId = intent.getLongExtra("assessment_enrollment_id", -1L);
        }
        if (intent.hasExtra("assessment_track_enrollment_id")) {
            trackEnrollmentId = intent.getLongExtra("assessment_track_enrollment_id", -1L);
        }
        if (intent.hasExtra("exam_type")) {
            examType = intent.getStringExtra("exam_type");
        }
        // The loading layout is shown before the request; the result comes back through
        // showAssessment or showErrorMessage.
        showLoadingLayout();
        presenter.getAssessment(assessmentVersionId);
    }

    public void loadImageAssessment() {
        headerImage.setImageResource(R.drawable.cover_evaluation);
        headerImage.setVisibility(View.VISIBLE);
    }
}
