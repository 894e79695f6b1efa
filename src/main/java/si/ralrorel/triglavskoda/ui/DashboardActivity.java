/*
 * Shows the home screen's six buttons and routes each tap to emergency calls, the call-center
 * dialog, damage reporting, assistance, report history or the FAQ. Report history is never opened
 * directly. loadReportsThen first fetches the reports, posts them as a sticky ReportsEvent and
 * only then starts ReportsHistoryActivity, which is also the path taken when the launching intent
 * carries the push-received flag. Each onResume checks Google Play services, re-sends a changed
 * push token and may start extra identity proofing. It also registers on EventBus, so
 * LoginRequestedEvent is handled only between onResume and onPause. The login message dialog is
 * shown from onCreate when the launching intent asks for it.
 */
package si.ralrorel.triglavskoda.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.model.pushNotifications.PushNotificationDevice;
import si.ralrorel.triglavskoda.data.api.model.pushNotifications.PushNotificationsRequest;
import si.ralrorel.triglavskoda.data.api.model.reports.Report;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadReportsCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.ui.assistance.AssistanceActivity;
import si.ralrorel.triglavskoda.ui.common.events.LoginRequestedEvent;
import si.ralrorel.triglavskoda.ui.common.events.ReportsEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.ErrorDialogFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.LoginMessageDialogFragment;
import si.ralrorel.triglavskoda.ui.common.view.CircleButtonSmallView;
import si.ralrorel.triglavskoda.ui.common.view.CircleButtonView;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageActivity;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.faq.WizardActivity;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.ui.history.ReportsHistoryActivity;
import si.ralrorel.triglavskoda.ui.remoteconfig.AppUpdateChecker;
import si.ralrorel.triglavskoda.util.NetworkUtils;

public class DashboardActivity extends BaseActivity {

    /**
     * Filled by ButterKnife in onCreate and nulled on unbind; kept as a field so onActivityResult
     * can re-enable this button.
     */
    @BindView(R.id.helpdesk_emergency_button) CircleButtonSmallView helpdeskButton;

    private Unbinder unbinder;
    /**
     * Read from the launching intent's extras in onCreate; stays false when the intent has no
     * extras.
     */
    private boolean showLoginMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTrackingName("Default screen");
        setContentView(R.layout.activity_dashboard);
        // Bound after setContentView, because ButterKnife looks the annotated views up in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);

        setTitleResId(R.string.general_app_name);
        hideNavigationLayout();

        // get push notification data
        Bundle pushExtras = getIntent().getExtras();
        // Extras are null when the activity is launched without any, so both push flags then keep
        // their false default.
        if (pushExtras != null) {
            boolean openedFromPushNotification = pushExtras.getBoolean("si.ralrorel.triglavskoda.PushReceived", false);

            if (openedFromPushNotification) {
                // push notification recieved, display loading
                showLoading();

                // reports activity
                Intent historyIntent = new Intent(this, ReportsHistoryActivity.class);
                // All push extras are copied, so the history screen receives whatever the
                // notification carried and not just the flag.
                historyIntent.putExtras(pushExtras);
                loadReportsThen(historyIntent);
            }

            showLoginMessage = pushExtras.getBoolean("si.ralrorel.triglavskoda.ShowLoginMessage", false);
        }

