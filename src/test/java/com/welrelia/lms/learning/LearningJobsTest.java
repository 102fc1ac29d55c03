/*
 * Drives the app's learning screens under Robolectric as a user would and checks both what the
 * screens show and what ends up in the StubServer's State. Each test takes the server from SignIn,
 * seeds or edits the State directly, with State.obj records or LmsState helpers, opens screens
 * through Screens or SignIn, and then asserts on view text, started intents, toasts, dialogs and
 * the records left behind. The @After step calls Screens.closeAll after each test, and calls
 * counts the requests the server logged, so the number of list loads can be checked as well.
 */
package com.welrelia.lms.learning;

import static com.welrelia.lms.learning.Screens.click;
import static com.welrelia.lms.learning.Screens.closeMessage;
import static com.welrelia.lms.learning.Screens.dialog;
import static com.welrelia.lms.learning.Screens.menu;
import static com.welrelia.lms.learning.Screens.fragment;
import static com.welrelia.lms.learning.Screens.main;
import static com.welrelia.lms.learning.Screens.row;
import static com.welrelia.lms.learning.Screens.rows;
import static com.welrelia.lms.learning.Screens.text;
import static com.welrelia.lms.testing.SignIn.ANA;
import static com.welrelia.lms.testing.SignIn.idleUntil;
import static com.welrelia.lms.testing.SignIn.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrelia.lms.LaunchActivity;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessmentinfo.view.AssessmentInfoActivity;
import com.welrelia.lms.learning.content.view.ContentActivity;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.learning.enrollment.view.fragments.EnrollmentHistoricFragment;
import com.welrelia.lms.learning.main.view.fragments.ConfigurationFragment;
import com.welrelia.lms.learning.main.view.fragments.HistoricFragment;
import com.welrelia.lms.learning.main.view.fragments.NotificationFragment;
import com.welrelia.lms.learning.main.view.fragments.ProgressFragment;
import com.welrelia.lms.learning.search.view.GlobalSearchActivity;
import com.welrelia.lms.learning.search.view.fragments.GlobalSearchFragment;
import com.welrelia.lms.learning.terms.view.TermsWebViewActivity;
import com.welrelia.lms.utils.LmsSharedPreferences;
import com.welrelia.lms.learning.catalog.view.CatalogActivity;
import com.welrelia.lms.learning.catalog.view.fragments.CatalogFragment;
import com.welrelia.lms.learning.main.view.MainActivity;
import com.welrelia.lms.learning.main.view.fragments.CatalogItemsFragment;
import com.welrelia.lms.learning.main.view.fragments.EnrollmentListFragment;
import com.welrelia.lms.testing.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sdk.fluig.com.bll.core.eula.accept.view.EulaAcceptActivity;
import sdk.fluig.com.bll.core.login.email.view.EmailRequestActivity;
import sdk.fluig.com.bll.core.login.password.view.PasswordRequestActivity;
import sdk.fluig.com.core.configuration.DataConfiguration;
import stubserver.LmsState;
import stubserver.State;
import stubserver.StubServer;

