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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.catalog.view.CatalogActivity;
import com.welrelia.lms.learning.main.view.MainActivity;
import com.welrelia.lms.learning.main.view.fragments.CatalogItemsFragment;
import com.welrelia.lms.learning.main.view.fragments.EnrollmentListFragment;
import com.welrelia.lms.testing.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.LmsState;
import stubserver.State;
import stubserver.StubServer;

/** The learning jobs (issue 8), each from where the user starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearningJobsTest {

    private StubServer server;
    private State state;

    @Before
    public void setUp() {
        server = SignIn.server();
        state = server.state();
    }

    private long calls(String call) {
        return server.calls().stream().filter(call::equals).count();
    }

    /** ana's records that are still open become cancelled (her enrolled list empties). */
    private void cancelAll() {
        for (JsonElement e : state.array("enrollments")) {
            JsonObject record = e.getAsJsonObject();
            if (ANA.equals(State.str(record, "user")) && !"FINISHED".equals(State.str(record, "status"))) {
                record.addProperty("status", "CANCELLED");
            }
        }
    }

    @Test
    public void enrolledListPagesRefreshesAndItsEmptyStateLeadsToTheCatalog() {
        for (int i = 0; i < 20; i++) {
            state.array("enrollments").add(State.obj("id", 2500 + i, "user", ANA, "learnItemId", 20, "status", "ENROLLED"));
        }
        MainActivity main = main(ANA);
        EnrollmentListFragment list = fragment(main, EnrollmentListFragment.class);
        RecyclerView rows = rows(list.getView(), 20);
        assertEquals(20, rows.getAdapter().getItemCount());

        rows.scrollBy(0, 100_000);
        rows(list.getView(), 23);
        View training = row(rows, "Primeiros Socorros");
        assertEquals("33% concluído", text(training, R.id.highlightedText));
        assertEquals("Continuar", text(training, R.id.cellActions));

        cancelAll();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.mSwipeRefreshLayout, "mListener")).onRefresh();
        click(list.getView(), "Inscreva-se");
        fragment(main, CatalogItemsFragment.class);
        assertEquals(R.id.action_catalog, main.bottomNavigationView.getSelectedItemId());
        assertEquals(3, calls("GET /lms/api/v1/enrollments"));
    }

    @Test
    public void catalogTabEnrollsRequestsApprovalAndCancelsTheRequest() {
        MainActivity main = main(ANA);
        main.bottomNavigationView.setSelectedItemId(R.id.action_catalog);
        CatalogItemsFragment catalog = fragment(main, CatalogItemsFragment.class);
        RecyclerView rows = rows(catalog.getView(), 8);
        assertEquals(8, rows.getAdapter().getItemCount());
        assertFalse(row(rows, "Segurança no Trabalho").findViewById(R.id.cellActions).isEnabled());

        click(row(rows, "Excel Básico"), "Inscrever-se");
        assertEquals("Sua solicitação de inscrição foi enviada.", closeMessage(main));
        assertEquals("ENROLLED", State.str(LmsState.enrollment(state, 2102), "status"));
        assertFalse(main.isFinishing());
        assertFalse(row(rows(catalog.getView(), 8), "Excel Básico").findViewById(R.id.cellActions).isEnabled());

        click(row(rows(catalog.getView(), 8), "Liderança"), "Inscrever-se");
        closeMessage(main);
        assertEquals("PENDING", State.str(LmsState.enrollment(state, 2103), "status"));
        View pending = row(rows(catalog.getView(), 8), "Liderança");
        assertEquals("Inscrição pendente", text(pending, R.id.highlightedText));

        click(pending, "Cancelar solicitação");
        closeMessage(main);
        assertNull(LmsState.enrollment(state, 2103));
        assertEquals("Inscrever-se", text(row(rows(catalog.getView(), 8), "Liderança"), R.id.cellActions));
        assertFalse(main.isFinishing());
    }

    private CatalogActivity catalogItem(MainActivity main, String name) {
        main.bottomNavigationView.setSelectedItemId(R.id.action_catalog);
        RecyclerView rows = rows(fragment(main, CatalogItemsFragment.class).getView(), 8);
        row(rows, name).findViewById(R.id.mainContent).performClick();
        CatalogActivity detail = SignIn.next(main, CatalogActivity.class);
        idleUntil(() -> text(detail.getWindow().getDecorView(), name) != null);
        return detail;
    }

    @Test
    public void catalogItemDetailShowsItsPartsEnrollsAndTellsUnmetRequirements() {
        MainActivity main = main(ANA);
        CatalogActivity detail = catalogItem(main, "Segurança no Trabalho");
        View root = detail.getWindow().getDecorView();
        assertEquals(9, rows(root, 9).getAdapter().getItemCount());
        assertEquals("8 horas", text(root, R.id.detail_text_right_2));
        assertEquals("6 conteúdos", text(root, R.id.detail_text_left_2));
        assertNotNull(text(root, "Pré-avaliação de segurança"));
        assertNotNull(text(root, "Avaliação de reação"));

        CatalogActivity excel = catalogItem(main, "Excel Básico");
        menu(excel, "Inscrever-se");
        closeMessage(excel);
        assertTrue(excel.isFinishing());
        assertEquals("ENROLLED", State.str(LmsState.enrollment(state, 2102), "status"));

        CatalogActivity projects = catalogItem(main, "Gestão de Projetos");
        menu(projects, "Inscrever-se");
        Dialog requirements = dialog();
        assertNotNull(text(requirements.getWindow().getDecorView(), "Primeiros Socorros"));
        assertNotNull(text(projects.getWindow().getDecorView(), "Gestão de Projetos"));
        assertFalse(projects.isFinishing());
    }
}