        // Called after the extras are read, because it only checks showLoginMessage.
        showLoginMessageDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 542 only re-enables the helpdesk button and is not passed on.
        // Every other code goes to BaseActivity.
        if (requestCode == 542) {
            helpdeskButton.setEnabled(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
        // Registered here and unregistered in onPause so the pair stays balanced across resume and
        // pause cycles; EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);

        // Both run on every resume, but each returns early once the stored user already has a push
        // id (checkGooglePlayServices) or a matching one (registerPushToken).
        checkGooglePlayServices();
        registerPushToken();

        /*
         * Test user extra identity proofing
         */
        User user = RealmController.get().getUser();
        // Proofing starts only for a non-empty token; a missing user, a null token and an empty
        // token are all skipped.
        if (user != null && user.getExtraIdentityProofingToken() != null && !user.getExtraIdentityProofingToken().isEmpty()) {
            showExtraIdentityProofing(user.getExtraIdentityProofingToken());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginOptionEvent(LoginRequestedEvent loginOptionEvent) {
        User user = RealmController.get().getUser();
        if (AppUpdateChecker.configureApiAuthorization()) {
            // if user is not a b2c user, logout
            if (user != null && !user.isB2cAccount()) {
                logoutUser(false);
            }

            acquireTokenSignUp(null);
        } else {
            // if user is b2c user, logout
            if (user != null && user.isB2cAccount()) {
                logoutUser(false);
            }

            startWithTransition(new Intent(this, LoginActivity.class), ActivityTransitionType.SLIDE_BOTTOM);
        }
    }

    @OnClick({ R.id.helpdesk_emergency_button, R.id.helpdesk_center_button })
    protected void onCallOptionClicked(CircleButtonSmallView optionButton) {
        AnalyticsTracker.sendCategoryEvent(optionButton.getDescriptionText());

        if (optionButton.getId() == R.id.helpdesk_emergency_button) {
            startWithTransition(new Intent(this, EmergencyCallActivity.class), ActivityTransitionType.NONE);
        } else {
            ErrorDialogFragment.newCallCenterDialog().show(getSupportFragmentManager(), "callDialogFragment");
        }
    }

    @OnClick({ R.id.dashboard_report_damage_button, R.id.dashboard_assistance_button, R.id.dashboard_history_button,
            R.id.dashboard_faq_button})
    public void onNavigationOptionClicked(CircleButtonView optionButton) {
        AnalyticsTracker.sendCategoryEvent(optionButton.getDescriptionText());

        Intent intent;
        // Only the four ids in the annotation reach here. History goes through loadReportsThen so
        // the reports are loaded before that screen opens; the other three start at once with a
        // side slide.
        switch (optionButton.getId()) {
            case R.id.dashboard_report_damage_button:
                intent = new Intent(this, ReportDamageActivity.class);
                startWithTransition(intent, ActivityTransitionType.SLIDE_SIDE);
                break;
            case R.id.dashboard_assistance_button:
                intent = new Intent(this, AssistanceActivity.class);
                startWithTransition(intent, ActivityTransitionType.SLIDE_SIDE);
                break;
            case R.id.dashboard_history_button:
                intent = new Intent(this, ReportsHistoryActivity.class);
                loadReportsThen(intent);
                break;
            case R.id.dashboard_faq_button:
                intent = new Intent(this, WizardActivity.class);
                startWithTransition(intent, ActivityTransitionType.SLIDE_SIDE);
                break;
        }
    }

    private void checkGooglePlayServices() {
        // The user is looked up only when the network is available, so offline the method returns
        // before asking Google Play services anything.
        User user = NetworkUtils.isNetworkAvailable(this) ? RealmController.get().getUser() : null;
        // Also skipped when a push id is already stored or push settings are off, since no FCM
        // token is needed then.
        if (user == null || user.isDevicePushNotificationIdSet() || !user.isPushNotificationsSettingsEnabled()) {
            // ignore GMS check, since we are not going to use FCM
            return;
        }

        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            // Only user-resolvable errors get the system error dialog; any other non-success code
            // is ignored without feedback.
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                Dialog dialog = googleApiAvailability.getErrorDialog(this, resultCode, 9000);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        googleApiAvailability.isGooglePlayServicesAvailable(DashboardActivity.this);
                    }
                });
                dialog.show();
            }
        }
    }

    private void showLoginMessageDialog() {
        if (showLoginMessage) {
            LoginMessageDialogFragment.newInstance().show(getSupportFragmentManager(), "loginMessageDialogFragment");
        }
    }

    /**
     * Sends the FCM token stored in default SharedPreferences to the backend and saves it on the
     * user once accepted, when none is stored yet or the stored one differs.
     */
    private void registerPushToken() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final String token = sharedPreferences.getString(
                "si.ralrorel.triglavskoda.notifications.FcmRegistrationToken", /* default value */ null);

        if (token == null) {
            // if token is not set, no push token registration should be performed
            return;
        }

        User user = RealmController.get().getUser();
        if (user == null || !user.isPushNotificationsSettingsEnabled()) {
            // skip if there is no user or the push token doesn't need to be sent
            return;
        }

        // if push notification token is not stored or has changed, send it and store it to Realm
        if (user.getDevicePushNotificationId() == null || !user.getDevicePushNotificationId().equals(token)) {
            // The token is saved on the user only in onSuccess. On failure nothing is stored, so
            // the next onResume still sees the mismatch and sends it again.
            LoaderManager.sendPushNotificationsSettings(this, new PushNotificationsRequest(new PushNotificationDevice(token)), new OnRequestCallback() {
                @Override
                public void onSuccess() {
                    RealmController.get().saveUserDevicePushNotificationId(token);
                }

                @Override
                public void onLoadFailure(FailureTypeEnum failureType) {
                    // failure is ignored
                }
            }, true);
        }
    }

    /**
     * Fetches the reports and hands them to the target screen before starting it. Example: the
     * history button passes a plain ReportsHistoryActivity intent; on success the list is posted,
     * the screen slides in, and the loading view is hidden 200 ms later so it stays up during the
     * transition.
     */
    private void loadReportsThen(final Intent intent) {
        showLoadingDelayed(200L);
        LoaderManager.getReports(this, new OnLoadReportsCallback() {
            @Override
            public void onLoadReportsSuccess(List<Report> reports) {
                // Posted sticky before startWithTransition, because the next activity is not yet
                // registered and a plain post would not reach it.
                EventBus.getDefault().postSticky(new ReportsEvent(reports));
                startWithTransition(intent, ActivityTransitionType.SLIDE_SIDE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 200);
            }

            @Override
            public void onLoadReportsFailure(FailureTypeEnum failureType) {
                hideLoading();
                switch (failureType) {
                    case NO_INTERNET:
                        showNoInternetError();
                        break;
                    case NO_DATA:
                        // NO_DATA is treated as an empty history rather than an error: an empty
                        // list is posted and the screen still opens.
                        EventBus.getDefault().postSticky(new ReportsEvent(new ArrayList<Report>()));
                        startWithTransition(intent, ActivityTransitionType.SLIDE_SIDE);
                        break;
                    default:
                        // Every other failure type shows the generic request error and stays on
                        // the dashboard.
                        showRequestError();
                }
            }
        });
    }
}
