/*
 * Starts EulaFlow under Robolectric, catches the activity it launches, drives the accept and terms
 * screens, and records every broadcast the flow sends. The receiver registered in listen appends
 * the action of each ACTION_DID_ACCEPT or ACTION_DID_NOT_ACCEPT broadcast to results, in order.
 * Each test then checks that exactly the expected single action arrived and that the screens are
 * finishing. startFlow comes first in every test because it both checks which activity the flow
 * launched and builds that activity.
 */
package sdk.fluig.com.bll.core.eula;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.eula.accept.view.EulaAcceptActivity;
import sdk.fluig.com.bll.core.eula.terms.view.EulaTermsActivity;
import sdk.fluig.com.ui.components.mediaview.WelreliaSdkMediaView;
import sdk.fluig.com.ui.components.webview.FluigSdkWebView;

/** Job "EULA": the flow opens the accept screen; accepting or going back ends it with a broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EulaFlowTest {

    /**
     * Compared as a whole list, so a duplicate broadcast or both outcomes together fails the test;
     * JUnit makes a new instance per test, so it starts empty each time.
     */
    private final List<String> results = new ArrayList<>();
    private Application app;

    @Before
    public void listen() {
        app = RuntimeEnvironment.getApplication();
        // Both actions share one filter and one receiver, so either ending lands in the same list
        // in arrival order.
        IntentFilter filter = new IntentFilter(EulaFlow.ACTION_DID_ACCEPT);
        filter.addAction(EulaFlow.ACTION_DID_NOT_ACCEPT);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getAction());
            }
        }, filter);
    }

    private EulaAcceptActivity startFlow() {
        new EulaFlow(app).start();
        // The flow starts its screen from the application context, so the intent is read from the
        // application's shadow rather than from an activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EulaAcceptActivity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent keeps whatever extras the flow put in; setup runs the
        // activity up to resumed and visible, so its views can be found and clicked.
        return Robolectric.buildActivity(EulaAcceptActivity.class, started).setup().get();
    }

    @Test
    public void acceptingTheTermsEndsTheFlowAccepted() {
        EulaAcceptActivity activity = startFlow();
        TextView warning = activity.findViewById(R.id.eulaAccept_txtWarning);
        assertEquals("Para usar o Welrelia LMS, leia e aceite os Termos de Uso.", warning.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.eulaAccept_txtGreetings)).getText().toString().startsWith("Olá"));
        WelreliaSdkMediaView media = activity.findViewById(R.id.eulaAccept_mediaView);
        assertEquals(ContextCompat.getColor(app, R.color.eula_default_backgroundColor), media.getBackgroundColor());
        assertEquals(ContextCompat.getColor(app, R.color.eula_default_backgroundColor_end), media.getBackgroundColorEnd());

        // The warning opens the terms page from the assets.
        warning.performClick();
        // The click starts the terms screen from the accept activity, so this intent comes from
        // that activity's shadow.
        Intent terms = shadowOf(activity).getNextStartedActivity();
        EulaTermsActivity termsActivity = Robolectric.buildActivity(EulaTermsActivity.class, terms).setup().get();
        FluigSdkWebView webView = termsActivity.findViewById(R.id.eulaRead_webview);
        assertEquals("file:///android_asset/html/pt-BR/eula.html", shadowOf(webView).getLastLoadedUrl());

        // Proceed appears only once the card is checked; it ends the flow and closes its screens.
        View proceed = activity.findViewById(R.id.eulaAccept_button);
        assertEquals(View.GONE, proceed.getVisibility());
        activity.findViewById(R.id.eulaAccept_cardView).performClick();
        assertEquals(View.VISIBLE, proceed.getVisibility());
        proceed.performClick();
        // Broadcast delivery and finishing run through the main looper, so it is idled before
        // results and isFinishing are checked.
        shadowOf(getMainLooper()).idle();

        assertEquals(List.of(EulaFlow.ACTION_DID_ACCEPT), results);
        assertTrue(activity.isFinishing());
        assertTrue(termsActivity.isFinishing());
    }

    @Test
    public void backEndsTheFlowDeclined() {
        EulaAcceptActivity activity = startFlow();
        // Back is pressed without checking the card, which must end in the decline broadcast.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();

        assertEquals(List.of(EulaFlow.ACTION_DID_NOT_ACCEPT), results);
        assertTrue(activity.isFinishing());
    }
}
