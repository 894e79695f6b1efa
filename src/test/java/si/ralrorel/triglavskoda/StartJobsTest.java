/*
 * Drives app start and the dashboard: the update prompt and identity-provider routing in
 * AppOpenedActivity, the splash's answer to each stored-user state, the dashboard's buttons and
 * login message, and the emergency dial screens. Remote config values are set as system properties
 * before an activity is built. The @After method clears them so no test sees another's values.
 * started waits for the next intent an activity launched and takes it. Most checks read the target
 * class, action or extras from that intent.
 */
package si.ralrorel.triglavskoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import server.SkodeServer;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.ui.AdSplashActivity;
import si.ralrorel.triglavskoda.ui.AppOpenedActivity;
import si.ralrorel.triglavskoda.ui.DashboardActivity;
import si.ralrorel.triglavskoda.ui.EmergencyCallActivity;
import si.ralrorel.triglavskoda.ui.LoginActivity;
import si.ralrorel.triglavskoda.ui.LoginSecurityActivity;
import si.ralrorel.triglavskoda.ui.SplashActivity;
import si.ralrorel.triglavskoda.ui.assistance.AssistanceActivity;
import si.ralrorel.triglavskoda.ui.common.events.ReportsEvent;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageActivity;
import si.ralrorel.triglavskoda.ui.enums.SecurityCodeEntryType;
import si.ralrorel.triglavskoda.ui.faq.WizardActivity;
import si.ralrorel.triglavskoda.ui.history.ReportsHistoryActivity;
import si.ralrorel.triglavskoda.ui.profile.ResendVerificationEmailActivity;
import si.ralrorel.triglavskoda.ui.remoteconfig.AppUpdateChecker;

/** Start and dashboard: update prompt, provider routing, splash with a stored user, dashboard, emergency calls. */
public class StartJobsTest extends AppTestBase {
    /**
     * Extra keys read off the intents the splash and dashboard start.
     */
    private static final String ENTRY_TYPE = "si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType";
    private static final String SHOW_LOGIN_MESSAGE = "si.ralrorel.triglavskoda.ShowLoginMessage";

