/*
 * Robolectric tests of the learning screens' rules, signed in as ANA against a StubServer whose
 * shared state each test edits before opening a screen. setUp takes the server and its state. Each
 * test then adds enrolment records, opens MainActivity or EnrollmentActivity through Screens, and
 * waits with idleUntil. It asserts on rows, dialogs, toasts, the server's call log and the records
 * the server stores. tearDown closes every screen Screens opened.
 */
package com.welrelia.lms.learning;

import static com.welrelia.lms.learning.Screens.click;
import static com.welrelia.lms.learning.Screens.closeMessage;
import static com.welrelia.lms.learning.Screens.dialog;
import static com.welrelia.lms.learning.Screens.fragment;
import static com.welrelia.lms.learning.Screens.main;
import static com.welrelia.lms.learning.Screens.row;
import static com.welrelia.lms.learning.Screens.rows;
import static com.welrelia.lms.learning.Screens.text;
import static com.welrelia.lms.testing.SignIn.ANA;
import static com.welrelia.lms.testing.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.learning.main.view.MainActivity;
import com.welrelia.lms.learning.main.view.fragments.CatalogItemsFragment;
import com.welrelia.lms.learning.main.view.fragments.EnrollmentListFragment;
import com.welrelia.lms.learning.main.view.fragments.HistoricFragment;
import com.welrelia.lms.testing.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.LmsState;
import stubserver.State;
import stubserver.StubServer;

