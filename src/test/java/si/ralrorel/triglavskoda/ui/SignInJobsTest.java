/*
 * Robolectric tests that drive the e-mail/password sign-in flows through real activities, checking
 * both the screens and the `server` object and Realm store that the base class provides. Every
 * test shares state through `RealmController` (the stored user, its PIN and report tokens) and
 * through `server`, which reports push devices and can expire tokens or verify e-mails. Screens
 * are followed by waiting on conditions with `runUntil` and by reading the next intent each
 * activity started. `DeviceKeyStore` installs a security provider named "AndroidKeyStore" whose
 * key generator and key store share one static alias-to-key map.
 */
package si.ralrorel.triglavskoda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import io.realm.Realm;
import si.ralrorel.triglavskoda.AppTestBase;
import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.model.assistance.InsertAssistanceProxyRequest;
import si.ralrorel.triglavskoda.data.api.model.reports.Report;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.ProfileData;
import si.ralrorel.triglavskoda.data.db.model.SentReport;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadProfileCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadReportsCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnSendAssistanceCallback;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.enums.SecurityCodeEntryType;
import si.ralrorel.triglavskoda.ui.history.ReportsHistoryActivity;
import si.ralrorel.triglavskoda.ui.profile.ResendVerificationEmailActivity;
import si.ralrorel.triglavskoda.ui.remoteconfig.AppUpdateChecker;

/** E-mail/password sign-in: login, e-mail verification, PIN, fingerprint, logout, session refresh. */
public class SignInJobsTest extends AppTestBase {
    /**
     * The account used by `signInWithPin`, the push-device checks and `assertSignedOut`, so all of
     * them look up the same user on `server`.
     */
    private static final String JANEZ = "janez.novak@example.si";

    // --- jobs ---------------------------------------------------------------------------------

    @Test
    public void loginFromTheDashboardStoresTheUserAcquiresGuestReportsAndSetsUpThePin() {
        // App.onCreate ran before the test emptied the store: set the clients up for it, as a fresh start does
        AppUpdateChecker.configureApiAuthorization();
        // Sent before login so that the acquisition checked below has exactly one guest token to
        // claim.
        String guestReport = sendGuestAssistance();
        // This extra makes the dashboard show the dialog that is looked up below by its tag
        // "loginMessageDialogFragment".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class).putExtra("si.ralrorel.triglavskoda.ShowLoginMessage", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, start).setup().get();
        DialogFragment loginMessage = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("loginMessageDialogFragment");
        loginMessage.getDialog().findViewById(R.id.login_message_dialog_login_button).performClick();
        LoginActivity login = next(dashboard, LoginActivity.class);

        submit(login, JANEZ, "Geslo123!");
        LoginSecurityActivity pin = next(login, LoginSecurityActivity.class);
        assertTrue(login.isFinishing());
        User user = RealmController.get().getUser();
        assertEquals(JANEZ, user.getUsername());
        assertNotNull(user.getAccessToken());
        assertTrue(user.isEmailVerified());
        // The password is not kept in the store after a successful login; only the token is.
        assertNull(user.getPassword());
        // After sign-in the token list must equal exactly the guest token, not merely contain it.
        runUntil(() -> RealmController.get().getReportTokens().equals(Collections.singletonList(guestReport)));

        // The first code is taken as the new PIN and the second as its confirmation; "9999" does
        // not match "1234", so the error shows and the prompt goes back to asking for a new PIN.
        enterPin(pin, "1234");
        enterPin(pin, "9999");
        assertEquals(View.VISIBLE, pin.findViewById(R.id.login_security_error_text).getVisibility());
        assertEquals(pin.getString(R.string.login_security_pin_enter_new), text(pin, R.id.login_security_code_description_text));
        // A matching pair ("1234" then "1234") completes setup, opens the dashboard and stores the
        // PIN on the user.
        enterPin(pin, "1234");
        enterPin(pin, "1234");
        next(pin, DashboardActivity.class);
        assertEquals("1234", RealmController.get().getUser().getPin());
    }

