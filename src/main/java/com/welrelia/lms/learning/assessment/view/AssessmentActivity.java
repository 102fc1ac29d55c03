/*
 * Runs one assessment attempt question by question. onCreate reads the launch extras, binds the
 * views, builds a presenter and asks it to create an application. Its success callback fetches the
 * server time, and getDateNowSuccess then builds the QuestionFactory, starts any countdown and
 * shows the current question. The navigation buttons and the list menu item first save the current
 * question with the time spent on it, and only on success move, open the list or ask to finish.
 * The fields decreasingTime and timeWhenQuestionWasLeaved carry the timer state that saveQuestion,
 * the presenter's tick callback and the lifecycle methods all share.
 */
package com.welrelia.lms.learning.assessment.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.contract.AssessmentContract;
import com.welrelia.lms.learning.assessment.model.AssessmentRepository;
import com.welrelia.lms.learning.assessment.presenter.AssessmentPresenter;
import com.welrelia.lms.learning.assessment.view.fragments.AssessmentFinishFragment;
import com.welrelia.lms.learning.assessment.view.fragments.AssessmentListFragment;
import com.welrelia.lms.learning.assessment.view.fragments.QuestionBaseFragment;
import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.utils.GuiUtils;
import com.welrelia.lms.utils.MessageManager;
import com.welrelia.lms.utils.TimeUtils;
import com.welrelia.lms.utils.Utils;
import com.google.gson.Gson;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentEnrollableItemApplicationDTO;
import sdk.welrelia.com.apireturns.pojos.lms.assessments.Assessment;
import sdk.welrelia.com.apireturns.pojos.lms.utils.Now;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Activity responsável pela exibição e resposta das questões.
 */

public class AssessmentActivity extends AppCompatActivity implements AssessmentContract.View, View.OnClickListener {

    /**
     * Application returned by the presenter. It is null until createAssessmentApplicationSuccess,
     * and onStop rewrites its elapsed time locally.
     */
    private AssessmentEnrollableItemApplicationDTO assessmentEnrollableItemApplicationDTO;
    /**
     * Parsed from the "assessment" JSON extra in getExtras, so it stays null when the launching
     * intent has no "exam_type" extra.
     */
    private Assessment assessment;
    /**
     * Built in getDateNowSuccess. It supplies the fragment for each position, the current and last
     * position, the progress and the block validation.
     */
    private QuestionFactory questionFactory;

    private FrameLayout loadingLayout;
    private LinearLayout contentContainer;

    private TextView previousQuestion, nextQuestion, page, finishAssessment, assessmentCountDownTimer, progressBarText;
    private RelativeLayout progressBarContainer, bottomNavigationQuestion;
    private ProgressBar defaultProgressBar;

    private AlertDialog alertDialog;

    /**
     * These values come from the intent extras and are sent with createAssessmentApplication. The
     * ids default to -1 when their extra is absent.
     */
    private String examType;
    private long assessmentVersionId;
    private AssessmentContract.Presenter presenter;
    /**
     * Question fragment on screen. It is replaced on every navigation, and mark, comment and save
     * are delegated to it.
     */
    private QuestionBaseFragment currentFragment;
    /**
     * Set only when finishing succeeds. onBackPressed delegates to it once isAssessmentFinished is
     * true.
     */
    private AssessmentFinishFragment assessmentFinishFragment;

