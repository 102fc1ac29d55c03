/*
 * Robolectric tests of the assessment flow, from the enrolment's exam row or the info screen's
 * Start through every answer kind, marking and comments, the block rule, both timers, finishing
 * and rating, signed in as ANA against a StubServer. Each test first sets the server's data
 * through LmsState inside server(), which holds the state's lock. start() opens
 * AssessmentInfoActivity, taps Start and builds the AssessmentActivity it launches. The next,
 * previous and finish helpers tap and then wait until the loading layout hides. Assertions read
 * screen texts and toasts, and the records the server stores in assessments.applications, chiefly
 * the latest application's per-question entries.
 */
package com.welrelia.lms.learning.assessment;

import static com.welrelia.lms.testing.SignIn.idleUntil;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.view.AssessmentActivity;
import com.welrelia.lms.learning.assessment.view.AssessmentQuestionHelper;
import com.welrelia.lms.learning.assessmentinfo.view.AssessmentInfoActivity;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.testing.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.Supplier;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationQuestionDTO;
import stubserver.LmsState;
import stubserver.State;
import stubserver.StubServer;

/** The assessment jobs, from an enrolment's exam row, Continue or the info screen's Start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AssessmentJobsTest {

    /**
     * Read only inside server(), so test reads never run while a handler changes the data.
     */
    private StubServer server;

    @Before
    public void signIn() {
        server = SignIn.server();
        // Each test starts signed in as ANA; no screen is open yet.
        SignIn.as(SignIn.ANA, SignIn.PASSWORD);
    }

    @Test
    public void infoFromAnExamRowAndFromContinue() {
        EnrollmentActivity enrollment = enrollment(2001);
        tap(enrollment, "Pré-avaliação de segurança");
        AssessmentInfoActivity info = SignIn.next(enrollment, AssessmentInfoActivity.class);
        // The button reading "Iniciar avaliação" marks the info loaded; the header and detail
        // texts are checked only after that.
        idleUntil(() -> text(info, R.id.actionButtonContinue).equals("Iniciar avaliação"));
        assertEquals("Pré-avaliação de segurança", text(info, R.id.headerItemName));
        assertEquals("Pré-avaliação", text(info, R.id.detail_text_left_2));
        assertEquals("5 a 30 min", text(info, R.id.detail_text_right_2));
        // find scrolls the screen's lists, up to 20 positions, to reach a content row not laid out
        // yet.
        assertTrue(find(info, "Conceitos básicos") != null);

        // Continue on the enrolment screen leads to the same info screen as the exam row.
        enrollment.findViewById(R.id.actionButtonContinue).performClick();
        AssessmentInfoActivity fromContinue = SignIn.next(enrollment, AssessmentInfoActivity.class);
        idleUntil(() -> text(fromContinue, R.id.headerItemName).equals("Pré-avaliação de segurança"));
    }

    @Test
    public void startAndResumeAtTheFirstUnansweredQuestion() {
        openFinalExam();
        // Assessment version 502 is the final exam that openFinalExam unlocked; "1/8" is the first
        // of its eight questions.
        AssessmentActivity a = start(502, 2001, "POS_EXAM").get();
        assertEquals("1/8", text(a, R.id.page));
        tap(a, "Acionar o alarme");
        next(a);
        assertEquals("2/8", text(a, R.id.page));
        // Next saves the answer: question 50201 now stores alternative 502011.
        assertEquals(502011L, answer(50201).getAsLong());
        a.finish();

        // Reopening the application resumes at the first unanswered question, here 2/8.
        AssessmentActivity again = start(502, 2001, "POS_EXAM").get();
        assertEquals("2/8", text(again, R.id.page));
    }

    @Test
    public void answerEveryKindAndPreviousNextKeepTheAnswers() {
        openFinalExam();
        AssessmentActivity a = start(502, 2001, "POS_EXAM").get();
        tap(a, "Acionar o alarme");
        next(a);
        // Multiple: the min/max check is a mistake the screen catches.
        tap(a, "Capacete");
        next(a);
        // One choice is below the minimum of 2, so Next shows the toast and saves nothing.
        assertEquals("Selecione no mínimo 2 alternativas", ShadowToast.getTextOfLatestToast());
        tap(a, "Luvas");
        tap(a, "Óculos de proteção");
        tap(a, "Celular");
        next(a);
        assertEquals("Selecione no máximo 3 alternativas", ShadowToast.getTextOfLatestToast());
        // Four choices exceed the maximum of 3; the screen stays on question 2.
        assertEquals("2/8", text(a, R.id.page));
        tap(a, "Celular");
        next(a);
        // The three remaining choices are stored as one array.
        assertEquals("[502021,502022,502023]", answer(50202).toString());
        // Ordination: the first row dragged to the end.
        DragListView drag = a.findViewById(R.id.questionsDragListView);
        ((DragItemAdapter<?, ?>) drag.getAdapter()).changeItemPosition(0, 2);
        next(a);
        // After dragging row 0 to position 2 the stored order is 502031, 502032, 502033.
        assertEquals("[502031,502032,502033]", answer(50203).toString());
        // Correlation: each row's spinner.
        for (int row = 0; row < 3; row++) choose(spinnerOfRow(a, row), row + 1);
        next(a);
        // One stored pair for each of the three correlation rows.
        assertEquals(3, server(() -> pairs(50204).size()).intValue());
        // Row 502041, given spinner index 1, pairs with alternative 502045.
        assertEquals(502045L, pair(50204, 502041));
        // Gaps: typed, then drop-down.
        tapGap(a);
        // Tapping a typed gap opens a text dialog; its send button fills the gap.
        Dialog typed = ShadowDialog.getLatestDialog();
        ((TextView) typed.findViewById(R.id.assessment_comment)).setText("Proteção");
        typed.findViewById(R.id.button_send).performClick();
        next(a);
        // The typed word is stored in the first entry's lacunaResponse.
        assertEquals("Proteção", answer(50205).getAsJsonArray().get(0).getAsJsonObject().get("lacunaResponse").getAsString());
        tapGap(a);
        // A drop-down gap opens a PopupMenu instead; item 1 is picked through its click listener.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        next(a);
        assertEquals(502063L, answer(50206).getAsJsonArray().get(0).getAsJsonObject().get("idAlternative").getAsLong());
        // Scale: the slider.
        ((SeekBar) a.findViewById(R.id.answerScale)).setProgress(800);
        // The slider at 800 is stored as 8.0, i.e. progress divided by 100.
        next(a);
        assertEquals(8.0, answer(50207).getAsDouble(), 0);
        // Value: not a number, or out of range, is refused.
        ((TextView) a.findViewById(R.id.answerValue)).setText(".");
        // The value question is the last one, so Finish is what saves and checks it; "." is not a
        // number.
        a.findViewById(R.id.finish_assessment).performClick();
        idleUntil(() -> !loading(a));
        assertEquals("Valor inválido", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.answerValue)).setText("200");
        a.findViewById(R.id.finish_assessment).performClick();
        idleUntil(() -> !loading(a));
        // 200 is above the allowed range: the field is emptied and nothing is stored.
        assertEquals("O valor é maior que o permitido", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.answerValue));
        ((TextView) a.findViewById(R.id.answerValue)).setText("2");
        // Cancelling the finish confirmation still leaves the answer saved (2.0) without ending
        // the application.
        finishDialog(a).findViewById(R.id.button_cancel).performClick();
        idleUntil(() -> !loading(a));
        assertEquals(2.0, answer(50208).getAsDouble(), 0);
        // Back to the first answer after another one was saved: it is sent again.
        previous(a);
        next(a);
        // Saving 3 and then 2 must leave 2.0 stored; if the second save were skipped because 2 had
        // been saved before, the record would keep 3.0.
        for (String value : new String[]{"3", "2"}) {
            ((TextView) a.findViewById(R.id.answerValue)).setText(value);
            finishDialog(a).findViewById(R.id.button_cancel).performClick();
            idleUntil(() -> !loading(a));
        }
        assertEquals(2.0, answer(50208).getAsDouble(), 0);

        // Back through the answers, then swapped correlation pairs are sent again.
        previous(a);
        // Going back shows the saved scale position again.
        assertEquals(800, ((SeekBar) a.findViewById(R.id.answerScale)).getProgress());
        previous(a);
        // The gap question shows its chosen alternative again.
        assertTrue(find(a, "CO2") != null);
        previous(a);
        previous(a);
        // Two more steps back reach the correlation question; row 0 keeps its title and spinner
        // index 1.
        assertEquals("Classe A", ((TextView) rowOf(a, 0).findViewById(R.id.questionTitle)).getText().toString());
        assertEquals(1, spinnerOfRow(a, 0).getSelectedIndex());
        // Swapping the two rows' choices; Next must send the changed pairs.
        choose(spinnerOfRow(a, 0), 2);
        choose(spinnerOfRow(a, 1), 1);
        next(a);
        // The stored pairs follow the swap: 502041 now pairs with 502046 and 502042 with 502045.
        assertEquals(502046L, pair(50204, 502041));
        assertEquals(502045L, pair(50204, 502042));
    }

    @Test
    public void markUnmarkAndCommentOnlyWhereAllowed() {
        AssessmentActivity pre = start(501, 2001, "PRE_EXAM").get();
        // Menu item 0 marks the question; the pre-exam has no item 1, the comment action.
        assertEquals("Marcar questão", menuTitle(pre, 0));
        assertEquals(null, menuTitle(pre, 1));

        openFinalExam();
        AssessmentActivity a = start(502, 2001, "POS_EXAM").get();
        assertEquals("Marcar questão", menuTitle(a, 0));
        // Marking is stored on the server first; the title turns to "Desmarcar questão" after
        // that.
        shadowOf(a).clickMenuItem(0);
        idleUntil(() -> server(() -> appQuestion(50201).get("marked").getAsBoolean()));
        idleUntil(() -> "Desmarcar questão".equals(menuTitle(a, 0)));
        shadowOf(a).clickMenuItem(0);
        idleUntil(() -> !server(() -> appQuestion(50201).get("marked").getAsBoolean()));

        // Item 1 opens the comment dialog; the sent text is stored as userComment on the current
        // question.
        shadowOf(a).clickMenuItem(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.assessment_comment)).setText("Enunciado ambíguo.");
        dialog.findViewById(R.id.button_send).performClick();
        idleUntil(() -> "Comentário enviado com sucesso".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Enunciado ambíguo.", server(() -> appQuestion(50201).get("userComment").getAsString()));
    }

    @Test
    public void questionListAndTheRequiredBlockRule() {
        openFinalExam();
        AssessmentActivity a = start(502, 2001, "POS_EXAM").get();
        // Three Next taps with nothing answered end on 3/8 with the block toast as the latest one.
        next(a);
        next(a);
        next(a);
        assertEquals("Responda todas as questões deste bloco para continuar.", ShadowToast.getTextOfLatestToast());
        assertEquals("3/8", text(a, R.id.page));
        showList(a);
        tap(a, "Classes de incêndio");
        // From the list, a question outside the current block is refused while the block has
        // unanswered questions.
        assertEquals("Responda todas as questões do bloco atual antes de acessar esta questão.", ShadowToast.getTextOfLatestToast());
        // A question inside the block can still be reached; "Incêndio" is question 1.
        tap(a, "Incêndio");
        assertEquals("1/8", text(a, R.id.page));

        // Answered before (another device): the resumed application leaves the block freely.
        server(() -> {
            // Answers written straight into the server's record, as if given on another device.
            appQuestion(50201).addProperty("answer", 502013);
            appQuestion(50202).add("answer", JsonParser.parseString("[502024, 502025]"));
            return null;
        });
        a.finish();
        AssessmentActivity resumed = start(502, 2001, "POS_EXAM").get();
        // With the first two answered on the server, the resumed application opens at 4/8.
        assertEquals("4/8", text(resumed, R.id.page));
        previous(resumed);
        // Previous and Next leave and re-enter the block freely, ending again on 4/8.
        next(resumed);
        assertEquals("4/8", text(resumed, R.id.page));
        previous(resumed);
        showList(resumed);
        tap(resumed, "Trabalho em altura");
        // From the list, the last question is now reachable.
        assertEquals("8/8", text(resumed, R.id.page));

        // Finish, reproved: the score is shown.
        finish(resumed);
        // The final exam with wrong or missing answers scores 0.
        assertEquals("0", text(resumed, R.id.finalScore));
    }

    @Test
    public void aCorrelationQuestionWithoutAResponseIsUnanswered() {
        // A correlation row with only its own id and no paired alternative.
        AssessmentAppCorrelationAlternativeDTO row = new AssessmentAppCorrelationAlternativeDTO();
        row.setIdCorrelationAlternative(1L);
        AssessmentAppCorrelationQuestionDTO question = new AssessmentAppCorrelationQuestionDTO();
        question.setCorrelationAlternativeFromQuestion(Collections.singletonList(row));
        assertFalse(AssessmentQuestionHelper.isQuestionAnswered(question));
    }

    @Test
    public void continuousTimerExpiryFinishesTheApplication() {
        // A screen closed before the end takes its countdown with it, so the application opens again.
        start(501, 2001, "PRE_EXAM").pause().stop().destroy();
        // With no screen open for 31 minutes, the application does not expire.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(31));
        AssessmentActivity a = start(501, 2001, "PRE_EXAM").get();
        // The countdown starts below one hour ("00:" hours), so 31 more minutes with the screen
        // open exceed it.
        idleUntil(() -> text(a, R.id.assessmentCountDownTimer).startsWith("00:"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(31));
        idleUntil(() -> a.findViewById(R.id.buttonContinue) != null);
        // Expiry is stored on the server as the application's expired flag, and the result screen
        // shows.
        assertTrue(server(() -> applications().get(0).getAsJsonObject().get("expired").getAsBoolean()));
    }

    @Test
    public void pausableTimerReportsAndResumesAndNoTimerWithoutALimit() {
        openFinalExam();
        ActivityController<AssessmentActivity> controller = start(502, 2001, "POS_EXAM");
        AssessmentActivity a = controller.get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The limit is one hour: 3600 − 60 = 3540 seconds left, within 2 seconds.
        assertEquals(3540, secondsLeft(a), 2);
        controller.pause().stop();
        // Pausing the screen reports the 60 000 ms spent so far to the server.
        idleUntil(() -> Math.abs(elapsed() - 60_000) < 2_000);
        // Away for ten minutes: the clock stood still, and goes on when the screen is back.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(10));
        // The ten minutes away did not count: after 30 more seconds, 3600 − 90 = 3510 seconds
        // remain.
        controller.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(3510, secondsLeft(a), 2);
        // The next report adds only the time since the last one.
        controller.pause().stop();
        // The stored total becomes 60 000 + 30 000 = 90 000 ms, not 60 000 + 90 000.
        idleUntil(() -> Math.abs(elapsed() - 90_000) < 2_000);

        // Content 1202 done opens enrolment 2002's exam 504, which has no time limit.
        done(2002, 1202);
        AssessmentActivity untimed = start(504, 2002, "POS_EXAM").get();
        assertEquals(View.GONE, untimed.findViewById(R.id.assessmentCountDownTimer).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(2));
        tap(untimed, "192");
        next(untimed);
        assertEquals("2/3", text(untimed, R.id.page));
        // Two hours idle before answering are stored as the question's elapsedTime, about 7 200
        // 000 ms.
        assertEquals(7_200_000, server(() -> appQuestion(50401).get("elapsedTime").getAsLong()), 1_000);
        // The untimed application is still STARTED after two hours.
        assertEquals("STARTED", server(() -> State.str(applications().get(1).getAsJsonObject(), "status")));
    }

    @Test
    public void finishShowsTheResultAndContinueShowsTheScoreOnTheRow() {
        AssessmentActivity a = start(501, 2001, "PRE_EXAM").get();
        tap(a, "Vermelho");
        next(a);
        RecyclerView images = a.findViewById(R.id.questionsReciclerView);
        // The image question's options are RecyclerView rows; row 0's radio button is clicked.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radioOption).performClick();
        next(a);
        choose(a.findViewById(R.id.questionSpinner), 2);
        finish(a);
        // All three pre-exam answers right give a score of 100.
        assertEquals("100", text(a, R.id.finalScore));
        a.findViewById(R.id.buttonContinue).performClick();
        EnrollmentActivity enrollment = SignIn.next(a, EnrollmentActivity.class);
        // Continue returns to the enrolment screen, whose exam row shows the score.
        idleUntil(() -> find(enrollment, "Nota: 100") != null);

        // An essay waits for correction; a multiple choice without maximum takes any number.
        done(2002, 1202);
        AssessmentActivity essay = start(504, 2002, "POS_EXAM").get();
        tap(essay, "192");
        next(essay);
        tap(essay, "Desmaio");
        tap(essay, "Falta de ar");
        tap(essay, "Sangramento intenso");
        next(essay);
        ((TextView) essay.findViewById(R.id.answerEssay)).setText("Observar o peito subir e descer.");
        finish(essay);
        // The essay answer leaves the result waiting for correction instead of showing a score.
        assertTrue(find(essay, RuntimeEnvironment.getApplication().getString(R.string.message_waiting_correction)) != null);
    }

    @Test
    public void rateTheAssessmentAfterIt() {
        openFinalExam();
        server(() -> {
            // The final exam recorded as done opens the reaction survey (version 503).
            LmsState.examDone(server.state(), 2001, "POS_EXAM", 100.0, true, false);
            return null;
        });
        AssessmentActivity a = start(503, 2001, "REACTION").get();
        next(a);
        ((TextView) a.findViewById(R.id.answerEssay)).setText("Mais exemplos práticos.");
        finish(a);
        // The survey shows no score after finishing.
        assertEquals(null, a.findViewById(R.id.finalScore));
        a.findViewById(R.id.classifyAssessment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        ((TextView) dialog.findViewById(R.id.assessment_comment)).setText("Muito bom.");
        dialog.findViewById(R.id.button_send).performClick();
        // Sending the rating hides the rate button; rating and feedback are stored on the
        // application.
        idleUntil(() -> a.findViewById(R.id.classifyAssessment).getVisibility() == View.GONE);
        JsonObject app = server(() -> applications().get(0).getAsJsonObject());
        assertEquals(4, app.get("rating").getAsInt());
        assertEquals("Muito bom.", app.get("feedback").getAsString());
    }

    // Helpers
    // ------------------------------------------------------------

    /** What opens enrolment 2001's final exam: its mandatory contents and the pre-exam done. */
    private void openFinalExam() {
        // Contents 1101, 1102, 1103 and 1106 are the final exam's mandatory contents.
        done(2001, 1101, 1102, 1103, 1106);
        server(() -> {
            // The pre-exam recorded as done with 100.0 is the other requirement.
            LmsState.examDone(server.state(), 2001, "PRE_EXAM", 100.0, true, false);
            return null;
        });
    }

    private void done(long enrollmentId, long... contentIds) {
        server(() -> {
            // Each content id is marked done on the given enrolment.
            for (long id : contentIds) LmsState.contentDone(server.state(), enrollmentId, id);
            return null;
        });
    }

    /** The info screen as an exam row opens it, then Start: the assessment at its first question. */
    private static ActivityController<AssessmentActivity> start(long versionId, long enrollmentId, String examType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssessmentInfoActivity.class)
                .putExtra("assessment_version_id", versionId).putExtra("assessment_enrollment_id", enrollmentId)
                .putExtra("exam_type", examType);
        // Built directly rather than through Screens, so this info screen is not in Screens' list.
        AssessmentInfoActivity info = Robolectric.buildActivity(AssessmentInfoActivity.class, intent).setup().get();
        // Start shows only once the info has loaded.
        idleUntil(() -> info.findViewById(R.id.actionButtonContinue) != null
                && info.findViewById(R.id.actionButtonContinue).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.actionButtonContinue).performClick();
        // The intent Start fired is used to build the assessment screen itself.
        Intent started = shadowOf(info).getNextStartedActivity();
        ActivityController<AssessmentActivity> controller = Robolectric.buildActivity(AssessmentActivity.class, started).setup();
        // Ready once loading has ended and the page counter reads like "1/8".
        idleUntil(() -> !loading(controller.get()) && controller.get().findViewById(R.id.page) != null
                && text(controller.get(), R.id.page).contains("/"));
        return controller;
    }

    private static boolean loading(AssessmentActivity a) {
        return a.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE;
    }

    private static void next(AssessmentActivity a) {
        a.findViewById(R.id.next_question).performClick();
        // Next saves the current answer first, so the wait covers the server round trip.
        idleUntil(() -> !loading(a));
    }

    private static void previous(AssessmentActivity a) {
        a.findViewById(R.id.previous_question).performClick();
        idleUntil(() -> !loading(a));
    }

    /** The question list, from the menu (the current answer is saved first). */
    private static void showList(AssessmentActivity a) {
        // Menu item id 2 is the question list.
        shadowOf(a).clickMenuItem(2);
        idleUntil(() -> !loading(a) && a.findViewById(R.id.assessmentListContainer) != null);
    }

    /** Finish on the last question, confirmed: the result screen. */
    private static void finish(AssessmentActivity a) {
        finishDialog(a).findViewById(R.id.button_ok).performClick();
        // The result screen is ready once its Continue button exists.
        idleUntil(() -> a.findViewById(R.id.buttonContinue) != null);
    }

    /** Finish tapped: the confirmation once the answer is saved. */
    private static Dialog finishDialog(AssessmentActivity a) {
        a.findViewById(R.id.finish_assessment).performClick();
        // Requiring button_ok keeps an earlier dialog without that button, still latest, from
        // being taken.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The gap of a gap question (the text view after the first line). */
    private static void tapGap(AssessmentActivity a) {
        ((ViewGroup) a.findViewById(R.id.container)).getChildAt(1).performClick();
    }

    private static View rowOf(AssessmentActivity a, int position) {
        // Rows not laid out have no view holder, so the list is scrolled to the position and the
        // looper idled before the lookup.
        RecyclerView list = a.findViewById(R.id.questionsReciclerView);
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static MaterialSpinner spinnerOfRow(AssessmentActivity a, int position) {
        return rowOf(a, position).findViewById(R.id.questionSpinner);
    }

    /** Picks the spinner's item of that index from its drop-down (which leaves out the selected one). */
    private static void choose(MaterialSpinner spinner, int index) {
        // The drop-down leaves out the selected item, so later items move up one: with index 1
        // selected, index 2 is position 1 and index 0 stays 0.
        int position = index > spinner.getSelectedIndex() ? index - 1 : index;
        spinner.getListView().performItemClick(null, position, position);
    }

    /** The title of the options menu item of that id, or null when the menu has none. */
    private static String menuTitle(AssessmentActivity a, int itemId) {
        // Idling first lets a pending menu refresh (e.g. after marking) apply.
        shadowOf(getMainLooper()).idle();
        MenuItem item = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(itemId);
        return item == null ? null : item.getTitle().toString();
    }

    /** Runs under the stand-in's lock, as its handlers do. */
    private <T> T server(Supplier<T> read) {
        // The handlers lock on this same state object, so reads and edits here never interleave
        // with a request.
        synchronized (server.state()) {
            return read.get();
        }
    }

    private JsonArray applications() {
        // Applications in the order the server stored them; index 0 is the first one opened in the
        // test.
        return server.state().data().getAsJsonObject("assessments").getAsJsonArray("applications");
    }

    /** The latest application's record of that question of the data file. */
    private JsonObject appQuestion(long questionId) {
        JsonArray apps = applications();
        // Only the last application is searched, so a resumed application's records are read
        // rather than an earlier one's.
        for (JsonElement q : apps.get(apps.size() - 1).getAsJsonObject().getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("questionId").getAsLong() == questionId) return q.getAsJsonObject();
        }
        // A missing question fails the test instead of returning null.
        throw new AssertionError("no question " + questionId);
    }

    private JsonElement answer(long questionId) {
        return server(() -> appQuestion(questionId).get("answer"));
    }

    private JsonArray pairs(long questionId) {
        // The correlation answer is an array of pairs, one per row.
        return appQuestion(questionId).getAsJsonArray("answer");
    }

    /** The alternative the stored correlation answer pairs with that row. */
    private long pair(long questionId, long rowId) {
        return server(() -> {
            for (JsonElement p : pairs(questionId)) {
                if (p.getAsJsonObject().get("idCorrelationAlternative").getAsLong() == rowId) {
                    return p.getAsJsonObject().get("idAppAlternative").getAsLong();
                }
            }
            // −1 when no pair names that row.
            return -1L;
        });
    }

    /** The countdown's hh:mm:ss in seconds. */
    private static int secondsLeft(AssessmentActivity a) {
        String[] hms = text(a, R.id.assessmentCountDownTimer).split(":");
        // E.g. "00:59:00" gives 0·3600 + 59·60 + 0 = 3540.
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    private long elapsed() {
        // The first application's total reported time, in milliseconds.
        return server(() -> applications().get(0).getAsJsonObject().get("elapsedTime").getAsLong());
    }

    /** The enrolment's screen, loaded. */
    private EnrollmentActivity enrollment(long enrollmentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrollmentActivity.class)
                .putExtra("enrollment_ID", enrollmentId);
        EnrollmentActivity activity = Robolectric.buildActivity(EnrollmentActivity.class, intent).setup().get();
        // Loaded once the content list has an adapter.
        idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.contentRecyclerView);
            return list != null && list.getAdapter() != null;
        });
        return activity;
    }

    /** Taps the view showing that text (in a list, scrolled to it first). */
    private static void tap(Activity activity, String text) {
        View view = find(activity, text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        View clickable = view;
        while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
        clickable.performClick();
    }

    private static View find(Activity activity, String text) {
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        View found = find(root, text);
        // Each retry scrolls every list to the next position (0 to 19) and searches again; it
        // stops early when no list has that many rows.
        for (int tries = 0; found == null && tries < 20 && scrollLists(root, tries); tries++) {
            shadowOf(getMainLooper()).idle();
            found = find(root, text);
        }
        return found;
    }

    private static View find(View view, String text) {
        // A hidden or gone view hides its whole subtree, so those texts are never found.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls every list on screen to its position n; false when no list has one. */
    private static boolean scrollLists(View view, int n) {
        boolean any = false;
        // Scrolls only lists that have an adapter holding more than n rows.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && n < ((RecyclerView) view).getAdapter().getItemCount()) {
            ((RecyclerView) view).scrollToPosition(n);
            any = true;
        }
        if (view instanceof ViewGroup) {
            // Recurses into nested lists too; true when any of them scrolled.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) any |= scrollLists(((ViewGroup) view).getChildAt(i), n);
        }
        return any;
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // "" when the id is absent or not a TextView, so callers can compare without a null check.
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }
}
