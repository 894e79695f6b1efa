/*
 * Tests Azure AD B2C sign-in, start and error paths. Setting user_identity_provider to azure makes
 * the launcher go to AdSplashActivity. The PublicClientApplication system properties choose which
 * account the sign-in returns and whether the password-reset path runs. loginFromMessage launches
 * through the splash to the dashboard and clicks the login message. b2cSignIn goes on from there
 * to the PIN screen, enters the PIN twice and returns to the dashboard. Tests then check the Realm
 * User, the MSAL shared-preferences cache, started intents, error dialogs, and the server's
 * profile, which profile() fetches over HTTP.
 */
package si.ralrorel.triglavskoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.microsoft.identity.client.PublicClientApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.ui.AdSplashActivity;
import si.ralrorel.triglavskoda.ui.AppOpenedActivity;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.DashboardActivity;
import si.ralrorel.triglavskoda.ui.adb2c.AdLoginSecurityActivity;
import si.ralrorel.triglavskoda.ui.enums.SecurityCodeEntryType;

/** Azure AD B2C sign-in (user_identity_provider = azure) against the server replacement and the MSAL stand-in. */
public class B2cJobsTest extends AppTestBase {
    /**
     * Intent extra key under which the PIN screen gets its SecurityCodeEntryType; tests read it to
     * tell first-time PIN setup from confirmation.
     */
    private static final String ENTRY_TYPE = "si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType";

    @Before
    public void azure() throws Exception {
        // Must be set before any activity is built, because the launcher reads it to pick
        // AdSplashActivity.
        System.setProperty("user_identity_provider", "azure");
        // A new process: no MSAL application yet.
        Field msal = BaseActivity.class.getDeclaredField("msalApplication");
        // The field is private and static, so it is reset through reflection.
        msal.setAccessible(true);
        msal.set(null, null);
    }

    @After
    public void clear() {
        System.clearProperty("user_identity_provider");
        // Clears both account properties even in tests that never set them; clearing an absent key
        // does nothing.
        System.clearProperty(PublicClientApplication.ACCOUNT_PROPERTY);
        System.clearProperty(PublicClientApplication.FORGOT_PASSWORD_PROPERTY);
    }

    @Test
    public void loginMessageSignsInAndSetsThePin() {
        // The same code is entered twice inside b2cSignIn, once to set the PIN and once to confirm
        // it.
        b2cSignIn("janez.novak@example.si", "1234");
        User user = RealmController.get().getUser();
        assertTrue(user.isB2cAccount());
        // The stored token is the complete Authorization value, including the "Bearer " prefix.
        assertTrue(user.getJwtToken().startsWith("Bearer b2c."));
        assertEquals("1234", user.getPin());
    }

    @Test
    public void cancelledSignInStaysOnTheDashboard() {
        DashboardActivity dashboard = loginFromMessage();
        // This test sets no account property, unlike the others, so clicking login ends with no
        // user; the test waits for the message to close, then idles so any loading dialog would
        // already be shown.
        runUntil(() -> dashboard.getSupportFragmentManager().findFragmentByTag("loginMessageDialogFragment") == null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("loadingDialogFragment"));
        assertFalse(dashboard.isFinishing());
        // No screen was started and no user was stored.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertNull(RealmController.get().getUser());
    }

    @Test
    public void startSignsInSilentlyAndAsksForThePin() throws Exception {
        b2cSignIn("janez.novak@example.si", "1234");
        // A user with a PIN now exists, so a new launch goes from the splash to the PIN screen in
        // confirmation mode instead of to the dashboard.
        AdLoginSecurityActivity pin = next(next(launch(), AdSplashActivity.class), AdLoginSecurityActivity.class);
        assertEquals(SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_DASHBOARD, pin.getIntent().getSerializableExtra(ENTRY_TYPE));
        // profile() asks the server directly with the stored token; a lastLogin key shows that the
        // start recorded the login.
        assertTrue(profile(RealmController.get().getUser().getJwtToken()).contains("\"lastLogin\":"));
        enterPin(pin, "1234");
        // A correct PIN leads on to the dashboard.
        next(pin, DashboardActivity.class);
    }