/** The learning jobs, each from where the user starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearningJobsTest {

    /**
     * Set before each test from SignIn.server(); state is the data the server answers from, so a
     * test that edits it changes what the screens load afterwards, as the tests below rely on.
     */
    private StubServer server;
    private State state;

    @Before
    public void setUp() {
        server = SignIn.server();
        state = server.state();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Counts the logged calls equal to the given text, such as "GET /lms/api/v1/enrollments"; an
     * entry that differs in any character does not count.
     */
    private long calls(String call) {
        return server.calls().stream().filter(call::equals).count();
    }

    /** ana's records that are still open become cancelled (her enrolled list empties). */
    private void cancelAll() {
        for (JsonElement e : state.array("enrollments")) {
            JsonObject record = e.getAsJsonObject();
            // FINISHED records are left alone; every other status of hers, PENDING included,
            // becomes CANCELLED.
            if (ANA.equals(State.str(record, "user")) && !"FINISHED".equals(State.str(record, "status"))) {
                record.addProperty("status", "CANCELLED");
            }
        }
    }

    @Test
    public void enrolledListPagesRefreshesAndItsEmptyStateLeadsToTheCatalog() {
        // Twenty extra enrolled records, ids 2500 to 2519, join her three, making 23, more than
        // the first page of 20 rows holds.
        for (int i = 0; i < 20; i++) {
            state.array("enrollments").add(State.obj("id", 2500 + i, "user", ANA, "learnItemId", 20, "status", "ENROLLED"));
        }
        MainActivity main = main(ANA);
        EnrollmentListFragment list = fragment(main, EnrollmentListFragment.class);
        RecyclerView rows = rows(list.getView(), 20);
        assertEquals(20, rows.getAdapter().getItemCount());

        // Scrolling far past the end makes the list fetch the next page, so it grows from 20 to
        // all 23 rows; 'Primeiros Socorros' is then looked for among them.
        rows.scrollBy(0, 100_000);
        rows(list.getView(), 23);
        View training = row(rows, "Primeiros Socorros");
        assertEquals("33% concluído", text(training, R.id.highlightedText));
        assertEquals("Continuar", text(training, R.id.cellActions));

        // With every record cancelled, the refresh listener is taken from the private mListener
        // field and called directly, as a swipe would, so the list reloads empty and shows its
        // empty state with the enroll button.
        cancelAll();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.mSwipeRefreshLayout, "mListener")).onRefresh();
        click(list.getView(), "Inscreva-se");
        // The enroll button of the empty state switches the main screen to the catalog tab.
        fragment(main, CatalogItemsFragment.class);
        assertEquals(R.id.action_catalog, main.bottomNavigationView.getSelectedItemId());
        // Three loads in all: the first page, the page fetched by the scroll, and the refresh.
        assertEquals(3, calls("GET /lms/api/v1/enrollments"));
    }

    @Test
    public void catalogTabEnrollsRequestsApprovalAndCancelsTheRequest() {
        MainActivity main = main(ANA);
        main.bottomNavigationView.setSelectedItemId(R.id.action_catalog);
        CatalogItemsFragment catalog = fragment(main, CatalogItemsFragment.class);
        RecyclerView rows = rows(catalog.getView(), 8);
        assertEquals(8, rows.getAdapter().getItemCount());
        // She already holds a record for this item, so its action is disabled.
        assertFalse(row(rows, "Segurança no Trabalho").findViewById(R.id.cellActions).isEnabled());

        click(row(rows, "Excel Básico"), "Inscrever-se");
        // Enrolling from the catalog tab shows a message and keeps the main screen open; the new
        // record 2102 is ENROLLED at once, and the row's action then turns disabled like the one
        // above.
        assertEquals("Sua solicitação de inscrição foi enviada.", closeMessage(main));
        assertEquals("ENROLLED", State.str(LmsState.enrollment(state, 2102), "status"));
        assertFalse(main.isFinishing());
        assertFalse(row(rows(catalog.getView(), 8), "Excel Básico").findViewById(R.id.cellActions).isEnabled());

        // This item needs approval: its new record 2103 is PENDING and the row shows the pending
        // text.
        click(row(rows(catalog.getView(), 8), "Liderança"), "Inscrever-se");
        closeMessage(main);
        assertEquals("PENDING", State.str(LmsState.enrollment(state, 2103), "status"));
        View pending = row(rows(catalog.getView(), 8), "Liderança");
        assertEquals("Inscrição pendente", text(pending, R.id.highlightedText));

        // Cancelling the request deletes record 2103 instead of changing its status, and the row
        // offers enrollment again.
        click(pending, "Cancelar solicitação");
        closeMessage(main);
        assertNull(LmsState.enrollment(state, 2103));
        assertEquals("Inscrever-se", text(row(rows(catalog.getView(), 8), "Liderança"), R.id.cellActions));
        assertFalse(main.isFinishing());
    }

    /**
     * Opens an item's detail from the catalog tab by clicking the row's main area rather than its
     * action button, then waits until the detail screen shows the item's name.
     */
    private CatalogActivity catalogItem(MainActivity main, String name) {
        main.bottomNavigationView.setSelectedItemId(R.id.action_catalog);
        RecyclerView rows = rows(fragment(main, CatalogItemsFragment.class).getView(), 8);
        row(rows, name).findViewById(R.id.mainContent).performClick();
        CatalogActivity detail = Screens.next(main, CatalogActivity.class);
        idleUntil(() -> text(detail.getWindow().getDecorView(), name) != null);
        return detail;
    }

    @Test
    public void catalogItemDetailShowsItsPartsEnrollsAndTellsUnmetRequirements() {
        MainActivity main = main(ANA);
        CatalogActivity detail = catalogItem(main, "Segurança no Trabalho");
        View root = detail.getWindow().getDecorView();
        // Nine rows in the detail; the header fields give 8 hours and 6 contents, and the
        // pre-assessment and reaction survey are both listed.
        assertEquals(9, rows(root, 9).getAdapter().getItemCount());
        assertEquals("8 horas", text(root, R.id.detail_text_right_2));
        assertEquals("6 conteúdos", text(root, R.id.detail_text_left_2));
        assertNotNull(text(root, "Pré-avaliação de segurança"));
        assertNotNull(text(root, "Avaliação de reação"));
        // An item she is already enrolled in offers no toolbar actions.
        assertEquals(0, ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().size());
        // The item's stored picture replaces the placeholder.
        ImageView header = fragment(detail, CatalogFragment.class).headerImage;
        idleUntil(() -> shadowOf(header.getDrawable()).getCreatedFromResId() != R.drawable.training_logo_small);

        CatalogActivity excel = catalogItem(main, "Excel Básico");
        // Enrolling from the detail's menu, unlike the catalog tab, closes the detail screen once
        // the message is dismissed.
        menu(excel, "Inscrever-se");
        closeMessage(excel);
        assertTrue(excel.isFinishing());
        assertEquals("ENROLLED", State.str(LmsState.enrollment(state, 2102), "status"));

        CatalogActivity projects = catalogItem(main, "Gestão de Projetos");
        menu(projects, "Inscrever-se");
        // An item with an unmet prerequisite opens a dialog naming it, and the detail screen stays
        // open.
        Dialog requirements = dialog();
        assertNotNull(text(requirements.getWindow().getDecorView(), "Primeiros Socorros"));
        assertNotNull(text(projects.getWindow().getDecorView(), "Gestão de Projetos"));
        assertFalse(projects.isFinishing());

        // A PENDING record 2700 for learn item 13, which the test expects to be 'Liderança', makes
        // that detail offer cancelling the request; cancelling removes the record and closes the
        // screen.
        state.array("enrollments").add(State.obj("id", 2700, "user", ANA, "learnItemId", 13, "status", "PENDING"));
        CatalogActivity pending = catalogItem(main, "Liderança");
        menu(pending, "Cancelar solicitação");
        assertEquals("Sua solicitação de inscrição foi cancelada.", closeMessage(pending));
        assertTrue(pending.isFinishing());
        assertNull(LmsState.enrollment(state, 2700));
    }

    /**
     * Opens EnrollmentActivity for one record, passing its id in the "enrollment_ID" extra.
     */
    private EnrollmentActivity enrollment(long id) {
        return Screens.open(EnrollmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), EnrollmentActivity.class)
                .putExtra("enrollment_ID", id));
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * True when the TextView showing name in the row is drawn with strike-through, which marks a
     * content as done in the assertions below.
     */
    private static boolean struck(View row, String name) {
        return (text(row, name).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    @Test
    public void enrollmentDetailShowsItsStatesTellsFinishRequirementsAndCancels() {
        // Signs in with her password first, since these tests open the enrollment screen directly
        // rather than through the main screen.
        SignIn.as(ANA, SignIn.PASSWORD);
        EnrollmentActivity training = enrollment(2002);
        RecyclerView rows = rows(decor(training), 3);
        assertEquals("33%", text(decor(training), R.id.progressBarText));
        assertTrue(struck(row(rows, "Guia de primeiros socorros"), "Guia de primeiros socorros"));
        assertFalse(struck(row(rows, "Posição lateral de segurança"), "Posição lateral de segurança"));
        // The exam row shows its pass mark, 60.0.
        assertEquals("Nota mínima para aprovação: 60.0", text(row(rows, "Avaliação dissertativa"), R.id.highlightedDetail));

        menu(training, "Concluir inscrição");
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> text(dialog().getWindow().getDecorView(), "Posição lateral de segurança,\nAvaliação dissertativa") != null);
        dialog().dismiss();

        // Cancelling needs no confirmation here: the screen finishes with RESULT_OK and a toast,
        // and record 2002 becomes CANCELLED.
        menu(training, "Cancelar inscrição");
        idleUntil(training::isFinishing);
        assertEquals("Inscrição cancelada", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(training).getResultCode());
        assertEquals("CANCELLED", State.str(LmsState.enrollment(state, 2002), "status"));
    }

    @Test
    public void finishingShowsApprovedReprovedOrWaitingAndATrainingLeadsBackToItsTrack() {
        SignIn.as(ANA, SignIn.PASSWORD);
        // With content 1202 done and a POS_EXAM result of 90 stored on record 2002, finishing
        // succeeds and opens a new EnrollmentActivity showing the result.
        LmsState.contentDone(state, 2002, 1202);
        LmsState.examDone(state, 2002, "POS_EXAM", 90.0, true, false);
        EnrollmentActivity training = enrollment(2002);
        rows(decor(training), 3);
        menu(training, "Concluir inscrição");
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EnrollmentActivity approved = Screens.next(training, EnrollmentActivity.class);
        idleUntil(() -> approved.findViewById(R.id.finishedMessage) != null);
        assertEquals("Parabéns! Você foi aprovado.", text(decor(approved), R.id.finishedMessage));
        assertEquals("90", text(decor(approved), R.id.finalScore));
        // An approved result offers the certificate.
        assertEquals(View.VISIBLE, approved.findViewById(R.id.issueCertificate).getVisibility());

        // Record 2005 is already finished with 40 and shows the reproved message with that score.
        EnrollmentActivity reproved = enrollment(2005);
        idleUntil(() -> reproved.findViewById(R.id.finishedMessage) != null);
        assertEquals("Você não atingiu a nota mínima.", text(decor(reproved), R.id.finishedMessage));
        assertEquals("40", text(decor(reproved), R.id.finalScore));

        // A FINISHED record whose final status waits for the post-exam correction shows the
        // waiting text.
        state.array("enrollments").add(State.obj("id", 2600, "user", ANA, "learnItemId", 12, "status", "FINISHED",
                "finalStatus", "WAITING_POS_EXAM_CORRECTION", "conclusionTimestamp", 1L));
        EnrollmentActivity waiting = enrollment(2600);
        idleUntil(() -> text(decor(waiting), "Sua avaliação está aguardando correção.") != null);

        // Record 2601, the child of track record 2003 for item 16, has content 1601 done; while
        // the child is incomplete, opening 'Cultura e Valores' in the track only shows a toast.
        state.array("enrollments").add(State.obj("id", 2601, "user", ANA, "learnItemId", 16, "status", "STARTED",
                "parentEnrollmentId", 2003, "done", new long[]{1601}));
        EnrollmentActivity track = enrollment(2003);
        RecyclerView rows = rows(decor(track), 4);
        row(rows, "Cultura e Valores").findViewById(R.id.contentContainer).performClick();
        assertEquals("Conclua o treinamento anterior da trilha.", ShadowToast.getTextOfLatestToast());
        // Marking 1602 done completes the child, so opening 'Boas-vindas' shows it finished, and
        // its continue button starts the track's screen again with enrollment_ID 2003.
        LmsState.contentDone(state, 2601, 1602);
        row(rows, "Boas-vindas").findViewById(R.id.contentContainer).performClick();
        EnrollmentActivity finished = Screens.next(track, EnrollmentActivity.class);
        idleUntil(() -> finished.findViewById(R.id.buttonContinue) != null);
        finished.findViewById(R.id.buttonContinue).performClick();
        Intent back = started(finished);
        assertEquals(EnrollmentActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2003, back.getLongExtra("enrollment_ID", -1));
    }

    @Test
    public void continueStartsTheEnrollmentAndOpensItsNextItem() {
        MainActivity main = main(ANA);
        RecyclerView rows = rows(fragment(main, EnrollmentListFragment.class).getView(), 3);
        // 'Iniciar' starts record 2001, turning it STARTED, and opens its pre-exam first,
        // assessment version 501.
        click(row(rows, "Segurança no Trabalho"), "Iniciar");
        Intent exam = started(main);
        assertEquals(AssessmentInfoActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(501, exam.getLongExtra("assessment_version_id", -1));
        assertEquals(2001, exam.getLongExtra("assessment_enrollment_id", -1));
        assertEquals("PRE_EXAM", exam.getStringExtra("exam_type"));
        assertEquals("STARTED", State.str(LmsState.enrollment(state, 2001), "status"));

        // 'Continuar' on a started item opens its next content, 1202.
        click(row(rows, "Primeiros Socorros"), "Continuar");
        Intent content = started(main);
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(1202, content.getLongExtra("content_id", -1));

        // For a track the started intent carries the next item's id, 16; opening the track screen
        // with it shows a message and creates the child record 2102 for that item.
        click(row(rows, "Trilha de Integração"), "Iniciar");
        Intent next = started(main);
        assertEquals(16, next.getLongExtra("next_item_ID", -1));
        EnrollmentActivity track = Screens.open(EnrollmentActivity.class, next);
        closeMessage(track);
        JsonObject child = LmsState.enrollment(state, 2102);
        assertEquals(16, child.get("learnItemId").getAsLong());
        rows(decor(track), 4);
    }

    @Test
    public void historyListsFinishedItemsOpensAnApprovedOneAndItsCertificate() throws Exception {
        MainActivity main = main(ANA);
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        HistoricFragment history = fragment(main, HistoricFragment.class);
        RecyclerView rows = rows(history.getView(), 2);
        // 'Ética' comes first, reproved with score 40 and with its action hidden; 'Comunicação' is
        // approved.
        assertEquals("Ética", text(rows.getChildAt(0), R.id.title));
        assertEquals("Reprovado (40)", text(row(rows, "Ética"), R.id.highlightedText));
        assertEquals(View.GONE, row(rows, "Ética").findViewById(R.id.cellActions).getVisibility());
        View approved = row(rows, "Comunicação");
        assertEquals("Aprovado", text(approved, R.id.highlightedText));

        // Opening a history row passes from_historic, and the enrollment screen then shows its
        // history fragment.
        approved.findViewById(R.id.mainContent).performClick();
        Intent detail = started(main);
        assertTrue(detail.getBooleanExtra("from_historic", false));
        fragment(Screens.open(EnrollmentActivity.class, detail), EnrollmentHistoricFragment.class);

        // The certificate is saved under certificate/2004 in the app's files and opened as a PDF
        // through a content URI of the app's own authority; reading the bytes as ISO-8859-1 maps
        // each byte to one char, so the "%PDF" check sees the file's raw start.
        click(approved, "Certificado");
        Intent view = started(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.welrelia.lms", view.getData().getAuthority());
        File file = new File(main.getFilesDir(), "certificate/2004/Certificado2004.pdf");
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    /**
     * Types into the screen's first EditText and fires the search editor action, as the keyboard's
     * search key would.
     */
    private static void query(Activity search, String text) {
        EditText box = Screens.views(decor(search), EditText.class).get(0);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchListsMatchesTellsNoMatchAndEnrollsFromAResult() {
        MainActivity main = main(ANA);
        shadowOf(main).clickMenuItem(R.id.action_global_search);
        GlobalSearchActivity search = Screens.next(main, GlobalSearchActivity.class);
        // A query without the cedilla still finds 'Segurança no Trabalho' as the single row, and
        // its action reads 'Continuar'.
        query(search, "seguranca");
        assertEquals("Continuar", text(row(rows(decor(search), 1), "Segurança no Trabalho"), R.id.cellActions));
        // A query with no match shows the empty-result text.
        query(search, "xyz");
        idleUntil(() -> text(decor(search), "Nenhum resultado encontrado") != null);

        query(search, "excel");
        // Enrolling from a result creates record 2102, the row's action turns to 'Continuar', and
        // the search screen stays open.
        click(row(rows(decor(search), 1), "Excel Básico"), "Inscrever-se");
        closeMessage(search);
        idleUntil(() -> text(decor(search), "Continuar") != null);
        assertFalse(search.isFinishing());
        assertEquals("ENROLLED", State.str(LmsState.enrollment(state, 2102), "status"));

        // Made again (a turn of the screen), it keeps one search.
        GlobalSearchActivity again = Robolectric.buildActivity(GlobalSearchActivity.class).setup().recreate().get();
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GlobalSearchFragment).count());
    }

    @Test
    public void progressTabShowsTheUserAndTheCountsOfTheirEnrollments() {
        MainActivity main = main(ANA);
        main.bottomNavigationView.setSelectedItemId(R.id.action_progress);
        View root = fragment(main, ProgressFragment.class).getView();
        idleUntil(() -> root.findViewById(R.id.cardsContainer).getVisibility() == View.VISIBLE);
        assertEquals("Ana Souza", text(root, R.id.userName));
        assertEquals(ANA, text(root, R.id.userEmail));
        // She has 2 finished and 3 in progress, 5 in all; the bars show 400 and 600, the fractions
        // 2/5 and 3/5 scaled by 1000, and the text gives 2/5 as 40%.
        assertEquals("2", text(root, R.id.finishedNumber));
        assertEquals("3", text(root, R.id.exectutionNumber));
        assertEquals("0", text(root, R.id.cancelledNumber));
        assertEquals(400, ((ProgressBar) root.findViewById(R.id.finishedProgressBar)).getProgress());
        assertEquals(600, ((ProgressBar) root.findViewById(R.id.executingProgressBar)).getProgress());
        assertEquals("40% em relação aos itens inscritos", text(root, R.id.finishedText));
        assertEquals("5 itens", text(root, R.id.detailTextLeft2));
        assertEquals("1 certificado", text(root, R.id.detailTextRight2));
    }

    /**
     * The pt-BR qualifier fixes the language of the relative times, such as 'Há 5 minutos'.
     */
    @Test
    @Config(qualifiers = "pt-rBR-w360dp-h640dp-xhdpi")
    public void notificationsListTheUsersAlertsWithRelativeDatesAndPage() {
        // Eight alerts, ids 3100 to 3107, each about 50,000 minutes (some 34 days) old, join her
        // four, making 12, more than the first page of 10.
        for (int i = 0; i < 8; i++) {
            state.array("notifications").add(State.obj("id", 3100 + i, "user", ANA, "minutesAgo", 50_000 + i,
                    "object", State.obj("typeDescription", "Aviso", "description", "Aviso " + i)));
        }
        MainActivity main = main(ANA);
        main.bottomNavigationView.setSelectedItemId(R.id.action_notifications);
        NotificationFragment notifications = fragment(main, NotificationFragment.class);
        RecyclerView rows = rows(notifications.getView(), 10);
        assertEquals(10, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        // The first row is the alert assigned five minutes ago.
        assertEquals("Treinamento \"Segurança no Trabalho\" foi atribuído a você", text(first, R.id.notification_description));
        assertEquals("Há 5 minutos", text(first, R.id.notification_time));

        // Scrolling to the end loads the rest, so all 12 rows appear.
        rows.scrollBy(0, 100_000);
        rows(notifications.getView(), 12);
    }

    @Test
    public void settingsOpenTheTermsAndDisconnectBackToTheEula() {
        MainActivity main = main(ANA);
        // Terms are marked accepted first so that clearing the flag on disconnect can be checked.
        LmsSharedPreferences.setTermsAccepted(main, true);
        main.bottomNavigationView.setSelectedItemId(R.id.action_settings);
        View settings = fragment(main, ConfigurationFragment.class).getView();
        settings.findViewById(R.id.terms).performClick();
        Intent terms = started(main);
        assertEquals(TermsWebViewActivity.class.getName(), terms.getComponent().getClassName());
        // The terms screen gets the pt-BR EULA page from the app's assets.
        assertEquals("file:///android_asset/html/pt-BR/eula.html", terms.getStringExtra("url_webview"));

        // Confirming the disconnect signs out, clears the accepted terms, finishes the main screen
        // and starts LaunchActivity, which then leads to the EULA again.
        settings.findViewById(R.id.disconnect).performClick();
        dialog().findViewById(R.id.button_ok).performClick();
        Intent launch = started(main);
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(DataConfiguration.isAuthenticated());
        assertFalse(LmsSharedPreferences.getTermsAccepted(main));
        Screens.next(Screens.open(LaunchActivity.class, launch), EulaAcceptActivity.class);
    }

    @Test
    public void firstLaunchGoesThroughTheEulaAndLoginToTheEnrolledListThenInByTheBiometric() {
        // No SignIn.as call comes first here, so the launch begins at the EULA.
        LaunchActivity launch = Screens.open(LaunchActivity.class, new Intent());
        EulaAcceptActivity eula = Screens.next(launch, EulaAcceptActivity.class);
        // Clicking the card and then the accept button moves on to the e-mail step.
        eula.findViewById(sdk.fluig.com.bll.core.R.id.eulaAccept_cardView).performClick();
        eula.findViewById(sdk.fluig.com.bll.core.R.id.eulaAccept_button).performClick();
        EmailRequestActivity email = Screens.next(eula, EmailRequestActivity.class);
        SignIn.type(email, sdk.fluig.com.bll.core.R.id.emailRequest_editText, ANA);
        email.findViewById(sdk.fluig.com.bll.core.R.id.emailRequest_btnNext).performClick();
        PasswordRequestActivity password = Screens.next(email, PasswordRequestActivity.class);
        SignIn.submitPassword(password, SignIn.PASSWORD);
        MainActivity main = Screens.next(password, MainActivity.class);
        // Once signed in, the enrolled list shows her three records.
        assertEquals(3, rows(fragment(main, EnrollmentListFragment.class).getView(), 3).getAdapter().getItemCount());

        // Started again, the app asks for the biometric before it opens the main screen.
        LaunchActivity again = Screens.open(LaunchActivity.class, new Intent());
        idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertEquals(again.getString(sdk.fluig.com.bll.core.R.string.biometric_title), ShadowBiometricPrompt.getCurrentPrompt().getTitle().toString());
        // Until the prompt succeeds, no activity is started.
        assertNull(shadowOf(again).peekNextStartedActivity());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Screens.next(again, MainActivity.class);
    }
}