    @After
    public void clearRemoteConfig() {
        for (String key : new String[]{"app_version", "update_app_url", "update_app_text", "user_identity_provider"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void newerVersionPromptOpensTheStoreAndClosesTheStartScreen() {
        // The remote version is set newer than the installed one, with a store link and a message.
        System.setProperty("app_version", "2.1.0");
        System.setProperty("update_app_url", "https://store.example/skode");
        System.setProperty("update_app_text", "Na voljo je nova različica.");
        AppOpenedActivity start = Robolectric.buildActivity(AppOpenedActivity.class).setup().get();
        AlertDialog dialog = alert();
        assertEquals("Na voljo je nova različica.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens the store link, finishes the start screen and starts nothing
        // else.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = started(start);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/skode", store.getDataString());
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void updateCheckComparesDottedNumbersWithTheInstalledVersion() {
        // Without a store link the prompt is never shown, as the last check confirms.
        System.setProperty("update_app_url", "https://store.example/skode");
        // Installed: 2.0.19 (the manifest's versionName).
        String[] newer = {"2.0.20", "2.1", "10.0.0", "2.0.19.1"};
        String[] notNewer = {"2.0.19", "2.0.9", "1.99.99", "2.0"};
        for (String version : newer) {
            assertTrue(version, updateShown(version));
        }
        for (String version : notNewer) {
            assertFalse(version, updateShown(version));
        }
        // With an empty store link even "3.0.0" shows nothing.
        System.setProperty("update_app_url", "");
        assertFalse(updateShown("3.0.0"));
    }

    @Test
    public void azureProviderLogsOutAStoredClassicUserAndOpensTheB2cSplash() {
        // A password user is stored, then the provider switches to Azure: the user is logged out
        // and the B2C splash opens.
        signIn("janez.novak@example.si", "Geslo123!");
        System.setProperty("user_identity_provider", "Azure");
        AppOpenedActivity start = Robolectric.buildActivity(AppOpenedActivity.class).setup().get();
        assertEquals(AdSplashActivity.class.getName(), started(start).getComponent().getClassName());
        assertNull(RealmController.get().getUser());
        assertTrue(start.isFinishing());
    }

    @Test
    public void otherProviderKeepsAClassicUserAndLogsOutAB2cUser() {
        // With no provider set, a password user is kept and the normal splash opens.
        signIn("janez.novak@example.si", "Geslo123!");
        AppOpenedActivity start = Robolectric.buildActivity(AppOpenedActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), started(start).getComponent().getClassName());
        assertNotNull(RealmController.get().getUser());

        // Under that same provider a stored B2C user is logged out.
        storeB2cUser("janez.novak@example.si");
        start = Robolectric.buildActivity(AppOpenedActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), started(start).getComponent().getClassName());
        assertNull(RealmController.get().getUser());

        storeB2cUser("janez.novak@example.si");
        // Lowercase "azure" also routes to the B2C splash and keeps the B2C user.
        System.setProperty("user_identity_provider", "azure");
        start = Robolectric.buildActivity(AppOpenedActivity.class).setup().get();
        assertEquals(AdSplashActivity.class.getName(), started(start).getComponent().getClassName());
        assertTrue(RealmController.get().getUser().isB2cAccount());
    }

    @Test
    public void splashSendsAVerifiedUserToPinSetupAndCreatesTheNotificationChannel() {
        // A verified user with no PIN is sent to set one up for the first time.
        signIn("janez.novak@example.si", "Geslo123!");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent pin = started(splash);
        assertEquals(LoginSecurityActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals(SecurityCodeEntryType.FIRST_TIME, pin.getSerializableExtra(ENTRY_TYPE));
        NotificationManager notifications = splash.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(splash.getString(R.string.default_notification_channel_id)));
    }

    @Test
    public void splashAnswersEachUserStatus() {
        signIn("janez.novak@example.si", "Geslo123!");
        // With a PIN stored, the PIN screen is shown as a check before the dashboard.
        RealmController.get().setUserPin("1234");
        Intent pin = started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_DASHBOARD, pin.getSerializableExtra(ENTRY_TYPE));

        // Expired session: logged out, dashboard once, with the login message.
        server.expireAccessTokens();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent dashboard = started(splash);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // The default false means this passes only when the extra is present and true.
        assertTrue(dashboard.getBooleanExtra(SHOW_LOGIN_MESSAGE, false));
        assertNull(RealmController.get().getUser());
        // One pass of runUntil before checking that the dashboard was the only start.
        runUntil(() -> true);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // This second account's sign-in leads the splash to the resend-verification screen.
        signIn("maja.kovac@example.si", "Geslo456!");
        Intent verify = started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(ResendVerificationEmailActivity.class.getName(), verify.getComponent().getClassName());

        // No network: dashboard without the login message, user kept.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        dashboard = started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The default true means this passes only when the extra is present and false.
        assertFalse(dashboard.getBooleanExtra(SHOW_LOGIN_MESSAGE, true));
        assertNotNull(RealmController.get().getUser());
    }

    @Test
    public void dashboardButtonsOpenTheirScreens() {
        signIn("janez.novak@example.si", "Geslo123!");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals(ReportDamageActivity.class.getName(), click(dashboard, R.id.dashboard_report_damage_button));
        assertEquals(AssistanceActivity.class.getName(), click(dashboard, R.id.dashboard_assistance_button));
        assertEquals(WizardActivity.class.getName(), click(dashboard, R.id.dashboard_faq_button));
        assertEquals(EmergencyCallActivity.class.getName(), click(dashboard, R.id.helpdesk_emergency_button));
        assertEquals(ReportsHistoryActivity.class.getName(), click(dashboard, R.id.dashboard_history_button));
        // Opening the history posts a sticky ReportsEvent holding the signed-in user's three
        // seeded reports.
        assertEquals(3, EventBus.getDefault().getStickyEvent(ReportsEvent.class).getReports().size());

        // The toolbar logo: nothing on the dashboard, back to a fresh dashboard from another screen.
        dashboard.findViewById(R.id.toolbar_left_image).performClick();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        WizardActivity faq = Robolectric.buildActivity(WizardActivity.class).setup().get();
        faq.findViewById(R.id.toolbar_left_image).performClick();
        Intent home = started(faq);
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        // Masking checks that CLEAR_TASK is set, whatever other flags come with it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void loginMessageLeadsToSignInOrLetsTheGuestStay() {
        DashboardActivity dashboard = dashboardWithLoginMessage();
        // The guest button closes the message and starts nothing.
        loginMessage(dashboard).getDialog().findViewById(R.id.login_message_dialog_guest_button).performClick();
        runUntil(() -> loginMessage(dashboard) == null);
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        DashboardActivity again = dashboardWithLoginMessage();
        // The login button opens the sign-in screen.
        loginMessage(again).getDialog().findViewById(R.id.login_message_dialog_login_button).performClick();
        assertEquals(LoginActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void emergencyScreenAndCallCentreDialTheirNumbers() {
        EmergencyCallActivity emergency = Robolectric.buildActivity(EmergencyCallActivity.class).setup().get();
        // Both emergency buttons open the dialer with their number and place no call. The bottom
        // button closes the screen.
        emergency.findViewById(R.id.emergency_call_112_button).performClick();
        assertDial("tel:112", started(emergency));
        emergency.findViewById(R.id.emergency_call_113_button).performClick();
        assertDial("tel:113", started(emergency));
        emergency.findViewById(R.id.bottom_button).performClick();
        assertTrue(emergency.isFinishing());

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The call-centre button shows a dialog whose button dials the number from resources.
        dashboard.findViewById(R.id.helpdesk_center_button).performClick();
        runUntil(() -> dashboard.getSupportFragmentManager().findFragmentByTag("callDialogFragment") != null);
        DialogFragment call = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("callDialogFragment");
        call.getDialog().findViewById(R.id.error_dialog_message_call_center_slovenia_button).performClick();
        assertDial("tel:" + dashboard.getString(R.string.general_call_center_number), started(dashboard));
    }

    private boolean updateShown(String remoteVersion) {
        System.setProperty("app_version", remoteVersion);
        // The listener does nothing, and isUpdateShown reports whether the checker decided to
        // prompt.
        return AppUpdateChecker.builder(RuntimeEnvironment.getApplication()).setListener((url, text) -> { })
                .buildAndCheck().isUpdateShown();
    }

    private void storeB2cUser(String email) {
        Realm realm = Realm.getDefaultInstance();
        // Replaces any stored user with a B2C one whose token the test server issues for the given
        // email.
        realm.executeTransaction(r -> {
            r.delete(User.class);
            User user = r.createObject(User.class);
            user.setB2cAccount(true);
            user.setJwtToken("Bearer " + SkodeServer.issueB2cToken(email));
        });
    }

    private DashboardActivity dashboardWithLoginMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class).putExtra(SHOW_LOGIN_MESSAGE, true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // The message dialog appears after setup, so it is awaited before use.
        runUntil(() -> loginMessage(dashboard) != null);
        return dashboard;
    }

    private static DialogFragment loginMessage(DashboardActivity dashboard) {
        return (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("loginMessageDialogFragment");
    }

    private String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return started(activity).getComponent().getClassName();
    }

    private Intent started(Activity from) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes each intent off Robolectric's queue, so a later assertNull
        // proves no further start.
        runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        return started[0];
    }

    private static void assertDial(String uri, Intent intent) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call.
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }
}
