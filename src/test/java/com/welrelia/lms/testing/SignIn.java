package com.welrelia.lms.testing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.LoginFlow;
import sdk.fluig.com.bll.core.login.email.view.EmailRequestActivity;
import sdk.fluig.com.bll.core.login.password.view.PasswordRequestActivity;
import sdk.fluig.com.core.configuration.ConfigurationUtils;
import sdk.fluig.com.core.configuration.DataConfiguration;
import stubserver.StubServer;

/**
 * Shared test helper. In @Before: {@code SignIn.server()} (the server stand-in, reset; no SDK session).
 * {@code SignIn.as(SignIn.ANA, SignIn.PASSWORD)} signs in through the e-mail and password screens (SAAS
 * session at http://lms.welrelia.test:8780); {@code next()}, {@code started()}, {@code type()}, {@code idleUntil()} drive other screens.
 */
public final class SignIn {

    /** Users of the data file: one company; two companies; one company and an MFA secret. */
    public static final String ANA = "ana@welrelia.test";
    public static final String BRUNO = "bruno@welrelia.test";
    public static final String CARLA = "carla@welrelia.test";
    public static final String PASSWORD = "senha123";

    private SignIn() {
    }

    /**
     * The stand-in, reset; and the SDK without a session. The SDK keeps its database in statics,
     * which outlive one test's Application: a session of an earlier test is signed out and the
     * configuration booted again from the asset. FileProvider, too, keeps the roots it resolved
     * in a static cache, which would point at an earlier test's files directory: it is emptied.
     */
    public static StubServer server() {
        try {
            StubServer server = StubServer.start();
            server.reset();
            Application app = RuntimeEnvironment.getApplication();
            if (DataConfiguration.isAuthenticated()) {
                DataConfiguration.logout(app);
                ConfigurationUtils.initConfiguration(app, null);
            }
            ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs the user in through the login screens and waits until the session is stored. */
    public static void as(String email, String password) {
        Application app = RuntimeEnvironment.getApplication();
        new LoginFlow(app).start();
        EmailRequestActivity emailStep = open(shadowOf(app).getNextStartedActivity(), EmailRequestActivity.class);
        submitPassword(emailStep(emailStep, email), password);
        idleUntil(DataConfiguration::isAuthenticated);
    }

    /** Types the e-mail and taps Next: the password screen it opens. */
    public static PasswordRequestActivity emailStep(EmailRequestActivity activity, String email) {
        type(activity, R.id.emailRequest_editText, email);
        activity.findViewById(R.id.emailRequest_btnNext).performClick();
        return next(activity, PasswordRequestActivity.class);
    }

    public static void submitPassword(PasswordRequestActivity activity, String password) {
        type(activity, R.id.passwordRequest_editText, password);
        activity.findViewById(R.id.passwordRequest_btnAccess).performClick();
    }

    /** Creates and shows the activity the intent names, checking it is the expected one. */
    public static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits for the screen that activity starts next and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return open(started(from), expected);
    }

    /** The intent of the screen that activity starts next, once it is started. */
    public static Intent started(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    public static void type(Activity activity, int fieldId, String text) {
        ((TextView) activity.findViewById(fieldId)).setText(text);
    }

    /** Runs the main looper, with short waits for background requests, until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not reached in 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