    /**
     * Selectors for setVisibleScreen. Any other value is ignored there.
     */
    private final int MAIN_LAYOUT = 0, LOADING_LAYOUT = 1;
    /**
     * decreasingTime holds the timer value at the last save. timeWhenQuestionWasLeaved holds the
     * latest countdown tick and stays null when no countdown was started, which several lifecycle
     * guards rely on.
     */
    private Long decreasingTime = 0L, timeWhenQuestionWasLeaved;
    private boolean isAssessmentFinished = false, isAssessmentList = false;
    /**
     * Menu item ids. LIST is also passed to saveQuestion in place of a view id, so that a
     * successful save opens the question list.
     */
    private final int MARK = 0, COMMENT = 1, LIST = 2;
    private long enrollmentId;
    /**
     * Boxed because its extra is optional. When it is null, the key is left out of the finish
     * bundle.
     */
    private Long trackEnrollmentId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment);
        getExtras(getIntent());
        loadViews();
        new AssessmentPresenter(this, new AssessmentRepository());
        createAssessmentApplication();
    }

    @Override
    protected void onResume() {
        // Coming back from an app the question opened clears the flag, so the next
        // onStop/onRestart pair pauses and resumes the timer as usual.
        super.onResume();
        if (currentFragment != null && currentFragment.externalAppStarted) {
            currentFragment.externalAppStarted = false;
        }
    }

    @Override
    public void createAssessmentApplicationSuccess(AssessmentEnrollableItemApplicationDTO model) {
        assessmentEnrollableItemApplicationDTO = model;
        presenter.getDateNow();
    }

    @Override
    public void getDateNowSuccess(Now now) {
        //InstantiateObjects
        questionFactory = new QuestionFactory(assessmentEnrollableItemApplicationDTO);
        currentFragment = questionFactory.getCurrentFragment();

        // The remaining time is the maximum minus what was already spent. For example, 3,600,000
        // ms allowed with 600,000 ms elapsed leaves 3,000,000 ms, and a missing elapsed time counts
        // as none spent. Only a maximum starts a countdown; without one the negated clock stands in
        // for it, so saveQuestion still measures the time spent on each question.
        Long maxExecutionTime = assessment.getMaxExecutionTime() != null ? TimeUtils.valueToMillis(assessment.getMaxExecutionTime()) : null;
        Long elapsedTime = assessmentEnrollableItemApplicationDTO.getElapsedTime();

        if (maxExecutionTime != null) {
            decreasingTime = maxExecutionTime;
            if (elapsedTime != null) {
                decreasingTime = decreasingTime - elapsedTime;
            }
            // Starting the last tick at the saved baseline makes the first save measure from this
            // moment. A non-null value also marks that a countdown exists, which onStop, onDestroy
            // and isPausableCountdown check.
            timeWhenQuestionWasLeaved = decreasingTime;

            // The presenter receives the checkpoint flag, the raw maximum, the stored elapsed
            // time, the start timestamp and the server date, and drives the ticks through
            // setCountDownTimerText.
            presenter.startCountdownTimer(assessment.getAllowRestartAppFromCheckpoint(),
                    assessment.getMaxExecutionTime(),
                    assessmentEnrollableItemApplicationDTO.getElapsedTime(),
                    assessmentEnrollableItemApplicationDTO.getStartedOnTimeStamp(),
                    now.getDate(),
                    assessmentEnrollableItemApplicationDTO.getId());
        } else {
            decreasingTime = -SystemClock.elapsedRealtime();
        }

        updateFragment();
        updateBottomNavigationPage();
        updateProgressStatus();

        // The toolbar is set up only after the data arrives. invalidateOptionsMenu then lets
        // onPrepareOptionsMenu build its items, now that currentFragment and assessment exist.
        setupQuestionToolbar();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MARK:
                markQuestion();
                return true;
            case LIST:
                saveQuestion(LIST);
                return true;
            case COMMENT:
                showCommentAssessmentDialog();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if (isAssessmentList) {
            configAssessmentListLayout(true);
            updateFragment();
        } else if(isAssessmentFinished)
            assessmentFinishFragment.redirectOnFinish();
        else super.onBackPressed();
    }


    /**
     * The loading screen stays up until the callback answers. invalidateOptionsMenu makes
     * onPrepareOptionsMenu re-read isMarked, so the item title flips between mark and remove mark.
     */
    private void markQuestion() {
        setVisibleScreen(LOADING_LAYOUT);
        currentFragment.markQuestion(new CommonCallBack<AssessmentAppQuestionMarkDTO>() {
            @Override
            public void onSuccess(AssessmentAppQuestionMarkDTO data, CacheStatus cacheStatus) {
                if (AssessmentActivity.this != null) {
                    invalidateOptionsMenu();

                    String message = data.getMarked() ? getResources().getString(R.string.question_marked_sucessfully)
                            : getResources().getString(R.string.question_unchecked_sucessfully);

                    GuiUtils.showToast(AssessmentActivity.this, message);
                    setVisibleScreen(MAIN_LAYOUT);
                }
            }

            @Override
            public void onFail(WelreliaException e) {
                if (AssessmentActivity.this != null) {
                    GuiUtils.showToast(AssessmentActivity.this, e.getDetailedMessage());
                    setVisibleScreen(MAIN_LAYOUT);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        if(assessment != null && assessmentEnrollableItemApplicationDTO != null && timeWhenQuestionWasLeaved != null && !isAssessmentFinished) {
            // The time spent since the last report is reported from the last countdown value, so
            // only a countdown that ran has any. Keeping the total as the application's elapsed
            // time makes the next report count only what follows.
            presenter.incrementElapsedTime(assessment.getAllowRestartAppFromCheckpoint(),
                    assessmentEnrollableItemApplicationDTO.getId(),
                    assessment.getMaxExecutionTime(),
                    assessmentEnrollableItemApplicationDTO.getElapsedTime(),
                    timeWhenQuestionWasLeaved);
            // Total elapsed time is the maximum minus what remains. For example, 3,600,000 ms
            // allowed with 3,000,000 ms left stores 600,000 ms.
            assessmentEnrollableItemApplicationDTO.setElapsedTime(TimeUtils.valueToMillis(assessment.getMaxExecutionTime()) - timeWhenQuestionWasLeaved);
        }
        // A pausable countdown stops while the activity is away, unless the question has opened
        // another app, and onRestart starts it again; a continuous one runs on, as it counts from
        // the start. onResume clears the flag again.
        if(isPausableCountdown() && !currentFragment.externalAppStarted){
            presenter.stopCountdownTimer();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Goes on from the elapsed time onStop kept.
        if(isPausableCountdown() && !currentFragment.externalAppStarted && !isAssessmentFinished){
            // The third argument is the elapsed time that onStop wrote into the application.
            presenter.startCountdownTimer(true, assessment.getMaxExecutionTime(),
                    assessmentEnrollableItemApplicationDTO.getElapsedTime(), null, null,
                    assessmentEnrollableItemApplicationDTO.getId());
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null && timeWhenQuestionWasLeaved != null) {
            presenter.stopCountdownTimer();
        }
        super.onDestroy();
    }

    private boolean isPausableCountdown() {
        // Pausing applies only when a countdown ran and the assessment allows restarting from a
        // checkpoint. Boolean.TRUE.equals treats a null flag as false.
        return presenter != null && currentFragment != null && timeWhenQuestionWasLeaved != null
                && Boolean.TRUE.equals(assessment.getAllowRestartAppFromCheckpoint());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(!isAssessmentFinished && !isAssessmentList && assessment != null && currentFragment != null){
            boolean marked = currentFragment.isMarked();
            Boolean comment = assessment.getAllowCommentsOnQuestions();

            menu.removeGroup(0);
            String mark = marked ? getResources().getString(R.string.remove_mark_question) : getResources().getString(R.string.mark_question_button);

            menu.add(0, MARK, 0, mark);
            menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            // The comment item appears only when the assessment explicitly allows comments on
            // questions.
            if(Boolean.TRUE.equals(comment)) {
                menu.add(0, COMMENT, 0, R.string.comment_question_button);
                menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }

            menu.add(0, LIST, 0, R.string.question_list);
            menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return true;
    }

    @Override
    public void setPresenter(AssessmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorMessage(WelreliaException e) {
        if (e.getWelreliaErrorType().equals(WelreliaException.WelreliaErrorType.BUSINESS)) {
            GuiUtils.showToast(this, e.getMessage());
        } else {
            setVisibleScreen(MAIN_LAYOUT);
            MessageManager messageManager = new MessageManager();
            messageManager.getMessageDialog(this, e).show();
        }
    }

    @Override
    public void setCountDownTimerText(long millisUntilFinished) {
        timeWhenQuestionWasLeaved = millisUntilFinished;
        if(assessmentCountDownTimer.getVisibility() == View.GONE){
            assessmentCountDownTimer.setVisibility(View.VISIBLE);
        }
        assessmentCountDownTimer.setText(Utils.millisToHms(millisUntilFinished));
    }

    @Override
    public void finishApplicationSuccess(AssessmentEnrollableItemApplicationDTO data) {
        if (data != null && data.getFinalScore() != null) {
            isAssessmentFinished = true;
            invalidateOptionsMenu();
            setupFinishAssessmentToolbar();
            progressBarContainer.setVisibility(View.GONE);
            bottomNavigationQuestion.setVisibility(View.GONE);

            Bundle bundle = new Bundle();
            String final_json = new Gson().toJson(data);
            // The result fragment receives the whole application as JSON, plus the display flags
            // and the enrollment ids.
            bundle.putString("AssessmentEnrollableItemApplicationDTO", final_json);
            bundle.putBoolean("showScores", assessment.getShowScores());
            bundle.putBoolean("solicitFeedbackEvaluation", assessment.getSolicitFeedbackEvaluation());
            // The track enrollment id is optional in the launching intent
            if (trackEnrollmentId != null) {
                bundle.putLong("trackEnrollmentId", trackEnrollmentId);
            }
            bundle.putLong("enrollmentId",enrollmentId);

            FragmentManager fragmentManager = getSupportFragmentManager();
            assessmentFinishFragment = new AssessmentFinishFragment();
            assessmentFinishFragment.setArguments(bundle);

            // Committing at once, even after the state was saved, lets the result replace the
            // question straight after the callback.
            fragmentManager.beginTransaction().replace(R.id.main_content, assessmentFinishFragment).commitNowAllowingStateLoss();
            setVisibleScreen(MAIN_LAYOUT);
        }
    }


    @Override
    public void onClick(final View view) {
        saveQuestion(view.getId());
    }

    private void saveQuestion(final int id) {
        // The time spent on this question is the drop in the countdown since the last save. For
        // example, 3,000,000 ms stored and 2,880,000 ms now on the timer gives 120,000 ms (two
        // minutes). Storing the current value right after means the next save counts only time
        // from this point. Without a countdown the negated clock falls the same way.
        long leavedTime = timeWhenQuestionWasLeaved != null ? timeWhenQuestionWasLeaved : -SystemClock.elapsedRealtime();
        long passedTime = decreasingTime - leavedTime;
        decreasingTime = leavedTime;
        // The loading screen stays up until the chosen action restores it. Navigation does so
        // through updateFragment or the blocked branch, and the finish dialog does so in its
        // dismiss listener.
        setVisibleScreen(LOADING_LAYOUT);
        currentFragment.saveQuestion(passedTime, new CommonCallBack<AssessmentAppQuestionDTO>() {
            @Override
            public void onSuccess(AssessmentAppQuestionDTO model, CacheStatus cacheStatus) {
                // The ids come from the three navigation buttons, or LIST from the menu. Any other
                // id only saves, and the loading screen remains.
                switch (id){
                    case R.id.next_question:
                        navigateToPosition(1);
                        break;
                    case R.id.previous_question:
                        navigateToPosition(-1);
                        break;
                    case R.id.finish_assessment:
                        showAnswerFinishAssessmentDialog();
                        break;
                    case LIST:
                        showAssessmentList();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(WelreliaException e) {
                // On failure the main layout comes back so the user can retry. decreasingTime has
                // already moved on, so that interval is not counted again.
                setVisibleScreen(MAIN_LAYOUT);
                showErrorMessage(e);
            }
        });
    }

    private void getExtras(Intent intent) {
        // Extras are read only when an exam type is present. Removing three of them afterwards
        // makes a repeat call with the same intent skip this block.
        if (intent.hasExtra("exam_type")) {
            examType = intent.getStringExtra("exam_type");
            assessmentVersionId = intent.getLongExtra("assessment_version_id", -1);
            enrollmentId = intent.getLongExtra("assessment_enrollment_id", -1);

            if(intent.hasExtra("assessment_track_enrollment_id")){
                // This is read only when the extra exists, so trackEnrollmentId stays null instead
                // of holding -1.
                trackEnrollmentId = intent.getLongExtra("assessment_track_enrollment_id", -1);
            }

            String assessment_json = intent.getStringExtra("assessment");
            assessment = new Gson().fromJson(assessment_json, Assessment.class);

            intent.removeExtra("exam_type");
            intent.removeExtra("assessment_version_id");
            intent.removeExtra("assessment_enrollment_id");
        }
    }

    /**
     * The title follows the exam type, and any unknown type gets the default title. With no exam
     * type, no title is set at all.
     */
    private void setupQuestionToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String title;
            if (examType != null) {
                switch (examType) {
                    case "PRE_EXAM":
                        title = getString(R.string.pre_exam_title);
                        break;
                    case "POS_EXAM":
                        title = getString(R.string.post_exam_title);
                        break;
                    case "REACTION":
                        title = getString(R.string.reaction_exam_title);
                        break;
                    default:
                        title = getString(R.string.default_assessment_title);
                }
                actionBar.setTitle(title);
            }
        }
    }

    private void setupFinishAssessmentToolbar() {
        // The up arrow is disabled and the timer hidden, so the result screen shows neither.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(getResources().getString(R.string.assessment_finished_title));
            assessmentCountDownTimer.setVisibility(View.GONE);
        }
    }

    private void setupErrorToolbar() {
        // Like the finish toolbar but with an error title, and the up arrow stays enabled.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.error_message_title));
            assessmentCountDownTimer.setVisibility(View.GONE);
        }
    }

    private void loadViews() {
        contentContainer = findViewById(R.id.content_container);
        loadingLayout = findViewById(R.id.loading_layout);
        page = findViewById(R.id.page);
        previousQuestion = findViewById(R.id.previous_question);
        nextQuestion = findViewById(R.id.next_question);
        finishAssessment = findViewById(R.id.finish_assessment);
        assessmentCountDownTimer = findViewById(R.id.assessmentCountDownTimer);
        progressBarText = findViewById(R.id.progressBarText);
        progressBarContainer = findViewById(R.id.includedProgressLayout);
        bottomNavigationQuestion = findViewById(R.id.includedNavigation);
        defaultProgressBar = findViewById(R.id.defaultProgressBar);

        // All three navigation views share onClick, which routes them through saveQuestion.
        previousQuestion.setOnClickListener(this);
        nextQuestion.setOnClickListener(this);
        finishAssessment.setOnClickListener(this);
    }

    private void createAssessmentApplication() {
        // The loading screen covers the wait until the presenter answers through
        // createAssessmentApplicationSuccess or showErrorMessage.
        setVisibleScreen(LOADING_LAYOUT);
        if (presenter != null) {
            presenter.createAssessmentApplication(assessmentVersionId, enrollmentId, examType);
        }
    }

    @Override
    public void navigateToPosition(long newPosition) {
        currentFragment = questionFactory.getFragment(newPosition);
        updateFragment();
        configAssessmentListLayout(true);
        updateBottomNavigationPage();
    }

    /**
     * Método utilizado para navegar para as questões através dos botões anterior e próximo;
     *
     * @param value Valor numérico correspondente a direção que o usuário deve navegar.
     */
    public void navigateToPosition(int value) {
        // saveQuestion calls this with 1 or -1. When blockValidation refuses the move, the toast
        // is shown and the loading screen left by saveQuestion is cleared.
        if(questionFactory.blockValidation(value)){
            currentFragment = questionFactory.getFragment(value);
            updateFragment();
            updateBottomNavigationPage();
            updateProgressStatus();
        } else {
            Toast.makeText(this, getResources().getString(R.string.all_block_issues_need_to_be_answered), Toast.LENGTH_SHORT).show();
            setVisibleScreen(MAIN_LAYOUT);
        }
    }

    private void updateFragment() {
        // With no fragment, nothing is committed and the screen shown before is kept.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (currentFragment != null) {
            fragmentManager.beginTransaction().replace(R.id.main_content, currentFragment).commitNowAllowingStateLoss();
            setVisibleScreen(MAIN_LAYOUT);
        }
    }

    private void updateBottomNavigationPage() {
        // Both buttons are reset first so that the edge rules below start from a clean state each
        // time. For example, position 0 of 10 shows "1/10" with previous dimmed and unclickable,
        // and position 9 shows "10/10" with next hidden and finish shown.
        bottomNavigationQuestion.setVisibility(View.VISIBLE);
        int currentPage = questionFactory.getPosition() + 1;
        int countQuestion = questionFactory.getLastPosition();

        //Define comportamento botão previa pergunta
        previousQuestion.setAlpha(1f);
        previousQuestion.setClickable(true);

        //Define comportamento botão próxima pergunta
        nextQuestion.setAlpha(1f);
        nextQuestion.setClickable(true);
        nextQuestion.setVisibility(View.VISIBLE);

        finishAssessment.setVisibility(View.GONE);

        page.setText(currentPage + "/" + countQuestion);
        if (currentPage == 1) {
            previousQuestion.setAlpha(0.3f);
            previousQuestion.setClickable(false);
        }

        if (currentPage == countQuestion) {
            nextQuestion.setVisibility(View.GONE);
            finishAssessment.setVisibility(View.VISIBLE);
        }
    }

    private void updateProgressStatus() {
        // The factory's progress value fills the bar and is also formatted through the
        // progress_bar_percentage string.
        progressBarContainer.setVisibility(View.VISIBLE);
        int progress = questionFactory.getProgress();

        defaultProgressBar.setProgress(progress);
        String progressFormatted = String.format(getString(R.string.progress_bar_percentage), progress);
        progressBarText.setText(progressFormatted);
    }

    public void setVisibleScreen(int insertedScreen) {
        switch (insertedScreen) {
            case MAIN_LAYOUT:
                contentContainer.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                break;
            case LOADING_LAYOUT:
                loadingLayout.setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Both buttons end in dismiss, and the dismiss listener restores the main layout that
     * saveQuestion hid. The finish result arrives later in finishApplicationSuccess.
     */
    private void showAnswerFinishAssessmentDialog() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.default_message_dialog, null);
        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.application_finish_dialog_message);

        Button dialogCancelButton = view.findViewById(R.id.button_cancel);
        dialogCancelButton.setText(R.string.cancel_button);

        Button dialogOkButton = view.findViewById(R.id.button_ok);
        dialogOkButton.setText(R.string.finish_button);

        title.setVisibility(View.VISIBLE);
        dialogCancelButton.setVisibility(View.VISIBLE);
        dialogOkButton.setVisibility(View.VISIBLE);

        builderSingle.setView(view);
        alertDialog = builderSingle.create();

        dialogCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });

        alertDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setVisibleScreen(MAIN_LAYOUT);
                    }
                });

        dialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finish request is sent before the dialog closes, with the application id and
                // false as the second argument.
                presenter.finishApplication(assessmentEnrollableItemApplicationDTO.getId(), false);
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimationScale;
        alertDialog.show();
    }

    private void showAssessmentList(){
        // The list opens only once an application exists. It receives the current position, and
        // this view is registered so it can call back, for example through navigateToPosition.
        if(assessmentEnrollableItemApplicationDTO != null) {
            updateProgressStatus();
            configAssessmentListLayout(false);
            Bundle bundle = new Bundle();
            bundle.putInt("position", questionFactory.getPosition());

            FragmentManager fragmentManager = getSupportFragmentManager();
            AssessmentListFragment assessmentListFragment = new AssessmentListFragment();
            assessmentListFragment.setAssessmentContractView(this);
            assessmentListFragment.setArguments(bundle);

            fragmentManager.beginTransaction().replace(R.id.main_content, assessmentListFragment).commitNowAllowingStateLoss();
            setVisibleScreen(MAIN_LAYOUT);
        }
    }

    /**
     * True leaves list mode and false enters it. In both cases the menu is invalidated, because
     * onPrepareOptionsMenu builds items only outside list mode.
     */
    private void configAssessmentListLayout(boolean value) {
        if(value){
            isAssessmentList = false;
            bottomNavigationQuestion.setVisibility(View.VISIBLE);
        } else {
            isAssessmentList = true;
            bottomNavigationQuestion.setVisibility(View.GONE);
        }
        invalidateOptionsMenu();
    }

    /**
     * Reuses the shared dialog layout with its rating bar hidden. Any comment the fragment already
     * holds is prefilled.
     */
    private void showCommentAssessmentDialog() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.assessment_dialog_default, null);
        TextView title = view.findViewById(R.id.assessment_dialog_title);
        title.setText(R.string.comment_this_question);

        final EditText assessmentComment = view.findViewById(R.id.assessment_comment);
        final Button buttonSend = view.findViewById(R.id.button_send);
        Button buttonCancel = view.findViewById(R.id.button_cancel);

        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        ratingBar.setVisibility(View.GONE);

        String sentComment = currentFragment.getCommentQuestion();

        if(sentComment != null && !sentComment.isEmpty()){
            assessmentComment.setText(sentComment);
        }

        builderSingle.setView(view);
        alertDialog = builderSingle.create();

        assessmentComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled and fully opaque only while the text is not empty.
                if (s.length() > 0) {
                    buttonSend.setEnabled(true);
                    buttonSend.setAlpha(1f);
                } else {
                    buttonSend.setEnabled(false);
                    buttonSend.setAlpha(0.1f);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The loading screen is shown only when views are bound. The dialog is dismissed
                // either way, and the callback restores the main layout.
                if (loadingLayout != null) {
                    setVisibleScreen(LOADING_LAYOUT);

                    currentFragment.commentQuestion(new CommonCallBack<AssessmentAppQuestionMarkDTO>() {
                        @Override
                        public void onSuccess(AssessmentAppQuestionMarkDTO data, CacheStatus cacheStatus) {
                            if (AssessmentActivity.this != null) {
                                GuiUtils.showToast(AssessmentActivity.this, getResources().getString(R.string.comment_sent_successfully));
                                setVisibleScreen(MAIN_LAYOUT);
                            }
                        }

                        @Override
                        public void onFail(WelreliaException e) {
                            if (AssessmentActivity.this != null) {
                                GuiUtils.showToast(AssessmentActivity.this, e.getDetailedMessage());
                                setVisibleScreen(MAIN_LAYOUT);
                            }
                        }
                    }, assessmentComment.getText().toString());
                }

                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimationScale;
        alertDialog.show();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        getExtras(intent);
        loadViews();
        new AssessmentPresenter(this, new AssessmentRepository());
    }

    @Override
    public Context getContextView() {
        return this;
    }
}