    @Test
    public void offlineStartShowsTheNetworkError() {
        b2cSignIn("janez.novak@example.si", "1234");
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With a null active network the app sees no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        AdSplashActivity splash = next(launch(), AdSplashActivity.class);
        // The silent token comes from the cache; the last-login call (no callback) and GET me find no network.
        runUntil(() -> errorText(splash) != null);
        assertEquals(splash.getString(R.string.general_no_network_error), errorText(splash));
    }

    @Test
    public void startWithALapsedSessionSignsInAgain() {
        b2cSignIn("janez.novak@example.si", "1234");
        // An expiry one millisecond in the past lapses the cached refresh token; commit() writes
        // synchronously, so the value is stored before the launch.
        msalCache().edit().putLong(PublicClientApplication.REFRESH_TOKEN_EXPIRES, System.currentTimeMillis() - 1).commit();
        AdLoginSecurityActivity pin = next(next(launch(), AdSplashActivity.class), AdLoginSecurityActivity.class);
        // Logged out locally first, so the PIN is set anew.
        assertEquals(SecurityCodeEntryType.FIRST_TIME, pin.getIntent().getSerializableExtra(ENTRY_TYPE));
        // A null PIN together with FIRST_TIME shows that the app logged out locally before signing
        // in again.
        assertNull(RealmController.get().getUser().getPin());
        assertTrue(RealmController.get().getUser().isB2cAccount());
        // The cache holds the account's username again after the new interactive sign-in.
        assertEquals("janez.novak@example.si", msalCache().getString("username", null));
    }

    @Test
    public void forgottenPasswordRunsTheResetPolicyAndSignsIn() throws Exception {
        // With the forgot-password property set to the same account, the sign-in takes the reset
        // path.
        System.setProperty(PublicClientApplication.FORGOT_PASSWORD_PROPERTY, "janez.novak@example.si");
        System.setProperty(PublicClientApplication.ACCOUNT_PROPERTY, "janez.novak@example.si");
        AdLoginSecurityActivity pin = next(loginFromMessage(), AdLoginSecurityActivity.class);
        assertEquals(SecurityCodeEntryType.FIRST_TIME, pin.getIntent().getSerializableExtra(ENTRY_TYPE));
        // The reset path goes on through loadMeAndContinue, which records the login.
        assertTrue(profile(RealmController.get().getUser().getJwtToken()).contains("\"lastLogin\":"));
        // The default is an empty string, so a missing authority key fails the contains check
        // instead of throwing.
        assertTrue(msalCache().getString("authority", "").contains("B2C_1_itriglav3_pass_reset"));
    }

    @Test
    public void extraIdentityProofingLogsOutAndOpensTheCheck() {
        // This account leads to the extra identity proofing alert instead of a completed sign-in.
        System.setProperty(PublicClientApplication.ACCOUNT_PROPERTY, "ana.zupan@example.si");
        DashboardActivity dashboard = loginFromMessage();
        closeAlert(R.string.general_extra_identity_proofing);
        // After the alert's positive button, the next started activity is the browser intent for
        // the check page.
        Intent browser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("https://login.insurer.example/WebLogin/dodatna-preveritev?zeton=dp-7f3a91&mobile=true", browser.getDataString());
        assertNull(RealmController.get().getUser());
        // Waits here because the MSAL cache is emptied asynchronously after the local logout.
        runUntil(() -> msalCache().getAll().isEmpty());
    }