/** The rules, branches and error paths the learning jobs rest on, through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearningRulesTest {

    /**
     * The server whose calls() list holds one "METHOD path" string per request; the track test
     * reads it to tell which requests were made.
     */
    private StubServer server;
    /**
     * The server's data; records added here before a screen opens are what that screen loads, and
     * LmsState.enrollment reads records back by id.
     */
    private State state;

    @Before
    public void setUp() {
        server = SignIn.server();
        state = server.state();
    }

    @After
    public void tearDown() {
        // Every activity in this class is opened through Screens.open or Screens.main, so this
        // closes all of them.
        Screens.closeAll();
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * putExtras copies all extras of the given intent over the base one, so an empty Intent opens
     * enrolment 2003 alone and a "next_item_ID" extra adds the item to enrol in next.
     */
    private EnrollmentActivity track(Intent extras) {
        return Screens.open(EnrollmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), EnrollmentActivity.class)
                .putExtra("enrollment_ID", 2003L).putExtras(extras));
    }

    @Test
    public void aTrackTrainingWaitsForTheEarlierOnesAndEnrollingInOneClosesTheTrack() {
        SignIn.as(ANA, SignIn.PASSWORD);
        // With next_item_ID 17 the screen first asks for item 17's requirements, and the earlier
        // training blocks the enrolment.
        EnrollmentActivity blocked = track(new Intent().putExtra("next_item_ID", 17L));
        // The dialog names the earlier training ("Boas-vindas") that must come first.
        idleUntil(() -> text(dialog().getWindow().getDecorView(), "Boas-vindas") != null);
        // The requirements GET was made, but no enrollment-request POST follows it.
        assertTrue(server.calls().contains("GET /lms/api/v1/catalog-items/17/requirements"));
        assertFalse(server.calls().contains("POST /lms/api/v1/catalog-items/17/enrollment-request"));
        // The screen behind the dialog still lays out at least 4 rows.
        rows(decor(blocked), 4);

        EnrollmentActivity track = track(new Intent());
        // The same track opened without a next item; tapping the row's content container of the
        // earlier training enrols in it.
        row(rows(decor(track), 4), "Boas-vindas").findViewById(R.id.contentContainer).performClick();
        closeMessage(track);
        // Enrolment record 2102 is the one the server creates for that training; it must point at
        // learn item 16.
        assertEquals(16, LmsState.enrollment(state, 2102).get("learnItemId").getAsLong());
        // After enrolling, the track screen finishes with RESULT_OK.
        assertTrue(track.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(track).getResultCode());
    }

    @Test
    public void aFailingFirstPageShowsTheErrorAndALaterOneADialogOverTheRows() {
        // Twenty extra ENROLLED records (ids 2500 to 2519) make the list long enough that the
        // record for the unknown item falls on a page loaded only by scrolling.
        for (int i = 0; i < 20; i++) {
            state.array("enrollments").add(State.obj("id", 2500 + i, "user", ANA, "learnItemId", 20, "status", "ENROLLED"));
        }
        // A record of an item the catalog lacks makes the server fail on the page that holds it.
        state.array("enrollments").add(State.obj("id", 1, "user", ANA, "learnItemId", 999, "status", "ENROLLED"));
        MainActivity main = main(ANA);
        EnrollmentListFragment list = fragment(main, EnrollmentListFragment.class);
        RecyclerView rows = rows(list.getView(), 20);
        // Scrolling far past the end makes the list ask for its next page, which holds the record
        // that fails.
        rows.scrollBy(0, 100_000);
        assertEquals("Erro", ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        // The 20 rows already shown stay in the adapter after the failed page.
        idleUntil(() -> rows.getAdapter().getItemCount() == 20);

        // A second record of missing item 999, added before reloading, so the first page the
        // reload asks for fails.
        state.array("enrollments").add(State.obj("id", 9999, "user", ANA, "learnItemId", 999, "status", "ENROLLED"));
        list.reloadItems();
        idleUntil(() -> list.getView().findViewById(R.id.title) != null);
        // A failure of the first page shows inline in the fragment's own view, titled "Erro",
        // instead of a dialog over rows.
        assertEquals("Erro", text(list.getView(), R.id.title));
    }

    @Test
    public void enrollingInAnItemTakenMeanwhileShowsTheServersRefusal() {
        MainActivity main = main(ANA);
        main.bottomNavigationView.setSelectedItemId(R.id.action_catalog);
        RecyclerView rows = rows(fragment(main, CatalogItemsFragment.class).getView(), 8);
        // The row is taken while the catalog still offers enrolment, before the server's data
        // changes.
        View excel = row(rows, "Excel Básico");
        // The enrolment in item 20 is added only on the server, so the screen still shows the
        // button and the server refuses the request.
        state.array("enrollments").add(State.obj("id", 2600, "user", ANA, "learnItemId", 20, "status", "ENROLLED"));
        click(excel, "Inscrever-se");
        idleUntil(() -> dialog().findViewById(R.id.message) != null);
        TextView message = dialog().findViewById(R.id.message);
        assertTrue(message.getText().toString().contains("Você já está inscrito"));
        // The refusal is shown in a dialog; the main screen stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void historyTellsPendingAndCancelledItemsAndACertificateThatFails() {
        // A finished item waiting for final-exam correction; it is expected to show as "Pendente"
        // with its actions hidden.
        state.array("enrollments").add(State.obj("id", 2600, "user", ANA, "learnItemId", 12, "status", "FINISHED",
                "finalStatus", "WAITING_POS_EXAM_CORRECTION", "conclusionTimestamp", 3L, "hasCertificate", true));
        // A cancelled enrolment of item 20, expected to show as "Cancelado".
        state.array("enrollments").add(State.obj("id", 2601, "user", ANA, "learnItemId", 20, "status", "CANCELLED",
                "finalStatus", "CANCELLED", "conclusionTimestamp", 2L));
        MainActivity main = main(ANA);
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        RecyclerView rows = rows(fragment(main, HistoricFragment.class).getView(), 4);
        View pending = row(rows, "Primeiros Socorros");
        assertEquals("Pendente", text(pending, R.id.highlightedText));
        assertEquals(View.GONE, pending.findViewById(R.id.cellActions).getVisibility());
        View cancelled = row(rows, "Excel Básico");
        assertEquals("Cancelado", text(cancelled, R.id.highlightedText));
        // Tapping a cancelled row opens a dialog and starts no activity.
        cancelled.findViewById(R.id.mainContent).performClick();
        assertNotNull(dialog());
        assertNull(shadowOf(main).getNextStartedActivity());

        View approved = row(rows, "Comunicação");
        // The certificate flag is cleared on the server after the row has laid out, so the row
        // still offers the download and the server then refuses it.
        LmsState.enrollment(state, 2004).addProperty("hasCertificate", false);
        click(approved, "Certificado");
        // The failed download ends in a toast rather than a dialog.
        idleUntil(() -> "Não foi possível baixar o arquivo".equals(ShadowToast.getTextOfLatestToast()));
    }
}
