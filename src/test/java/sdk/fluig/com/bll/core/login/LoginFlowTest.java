/*
 * Drives LoginFlow and app relaunches through the real sign-in activities against StubServer,
 * which holds the users and records each request as "METHOD path". setUp takes the server from
 * SignIn.server() and registers a receiver that collects ACTION_DID_LOGIN broadcasts into logins.
 * Because sign-in answers arrive asynchronously, tests wait with idleUntil on a broadcast, on
 * DataConfiguration's authenticated state or on an error label becoming visible, then check the
 * stored session, the calls made and which screens finish. Relaunch tests sign in first, then age
 * the stored token time and rebuild an activity so the biometric prompt and token renewal run.
 */
package sdk.fluig.com.bll.core.login;

import static com.welrelia.lms.testing.SignIn.ANA;
import static com.welrelia.lms.testing.SignIn.BRUNO;
import static com.welrelia.lms.testing.SignIn.CARLA;
import static com.welrelia.lms.testing.SignIn.PASSWORD;
import static com.welrelia.lms.testing.SignIn.emailStep;
import static com.welrelia.lms.testing.SignIn.idleUntil;
import static com.welrelia.lms.testing.SignIn.next;
import static com.welrelia.lms.testing.SignIn.open;
import static com.welrelia.lms.testing.SignIn.started;
import static com.welrelia.lms.testing.SignIn.submitPassword;
import static com.welrelia.lms.testing.SignIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.LaunchActivity;
import com.welrelia.lms.testing.SignIn;
import com.welrelia.lms.utils.LmsSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.base.view.activity.WelreliaSdkActivity;
import sdk.fluig.com.bll.core.login.account.view.AccountSelectActivity;
import sdk.fluig.com.bll.core.login.email.view.EmailRequestActivity;
import sdk.fluig.com.bll.core.login.forgot.view.ForgotPasswordWebViewActivity;
import sdk.fluig.com.bll.core.login.help.view.HelpActivity;
import sdk.fluig.com.bll.core.login.manual.view.ManualLoginActivity;
import sdk.fluig.com.bll.core.login.mfa.view.MfaRequestActivity;
import sdk.fluig.com.bll.core.login.password.view.PasswordRequestActivity;
import sdk.fluig.com.core.configuration.ConfigurationUtils;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.welrelia.com.core.authentication.Authenticable;
import sdk.fluig.com.datasource.model.SessionType;
import sdk.fluig.com.datasource.model.core.Session;
import stubserver.SignInPart;
import stubserver.StubServer;

