package com.welrelia.lms.learning.content;

import static com.welrelia.lms.testing.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.content.view.ContentActivity;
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

import stubserver.LmsState;
import stubserver.StubServer;

/** The content jobs of an enrolment, from its content rows or Continue, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentJobsTest {

    private static final String API = "http://api-welrelia.welrelia.test:8780";

    private StubServer server;

    @Before
    public void signIn() {
        server = SignIn.server();
        SignIn.as(SignIn.ANA, SignIn.PASSWORD);
    }

    @Test
    public void continueOpensTheNextContentAndPagesThroughItsSiblings() {
        EnrollmentActivity enrollment = enrollment(2002);
        enrollment.findViewById(R.id.actionButtonContinue).performClick();
        ContentActivity content = SignIn.next(enrollment, ContentActivity.class);
        TextView page = content.findViewById(R.id.page);
        assertEquals("2/2", page.getText().toString());
        idleUntil(() -> server.calls().contains("POST /lms/api/v1/enrollments/2002/contents/1202/access"));
        idleUntil(() -> "POS_EXAM".equals(next(2002).get("type").getAsString()));

        content.findViewById(R.id.previous_question).performClick();
        assertEquals("1/2", page.getText().toString());
        idleUntil(() -> "Guia de primeiros socorros.pdf".equals(text(content, R.id.fileTitle)));
        content.findViewById(R.id.next_question).performClick();
        assertEquals("2/2", page.getText().toString());
        idleUntil(() -> "Posição lateral de segurança".equals(text(content, R.id.imageTitle)));
    }

    // Helpers
    // ------------------------------------------------------------

    /** The enrolment's screen, loaded. */
    private EnrollmentActivity enrollment(long enrollmentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrollmentActivity.class)
                .putExtra("enrollment_ID", enrollmentId);
        EnrollmentActivity activity = Robolectric.buildActivity(EnrollmentActivity.class, intent).setup().get();
        idleUntil(() -> list(activity) != null && list(activity).getAdapter() != null);
        return activity;
    }

    /** The enrolment's screen with the content row of that name tapped: the content screen it opens. */
    private ActivityController<ContentActivity> openRow(long enrollmentId, String name) {
        EnrollmentActivity activity = enrollment(enrollmentId);
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (name.equals(((TextView) row.itemView.findViewById(R.id.name)).getText().toString())) {
                row.itemView.findViewById(R.id.contentContainer).performClick();
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(ContentActivity.class.getName(), started.getComponent().getClassName());
                return Robolectric.buildActivity(ContentActivity.class, started).setup();
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static RecyclerView list(EnrollmentActivity activity) {
        return activity.findViewById(R.id.contentRecyclerView);
    }

    private JsonObject next(long enrollmentId) {
        synchronized (server.state()) {
            return LmsState.nextContent(server.state(), enrollmentId);
        }
    }

    private static String text(android.app.Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