    @Test
    public void unverifiedUserResendsTheEmailAndGoesOnToThePinOnceVerified() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This account is unverified on `server`, so login leads to the resend screen instead of
        // the PIN screen.
        submit(login, "maja.kovac@example.si", "Geslo456!");
        ResendVerificationEmailActivity resend = next(login, ResendVerificationEmailActivity.class);

        resend.findViewById(R.id.resend_verification_email_button).performClick();
        AlertDialog sent = alert();
        assertEquals(resend.getString(R.string.profile_verification_sent), message(sent));
        sent.dismiss();
        // The right button re-checks verification; before `server.verifyEmail` runs, the check
        // yields the not-verified alert.
        resend.findViewById(R.id.navigation_button_right_button).performClick();
        AlertDialog notYet = alert();
        assertEquals(resend.getString(R.string.profile_verification_not_verified), message(notYet));
        notYet.dismiss();

        server.verifyEmail("maja.kovac@example.si");
        resend.findViewById(R.id.navigation_button_right_button).performClick();
        LoginSecurityActivity pin = next(resend, LoginSecurityActivity.class);
        // A verified user who has no PIN yet is asked to set a new one.
        assertEquals(pin.getString(R.string.login_security_pin_enter_new), text(pin, R.id.login_security_code_description_text));
    }

    @Test
    public void pinConfirmationOpensTheDashboardWithThePushExtras() {
        signInWithPin();
        // These extras must reach the dashboard intent unchanged after the PIN is confirmed.
        Intent push = new Intent().putExtra("si.ralrorel.triglavskoda.PushReceived", true).putExtra("reportId", "1001");
        LoginSecurityActivity pin = confirmation(push);
        enterPin(pin, "1234");
        Intent dashboard = started(pin);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("1001", dashboard.getStringExtra("reportId"));
    }

    @Test
    public void fingerprintUnlocksTheConfirmationScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Added only when absent, because the provider is removed only at the end of a passing
        // run; a failed run would otherwise leave it registered.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new DeviceKeyStore());
        }
        // Grants the permission, feature flag, detected hardware, one enrolled fingerprint and a
        // secure keyguard, so that the confirmation screen shows its fingerprint view.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        signInWithPin();

        LoginSecurityActivity pin = confirmation(new Intent());
        assertEquals(View.VISIBLE, pin.findViewById(R.id.login_security_fingerprint_view).getVisibility());
        // A successful scan alone moves the screen on to the dashboard, with no PIN typed.
        finger.authenticationSucceeds();
        next(pin, DashboardActivity.class);
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void logoutFromThePinScreenClearsTheAccountAndItsPushRegistration() {
        signInWithPin();
        // `commit()` writes synchronously, so the dashboard built next already sees this token
        // when it registers the device.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("si.ralrorel.triglavskoda.notifications.FcmRegistrationToken", "fcm-1").commit();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // Waits until `server` lists a push device for the account, so that the logout below has a
        // registration to remove.
        runUntil(() -> !server.pushDevices(JANEZ).isEmpty());
        // Fills `ProfileData`, so that `assertSignedOut` proves logout removed it.
        loadProfile();
        RealmController.get().getReport(ReportTypeEnum.DAMAGE_CAR);

        LoginSecurityActivity pin = confirmation(new Intent());
        // On the PIN confirmation screen the right button logs out instead of confirming.
        pin.findViewById(R.id.navigation_button_right_button).performClick();
        Intent dashboard = started(pin);
        assertTrue(dashboard.getBooleanExtra("si.ralrorel.triglavskoda.ShowLoginMessage", false));
        assertSignedOut();
        // the old token is no longer sent: a new report goes in as a guest's
        String guestReport = sendGuestAssistance();
        // The list holds only the new guest token, which shows the earlier token was cleared by
        // logout.
        assertEquals(Collections.singletonList(guestReport), RealmController.get().getReportTokens());
    }

    @Test
    public void expiredSessionIsRefreshedAndTheHistoryStillOpens() {
        signInWithPin();
        String oldToken = RealmController.get().getUser().getAccessToken();
        // Invalidates the stored access token, so the history request must refresh the session
        // before it succeeds.
        server.expireAccessTokens();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.dashboard_history_button).performClick();
        assertEquals(ReportsHistoryActivity.class.getName(), started(dashboard).getComponent().getClassName());
        // A changed token shows that a refresh actually took place instead of the old token being
        // reused.
        assertNotEquals(oldToken, RealmController.get().getUser().getAccessToken());
    }

    // --- rules --------------------------------------------------------------------------------

    @Test
    public void loginFormRefusesEmptyAndMalformedFieldsAndShowsServerRefusals() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, each field's floating label shows the required-field message.
        submit(login, "", "");
        assertEquals(login.getString(R.string.validation_required_field), label(login, R.id.login_username_edit_text));
        assertEquals(login.getString(R.string.validation_required_field), label(login, R.id.login_password_edit_text));
        submit(login, "janez.novak@", "Geslo123!");
        assertEquals(login.getString(R.string.validation_invalid_email), label(login, R.id.login_username_edit_text));
        // Validation failures leave the submit button enabled so the user can try again.
        assertTrue(login.findViewById(R.id.navigation_button_right_button).isEnabled());

        // A wrong password for a known account gets the authorization message inline.
        submit(login, JANEZ, "napacno");
        assertEquals(login.getString(R.string.login_error_authorization), inlineError(login));
        // A third account is refused with the web-login-needed message; neither refusal stores a
        // user.
        submit(login, "peter.horvat@example.si", "Geslo000!");
        assertEquals(login.getString(R.string.general_web_login_needed), inlineError(login));
        assertNull(RealmController.get().getUser());

        // The left button closes the login screen.
        login.findViewById(R.id.navigation_button_left_button).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void theEmailFieldTakesTextAndOnlyItsClearIconEmptiesIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = ((FloatingEditText) login.findViewById(R.id.login_username_edit_text)).getEditText();
        // The masks keep only the class and variation bits, so flags such as no-suggestions do not
        // affect the check; the expected value is text class plus e-mail variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                email.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
        // The field is focused and filled before the looper idles, so the end drawable that the
        // tap targets is in place and has bounds.
        email.requestFocus();
        email.setText(JANEZ);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 of `getCompoundDrawables()` is the right-hand drawable (left, top, right,
        // bottom).
        int icon = email.getCompoundDrawables()[2].getBounds().width();
        // Four pixels left of the icon's edge falls inside the text area, so the text must stay.
        tapAt(email, email.getWidth() - icon - 4);
        assertEquals(JANEZ, email.getText().toString());
        // The icon's horizontal centre is inside the clear icon, so this tap empties the field.
        tapAt(email, email.getWidth() - icon / 2f);
        assertEquals("", email.getText().toString());
    }

    @Test
    public void threeWrongPinsCountDownAndTheFourthLogsOut() {
        signInWithPin();
        LoginSecurityActivity pin = confirmation(new Intent());
        // Each wrong entry shows the tries left: 3, then 2, then 1.
        for (int left = 3; left >= 1; left--) {
            enterPin(pin, "0000");
            assertEquals(pin.getString(R.string.login_security_pin_retry, left), text(pin, R.id.login_security_code_description_text));
        }
        // Three wrong entries do not yet sign the user out.
        assertNotNull(RealmController.get().getUser());
        enterPin(pin, "0000");
        runUntil(() -> RealmController.get().getUser() == null);
        // The fourth wrong entry deletes the user and shows an error dialog whose close button
        // opens the dashboard.
        DialogFragment error = (DialogFragment) pin.getSupportFragmentManager().findFragmentByTag("errorDialogFragment");
        assertEquals(pin.getString(R.string.login_security_pin_retry_failed),
                ((TextView) error.getView().findViewById(R.id.error_dialog_message_text_view)).getText().toString());
        error.getView().findViewById(R.id.error_dialog_close_button).performClick();
        assertEquals(DashboardActivity.class.getName(), started(pin).getComponent().getClassName());
        assertSignedOut();
    }

    @Test
    public void unauthorizedAlertLogsOutOnceWhenClosed() {
        signInWithPin();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The unauthorized message is passed straight to the error handler, with no request
        // involved.
        dashboard.handleErrorAction(R.string.general_unauthorized_error, null);
        AlertDialog alert = alert();
        assertEquals(dashboard.getString(R.string.general_unauthorized_error), message(alert));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> RealmController.get().getUser() == null);
        // `settle()` gives any duplicate logout time to start another activity; the first read
        // must find one intent and the second none.
        settle();
        assertNotNull(shadowOf(dashboard).getNextStartedActivity());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertSignedOut();
    }

    @Test
    public void refusedRefreshFailsTheRequestOnceWithoutRetrying() {
        signInWithPin();
        // Realm allows changes to stored objects only inside a transaction; the revoked refresh
        // token makes the coming refresh fail.
        Realm.getDefaultInstance().executeTransaction(r -> RealmController.get().getUser().setRefreshToken("revoked"));
        server.expireAccessTokens();
        // One-element arrays let the anonymous callback change values that the test reads
        // afterwards, since the lambda and the inner class can only capture effectively final
        // locals.
        FailureTypeEnum[] failure = new FailureTypeEnum[1];
        int[] calls = new int[1];
        LoaderManager.getReports(RuntimeEnvironment.getApplication(), new OnLoadReportsCallback() {
            @Override
            public void onLoadReportsSuccess(java.util.List<Report> reports) {
                calls[0]++;
            }

            @Override
            public void onLoadReportsFailure(FailureTypeEnum failureType) {
                calls[0]++;
                failure[0] = failureType;
            }
        });
        runUntil(() -> failure[0] != null);
        // The pause leaves time for any retry to call back again, so exactly one call proves no
        // retry happened.
        settle();
        assertEquals(FailureTypeEnum.REQUEST_ERROR, failure[0]);
        assertEquals(1, calls[0]);
    }

    // --- helpers ------------------------------------------------------------------------------

    private void signInWithPin() {
        signIn(JANEZ, "Geslo123!");
        // The stored PIN "1234" is what `confirmation` screens and `enterPin` calls in the tests
        // expect.
        RealmController.get().setUserPin("1234");
    }

    /**
     * Submits without waiting; callers wait for the result themselves through `next`,
     * `inlineError` or `label`.
     */
    private void submit(LoginActivity login, String email, String password) {
        ((FloatingEditText) login.findViewById(R.id.login_username_edit_text)).getEditText().setText(email);
        ((FloatingEditText) login.findViewById(R.id.login_password_edit_text)).getEditText().setText(password);
        login.findViewById(R.id.navigation_button_right_button).performClick();
    }

    /**
     * Waits for the message to appear and then to hide again, so that the next submit's message
     * cannot be read from this one's lingering text.
     */
    private String inlineError(LoginActivity login) {
        runUntil(() -> login.findViewById(R.id.login_inline_error_text).getVisibility() == View.VISIBLE);
        String shown = text(login, R.id.login_inline_error_text);
        runUntil(() -> login.findViewById(R.id.login_inline_error_text).getVisibility() == View.GONE);
        return shown;
    }

    /**
     * Reads the floating label inside a `FloatingEditText`; in these tests validation messages
     * appear in it.
     */
    private static String label(Activity activity, int fieldId) {
        return ((TextView) activity.findViewById(fieldId).findViewById(R.id.view_floating_edit_text_floating_text)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The alert now showing (not the loading dialog). */
    private static String message(Dialog dialog) {
        // `android.R.id.message` is the message view of a platform-style alert.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Changes the caller's intent in place, so extras already on it (such as push data) travel
     * with the confirmation entry type.
     */
    private LoginSecurityActivity confirmation(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), LoginSecurityActivity.class)
                .putExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType", SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_DASHBOARD);
        LoginSecurityActivity pin = Robolectric.buildActivity(LoginSecurityActivity.class, intent).setup().get();
        // Returns only after the loading dialog is gone, so PIN entry and clicks reach a ready
        // screen.
        runUntil(() -> pin.getSupportFragmentManager().findFragmentByTag("loadingDialogFragment") == null);
        return pin;
    }

    /** Types the four digits once the pad has been cleared from the last entry. */
    private void enterPin(LoginSecurityActivity pin, String code) {
        EditText hidden = pin.findViewById(R.id.security_code_input_hidden_edit);
        // A new code is typed only after the screen has emptied the field from the previous entry;
        // otherwise two codes could run together.
        runUntil(() -> hidden.getText().length() == 0);
        // All four digits arrive in one `setText`, which is what submits the code.
        hidden.setText(code);
    }

    /** Runs the main looper for a moment of real time, so that late answers would arrive. */
    private void settle() {
        // The condition turns true only once 300 ms of wall-clock time has passed.
        long end = System.currentTimeMillis() + 300;
        runUntil(() -> System.currentTimeMillis() > end);
    }

    private Intent started(Activity from) {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps each polled intent; the first non-null one is
        // returned, and it is taken off the shadow's queue.
        runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private void assertSignedOut() {
        // Waits until `server` has dropped the account's push devices, then expects no user,
        // profile or report rows in Realm.
        runUntil(() -> server.pushDevices(JANEZ).isEmpty());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(User.class).count());
        assertEquals(0, realm.where(ProfileData.class).count());
        // Fully qualified because the imported `Report` is the API model, not the Realm one.
        assertEquals(0, realm.where(si.ralrorel.triglavskoda.data.db.model.Report.class).count());
    }

    private void loadProfile() {
        boolean[] done = new boolean[1];
        LoaderManager.getUserInformation(RuntimeEnvironment.getApplication(), false, new OnLoadProfileCallback() {
            @Override
            public void onLoadProfileSuccess(ProfileData data) {
                done[0] = true;
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                // A failure throws, so the test fails instead of waiting on `done` indefinitely.
                throw new AssertionError(failureType);
            }
        }, true);
        runUntil(() -> done[0]);
        // Loading must have stored profile data that logout later has to remove.
        assertFalse(Realm.getDefaultInstance().where(ProfileData.class).count() == 0);
    }

    /** A roadside-assistance request sent through the app's loader; a guest's comes back as a stored report token. */
    private String sendGuestAssistance() {
        InsertAssistanceProxyRequest request = new InsertAssistanceProxyRequest();
        request.setReportSubTypeEnum(ClaimReportTypeEnum.CAR);
        // New tokens are appended, so the count beforehand is the index of the token this request
        // adds; for example, with 0 tokens beforehand the new one is at index 0.
        int before = RealmController.get().getReportTokens().size();
        boolean[] done = new boolean[1];
        LoaderManager.sendAssistanceData(RuntimeEnvironment.getApplication(), request, ReportTypeEnum.ASSISTANCE_CAR, new OnSendAssistanceCallback() {
            @Override
            public void onSuccess(Integer reportId) {
                done[0] = true;
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                throw new AssertionError(failureType);
            }
        });
        runUntil(() -> done[0]);
        // Exactly one token is added per guest request.
        assertEquals(before + 1, RealmController.get().getReportTokens().size());
        return RealmController.get().getReportTokens().get(before);
    }

    /** The device's AndroidKeyStore, which the JVM lacks: keys made by its AES KeyGenerator are kept by alias. */
    public static final class DeviceKeyStore extends Provider {
        /**
         * Static, so keys outlive a single provider instance and test; `Generator` writes it and
         * `Store` reads it under the same alias.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        public DeviceKeyStore() {
            super("AndroidKeyStore", "1.0", "test stand-in for the device key store");
            // The security framework looks up these keys and creates the named classes through
            // their no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override protected void engineInit(SecureRandom random) { }
            /**
             * Only this initializer sets the alias, and it requires a `KeyGenParameterSpec`; after
             * the other two, generated keys are stored under a null alias.
             */
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
            @Override protected void engineInit(int keySize, SecureRandom random) { }

            @Override
            protected SecretKey engineGenerateKey() {
                // Sixteen random bytes make a 128-bit AES key.
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        public static final class Store extends KeyStoreSpi {
            /**
             * The password is ignored; a lookup returns whatever key was stored under the alias,
             * or null.
             */
            @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            /**
             * No certificates are kept, so every certificate query gives null or false.
             */
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            /**
             * Keys given as raw bytes are not stored.
             */
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            /**
             * The enumeration reads the live key set of the shared map.
             */
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            /**
             * Loading and storing do nothing, so `load(null)` before use just succeeds and the map
             * keeps its contents.
             */
            @Override public void engineStore(OutputStream stream, char[] password) { }
            @Override public void engineLoad(InputStream stream, char[] password) { }
        }
    }
}