/** The login jobs, through the screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginFlowTest {

    /**
     * An empty list after sign-in means the flow ended some other way, such as opening a launch
     * intent.
     */
    private final List<String> logins = new ArrayList<>();
    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        server = SignIn.server();
        app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logins.add(intent.getAction());
            }
        }, new IntentFilter(LoginFlow.ACTION_DID_LOGIN));
    }

    private EmailRequestActivity startFlow(LoginFlow flow) {
        flow.start();
        // The first screen is started on the application context, so its intent is taken from the
        // application's shadow.
        return open(shadowOf(app).getNextStartedActivity(), EmailRequestActivity.class);
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Gives null for a hidden label, whether INVISIBLE or GONE, so assertNull means the error
        // is not shown and idleUntil on non-null waits for it to appear.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static Session session() {
        // Tests read the first stored session, relying on a single sign-in per test.
        return DataConfiguration.getSessions().get(0);
    }

    @Test
    public void emailAndPasswordWithOneCompanyStoresASaasSession() {
        EmailRequestActivity emailStep = startFlow(new LoginFlow(app));
        PasswordRequestActivity passwordStep = emailStep(emailStep, ANA);
        assertEquals(ANA, text(passwordStep, R.id.passwordRequest_txtEmail));
        submitPassword(passwordStep, PASSWORD);
        // The password step finishes asynchronously; the login broadcast is the signal that the
        // session is stored.
        idleUntil(() -> !logins.isEmpty());

        assertTrue(DataConfiguration.isAuthenticated());
        assertEquals(SessionType.SAAS.toString(), session().getTypeSession());
        assertEquals(ANA, session().getUser().getEmail());
        assertEquals("http://lms.welrelia.test:8780", session().getTenant().getServer().getUrl());
        assertTrue(emailStep.isFinishing());
        assertTrue(passwordStep.isFinishing());
    }

    @Test
    public void severalCompaniesAreListedAndTheChosenOneSignsIn() {
        // The action is only a marker: a flow given an intent opens it at the end instead of
        // broadcasting, as checked below.
        Intent launch = new Intent("com.welrelia.lms.TEST_LAUNCH");
        PasswordRequestActivity passwordStep = emailStep(startFlow(new LoginFlow(app, launch)), BRUNO);
        submitPassword(passwordStep, PASSWORD);

        AccountSelectActivity accounts = next(passwordStep, AccountSelectActivity.class);
        RecyclerView list = accounts.findViewById(R.id.accountSelect_recyclerView);
        // Two companies for this user; position 1 is the second row, read through the layout
        // manager after the list was laid out.
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Instituto Horizonte", ((TextView) second.findViewById(R.id.accountSelect_item_txtCompanyName)).getText().toString());
        assertEquals("IH", ((TextView) second.findViewById(R.id.accountSelect_item_txtInitials)).getText().toString());
        second.performClick();
        idleUntil(DataConfiguration::isAuthenticated);
        // Authentication is stored before the screen finishes, so both are awaited in that order.
        idleUntil(() -> accounts.isFinishing());

        // The launch intent LoginFlow was given opens instead of the broadcast.
        assertEquals(launch.getAction(), shadowOf(accounts).getNextStartedActivity().getAction());
        assertTrue(logins.isEmpty());
        assertEquals("horizonte", session().getTenant().getDescription());
    }

    @Test
    public void mfaCodeIsCheckedAndAWrongOneShowsTheError() {
        PasswordRequestActivity passwordStep = emailStep(startFlow(new LoginFlow(app)), CARLA);
        submitPassword(passwordStep, PASSWORD);
        MfaRequestActivity mfa = next(passwordStep, MfaRequestActivity.class);
        // The MFA secret is read from the server's user record so the test can compute the codes
        // itself.
        String secret = server.state().userByEmail(CARLA).get("mfaSecret").getAsString();
        long now = System.currentTimeMillis();
        // Codes for the previous, current and next 30-second window, so the wrong code below is
        // not one the server could accept even with one step of clock drift.
        List<String> valid = List.of(SignInPart.totp(secret, now - 30000), SignInPart.totp(secret, now), SignInPart.totp(secret, now + 30000));
        String wrong = "000000";
        // Starts at "000000" and, while it matches a valid code, tries "000001", "000002" and so
        // on, padded to six digits; with three valid codes the loop stops by i = 3.
        for (int i = 1; valid.contains(wrong); i++) wrong = String.format("%06d", i);

        type(mfa, R.id.mfaRequest_editText, wrong);
        // The field shows the code as three digits, a hyphen and three digits, e.g. "123456" reads
        // "123-456".
        assertEquals(wrong.substring(0, 3) + "-" + wrong.substring(3), ((TextView) mfa.findViewById(R.id.mfaRequest_editText)).getText().toString());
        mfa.findViewById(R.id.mfaRequest_btnAccess).performClick();
        idleUntil(() -> text(mfa, R.id.mfaRequest_txtError) != null);
        assertEquals("Código de verificação inválido.", text(mfa, R.id.mfaRequest_txtError));
        assertFalse(DataConfiguration.isAuthenticated());

        // Computed afresh from the current time, so it stays valid even if the failed attempt
        // crossed into a new window.
        type(mfa, R.id.mfaRequest_editText, SignInPart.totp(secret, System.currentTimeMillis()));
        mfa.findViewById(R.id.mfaRequest_btnAccess).performClick();
        idleUntil(() -> !logins.isEmpty());
        assertEquals(CARLA, session().getUser().getEmail());
    }

    private ManualLoginActivity manualStep() {
        EmailRequestActivity emailStep = startFlow(new LoginFlow(app));
        // The advanced button leads from the e-mail step to manual login by server address.
        emailStep.findViewById(R.id.emailRequest_btnAdvanced).performClick();
        return next(emailStep, ManualLoginActivity.class);
    }

    /** Types the address and leaves the field, which checks the server. */
    private static void serverAddress(ManualLoginActivity manual, String address) {
        type(manual, R.id.manualLogin_server, address);
        // Focusing the server field first makes the move to the e-mail field count as leaving it,
        // even if the server field did not hold focus before.
        manual.findViewById(R.id.manualLogin_server).requestFocus();
        manual.findViewById(R.id.manualLogin_email).requestFocus();
    }

    @Test
    public void manualLoginByServerAddressStoresAManualSession() {
        ManualLoginActivity manual = manualStep();
        serverAddress(manual, "lms.welrelia.test:8780");
        // The version request proves the check ran, and the hidden spinner shows it finished
        // before the error label is read.
        idleUntil(() -> server.calls().contains("GET /portal/api/servlet/version")
                && manual.findViewById(R.id.manualLogin_spinner).getVisibility() == View.GONE);
        assertNull(text(manual, R.id.manualLogin_txtError));

        // A plain login rather than an e-mail, which the session later keeps as its login.
        type(manual, R.id.manualLogin_email, "ana");
        type(manual, R.id.manualLogin_password, PASSWORD);
        manual.findViewById(R.id.manualLogin_btnLogin).performClick();
        idleUntil(() -> !logins.isEmpty());

        // Manual sign-in asks for an OAuth token first and then loads the user record.
        assertTrue(server.calls().contains("POST /authentication/api/v1/oauth/tokens"));
        assertTrue(server.calls().contains("GET /admin/api/v1/users"));
        assertEquals(SessionType.MANUAL.toString(), session().getTypeSession());
        assertEquals("ana", session().getUser().getLogin());
        assertEquals("educacao", session().getTenant().getCode());
    }

    @Test
    public void unknownEmailWrongPasswordAndEmptyServerAddressShowTheirErrors() {
        EmailRequestActivity emailStep = startFlow(new LoginFlow(app));
        // A well-formed address unknown to the server gets its error only after the server
        // answers, hence the wait.
        type(emailStep, R.id.emailRequest_editText, "ninguem@welrelia.test");
        emailStep.findViewById(R.id.emailRequest_btnNext).performClick();
        idleUntil(() -> text(emailStep, R.id.emailRequest_txtError) != null);
        assertEquals("E-mail não cadastrado.", text(emailStep, R.id.emailRequest_txtError));

        // A malformed address is refused without asking the server.
        type(emailStep, R.id.emailRequest_editText, "ana@");
        emailStep.findViewById(R.id.emailRequest_btnNext).performClick();
        assertEquals("Informe um e-mail válido.", text(emailStep, R.id.emailRequest_txtError));
        // Besides the error, no next screen was started, which shows the malformed address never
        // left the screen.
        assertNull(shadowOf(emailStep).getNextStartedActivity());

        // The same e-mail screen goes on to a valid address after both errors.
        PasswordRequestActivity passwordStep = emailStep(emailStep, ANA);
        submitPassword(passwordStep, "errada");
        idleUntil(() -> text(passwordStep, R.id.passwordRequest_txtError) != null);
        assertEquals("E-mail ou senha inválidos.", text(passwordStep, R.id.passwordRequest_txtError));
        assertFalse(DataConfiguration.isAuthenticated());

        ManualLoginActivity manual = manualStep();
        // The empty-address error is set synchronously when the field is left, so no idling is
        // needed.
        serverAddress(manual, "");
        assertEquals("Informe o endereço do servidor.", text(manual, R.id.manualLogin_txtError));
    }

    @Test
    public void helpFromEachCallerAndTheForgotPasswordPage() {
        EmailRequestActivity emailStep = startFlow(new LoginFlow(app));
        emailStep.findViewById(R.id.button_help).performClick();
        HelpActivity help = next(emailStep, HelpActivity.class);
        assertEquals("Como acessar?", text(help, R.id.help_Title));
        assertEquals(2, ((RecyclerView) help.findViewById(R.id.help_recyclerView)).getAdapter().getItemCount());
        // The identity switch, offered from the e-mail step only, moves the sign-in to the other address.
        assertEquals("Usar ambiente de produção", text(help, R.id.btn_homolog));
        // The switch replaces CoreConstants.URL_IDENTITY with the production address and closes
        // help.
        help.findViewById(R.id.btn_homolog).performClick();
        assertEquals(app.getString(sdk.fluig.com.core.R.string.welrelia_sdk_identity_prod_url), CoreConstants.URL_IDENTITY);
        assertTrue(help.isFinishing());

        PasswordRequestActivity passwordStep = emailStep(emailStep, ANA);
        passwordStep.findViewById(R.id.button_help).performClick();
        help = next(passwordStep, HelpActivity.class);
        assertEquals("Como acessar?", text(help, R.id.help_Title));
        // The password step's help hides the switch, so text gives null.
        assertNull(text(help, R.id.btn_homolog));

        passwordStep.findViewById(R.id.passwordRequest_btnForgot).performClick();
        ForgotPasswordWebViewActivity forgot = next(passwordStep, ForgotPasswordWebViewActivity.class);
        WebView page = forgot.findViewById(R.id.webview);
        // Built on whatever CoreConstants.URL_IDENTITY holds at that moment, with the "@" of the
        // address encoded as %40.
        assertEquals(CoreConstants.URL_IDENTITY + "/ui/forgotPassword?userEmail=ana%40welrelia.test", shadowOf(page).getLastLoadedUrl());

        ManualLoginActivity manual = manualStep();
        manual.findViewById(R.id.button_help).performClick();
        help = next(manual, HelpActivity.class);
        assertEquals("O que é o endereço do servidor?", text(help, R.id.help_Title));
        // Manual login's help has its own title and a single entry, against two from the e-mail
        // step.
        assertEquals(1, ((RecyclerView) help.findViewById(R.id.help_recyclerView)).getAdapter().getItemCount());
    }

    /** The app's launcher is such a WelreliaSdkActivity. */
    public static class Host extends WelreliaSdkActivity {
        @Override
        public LoginFlow getLoginFlow() {
            // Each call makes a new flow bound to this activity, so the relaunch continues from a
            // running activity.
            return new LoginFlow(this);
        }
    }

    /**
     * The app starts again 90 minutes after the sign-in: its one-hour JWT is due. The user answers
     * the biometric prompt that the flow then shows.
     */
    private void relaunchLater() {
        // 90 * 60_000 = 5,400,000 ms earlier; commit writes synchronously, so the value is stored
        // before the configuration is read again.
        app.getSharedPreferences("jTemp", Context.MODE_PRIVATE).edit()
                .putLong("token_created", System.currentTimeMillis() - 90 * 60_000).commit();
        // Reloads the configuration from storage as a fresh start of the app would.
        ConfigurationUtils.initConfiguration(app, null);
        // Cleared so the wait after relaunch sees only the broadcast the relaunch sends.
        logins.clear();
        Robolectric.buildActivity(Host.class).setup();
        idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // The prompt must be answered before the flow refreshes the token and goes on.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    }

    @Test
    public void relaunchRefreshesADueJwtBeforeTheFlowGoesOn() throws Exception {
        SignIn.as(ANA, PASSWORD);
        Authenticable auth = DataConfiguration.getConfigurationFromSession(0).getAuthenticable();
        // Kept to prove the relaunch replaced it.
        String jwt = auth.getJwtToken();

        relaunchLater();
        idleUntil(() -> !logins.isEmpty());

        assertNotEquals(jwt, SDKGlobalConfiguration.getJwtToken());
        // The session keeps the refresh token encrypted; decrypted with the same signable it must
        // name a grant the server still holds.
        assertNotNull(server.state().grant(auth.getSignable().decryptString(session().getRefreshToken())));
    }

    @Test
    public void manualSessionRenewsItsJwtThroughTheSignedMobileLogin() throws Exception {
        ManualLoginActivity manual = manualStep();
        serverAddress(manual, "http://lms.welrelia.test:8780");
        type(manual, R.id.manualLogin_email, ANA);
        type(manual, R.id.manualLogin_password, PASSWORD);
        // The server check is awaited before the click so login does not start while the address
        // is still being checked.
        idleUntil(() -> manual.findViewById(R.id.manualLogin_spinner).getVisibility() == View.GONE);
        manual.findViewById(R.id.manualLogin_btnLogin).performClick();
        idleUntil(DataConfiguration::isAuthenticated);
        String jwt = SDKGlobalConfiguration.getJwtToken();

        relaunchLater();
        idleUntil(() -> !logins.isEmpty());

        // A manual session renews through the mobile login endpoint rather than a refresh token.
        assertTrue(server.calls().contains("GET /authentication/api/v1/login/mobile"));
        assertNotEquals(jwt, SDKGlobalConfiguration.getJwtToken());
    }

    /** The app started again with a stored session, up to the biometric prompt. */
    private LaunchActivity relaunchToThePrompt() {
        // Uses the app's own launcher activity rather than Host.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        return launch;
    }

    /** Declining or failing the prompt sends the user to the home screen, not into the app. */
    private static void assertLeftForHome(LaunchActivity launch) {
        // Leaving for home means an intent with the home category was started.
        assertTrue(started(launch).hasCategory(Intent.CATEGORY_HOME));
        shadowOf(getMainLooper()).idle();
        // After idling nothing further is started, so the app itself is never entered.
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void biometricCancelOrErrorLeavesForHomeAndAFailedAttemptKeepsThePrompt() {
        SignIn.as(ANA, PASSWORD);
        LmsSharedPreferences.setTermsAccepted(app, true);
        LaunchActivity launch = relaunchToThePrompt();
        // A single failed attempt must leave the prompt up and start nothing.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        shadowOf(getMainLooper()).idle();
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertNull(shadowOf(launch).getNextStartedActivity());

        ShadowBiometricPrompt.cancelCurrentSession();
        assertLeftForHome(launch);

        // A second relaunch gives a fresh prompt to test the error path the same way.
        launch = relaunchToThePrompt();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Muitas tentativas.");
        assertLeftForHome(launch);
    }
}