    @Test
    public void webPageTaskLogsOutAndOpensWebLogin() {
        System.setProperty(PublicClientApplication.ACCOUNT_PROPERTY, "peter.horvat@example.si");
        DashboardActivity dashboard = loginFromMessage();
        closeAlert(R.string.general_web_login_needed);
        // The dashboard anew, then the browser over it (Robolectric hands the latest first).
        assertEquals("https://login.insurer.example/WebLogin", shadowOf(dashboard).getNextStartedActivity().getDataString());
        // Started intents are read newest first, so the browser comes before the restarted
        // dashboard.
        assertEquals(DashboardActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertNull(RealmController.get().getUser());
    }

    @Test
    public void accountTheServerDoesNotKnowShowsAnError() {
        // The server rejects an account it does not know, which shows the unauthorized error and
        // stores no user.
        System.setProperty(PublicClientApplication.ACCOUNT_PROPERTY, "nobody@example.si");
        DashboardActivity dashboard = loginFromMessage();
        runUntil(() -> errorText(dashboard) != null);
        assertEquals(dashboard.getString(R.string.general_unauthorized_error), errorText(dashboard));
        assertNull(RealmController.get().getUser());
    }

    @Test
    public void passwordResetOfAnAccountTheServerDoesNotKnowShowsTheErrorWithoutTheLoading() {
        System.setProperty(PublicClientApplication.FORGOT_PASSWORD_PROPERTY, "nobody@example.si");
        System.setProperty(PublicClientApplication.ACCOUNT_PROPERTY, "nobody@example.si");
        DashboardActivity dashboard = loginFromMessage();
        runUntil(() -> errorText(dashboard) != null);
        assertEquals(dashboard.getString(R.string.general_unauthorized_error), errorText(dashboard));
        // The loading dialog must be gone once the error is showing.
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("loadingDialogFragment"));
    }

    /** Interactive sign-in from the dashboard's login message, then the new PIN, back to the dashboard. */
    private void b2cSignIn(String email, String code) {
        // The account the MSAL client signs in as when the login button is clicked.
        System.setProperty(PublicClientApplication.ACCOUNT_PROPERTY, email);
        // A new user has no PIN yet, so the sign-in opens the PIN screen.
        AdLoginSecurityActivity pin = next(loginFromMessage(), AdLoginSecurityActivity.class);
        enterPin(pin, code);
        // The second entry confirms the first.
        enterPin(pin, code);
        next(pin, DashboardActivity.class);
    }

    /**
     * Each call builds a new launcher instance and runs its full start-up lifecycle.
     */
    private AppOpenedActivity launch() {
        return Robolectric.buildActivity(AppOpenedActivity.class).setup().get();
    }

    private DashboardActivity loginFromMessage() {
        // With no user signed in, the splash goes straight to the dashboard.
        DashboardActivity dashboard = next(next(launch(), AdSplashActivity.class), DashboardActivity.class);
        // The login message is shown asynchronously after the dashboard starts, so the test waits
        // for its fragment.
        runUntil(() -> dashboard.getSupportFragmentManager().findFragmentByTag("loginMessageDialogFragment") != null);
        DialogFragment message = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("loginMessageDialogFragment");
        // Clicks the login button inside the dialog's own view.
        message.getDialog().findViewById(R.id.login_message_dialog_login_button).performClick();
        return dashboard;
    }

    private void enterPin(AdLoginSecurityActivity pin, String code) {
        ((EditText) pin.findViewById(R.id.security_code_input_hidden_edit)).setText(code);
    }

    private void closeAlert(int messageResId) {
        AlertDialog alert = alert();
        // The expected text is resolved through the alert's context, so it uses the same resources
        // as the app.
        assertEquals(alert.getContext().getString(messageResId), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The positive button closes the alert; the test waits until it is no longer showing
        // before checking what followed.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> !alert.isShowing());
    }

    private String errorText(BaseActivity activity) {
        // Returns null when no error fragment exists or its view is not yet created, so runUntil
        // keeps polling.
        Fragment error = activity.getSupportFragmentManager().findFragmentByTag("errorDialogFragment");
        return error == null || error.getView() == null ? null
                : ((TextView) error.getView().findViewById(R.id.error_dialog_message_text_view)).getText().toString();
    }

    private SharedPreferences msalCache() {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(PublicClientApplication.CACHE, 0);
    }

    /** The profile the server holds for the user (what the claims API's profile call answers). */
    private String profile(String authorization) throws Exception {
        // The path query parameter is URL-encoded.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "InsurerClaims/api/iInsurerProxy?path=rest%2Fclaims%2Fprofile").openConnection();
        c.setRequestProperty("Authorization", authorization);
        // Reads the whole body; a non-2xx response makes getInputStream throw an IOException
        // instead.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}
