/*
 * Runs at startup: onCreate creates the notification channel, tints the progress bar and runs the
 * update check, and only when no update dialog is shown does loadServerData start the offices and
 * codes requests. Each request sets its flag whether it succeeds or fails, and proceedIfReady
 * continues once both flags are set. navigateOnStart then sends a missing user straight to the
 * dashboard, and otherwise checkUserStatus picks the dashboard, the verification email screen or
 * the PIN screen. Every path that navigates also finishes this activity.
 */
package si.ralrorel.triglavskoda.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.loader.LoaderManagerOther;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.ui.enums.SecurityCodeEntryType;
import si.ralrorel.triglavskoda.ui.profile.ResendVerificationEmailActivity;
import si.ralrorel.triglavskoda.ui.remoteconfig.AppUpdateChecker;
import si.ralrorel.triglavskoda.util.UiUtils;

public class SplashActivity extends BaseActivity implements AppUpdateChecker.UpdateListener {

    /**
     * Set when the codes request finishes, on success or failure; reset in loadServerData.
     */
    private boolean codesLoaded2;

    @BindView(R.id.splash_screen_progress_bar)
    ProgressBar progressBar;

    private Unbinder unbinder;

    /**
     * Set when the offices request finishes, on success or failure; reset in loadServerData.
     */
    private boolean officesLoaded2;

    /**
     * Check if all the requests that we need to make before the app is ready have finished and navigate to the next screen
     */
    private void proceedIfReady() {
        // Both completion callbacks call this, so navigation starts from whichever request
        // finishes second.
        if (officesLoaded2 && codesLoaded2) {
            navigateOnStart();
        }
    }

    /**
     * @see #proceedIfReady()
     */
    private void onCodesLoaded() {
        codesLoaded2 = true;
        proceedIfReady();
    }

    private void putEntryTypeExtra(Intent startIntent, User user) {
        // A user without a stored PIN must create one (FIRST_TIME); otherwise the PIN screen
        // confirms identity and then opens the dashboard.
        if (user.getPin() == null) {
            startIntent.putExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType", SecurityCodeEntryType.FIRST_TIME);
        } else {
            Bundle extras = getIntent().getExtras();

            if (extras != null && extras.getBoolean("si.ralrorel.triglavskoda.PushReceived")) {
                // Push extras are copied first and the entry type is put afterwards, so the entry
                // type value wins over any same-named key in the copied bundle.
                startIntent.putExtras(extras);
            }

            startIntent.putExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType", SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_DASHBOARD);
        }
    }

    /**
     * Loads the offices and codes from the server before the app is ready
     */
    private void loadServerData() {
        officesLoaded2 = false;
        codesLoaded2 = false;
        // Failures count as completion, so a failed request does not hold up startup.
        LoaderManager.getOfficesCombined(this, new OnRequestCallback() {
            @Override
            public void onLoadFailure(FailureTypeEnum failureTypeEnum) {
                onOfficesLoaded();
            }

            @Override
            public void onSuccess() {
                onOfficesLoaded();
            }
        });
        LoaderManager.getCodes(this, new OnRequestCallback() {
            @Override
            public void onLoadFailure(FailureTypeEnum failureTypeEnum) {
                onCodesLoaded();
            }

            @Override
            public void onSuccess() {
                onCodesLoaded();
            }
        });
    }

    /**
     * @see #proceedIfReady()
     */
    private void onOfficesLoaded() {
        officesLoaded2 = true;
        proceedIfReady();
    }

    private void openStoreUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The app is now ready to use and we want to navigate forward - open the dashboard if no user is stored, otherwise check the user's status
     */
    private void navigateOnStart() {
        // With no stored user there is no session to check, so the dashboard opens with
        // ShowLoginMessage set to true.
        if (RealmController.get().getUser() == null) {
            Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
            intent.putExtra("si.ralrorel.triglavskoda.ShowLoginMessage", true);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else {
            checkUserStatus();
        }
    }

    public void checkUserStatus() {
        LoaderManagerOther.getUserStatusInformation(this, new OnRequestCallback() {

            @Override
            public void onLoadFailure(FailureTypeEnum failureTypeEnum) {
                // Only NO_INTERNET and UNAUTHORIZED navigate; for any other failure type the
                // splash stays open.
                switch (failureTypeEnum) {
                    case NO_INTERNET:
                        // When offline, the dashboard opens without the login message and the
                        // stored user is not logged out.
                        Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
                        intent.putExtra("si.ralrorel.triglavskoda.ShowLoginMessage", false);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                        break;
                    case UNAUTHORIZED:
                        // A rejected session is logged out first, and then the dashboard opens
                        // with the login message.
                        logoutUser(false);
                        Intent i = new Intent(SplashActivity.this, DashboardActivity.class);
                        i.putExtra("si.ralrorel.triglavskoda.ShowLoginMessage", true);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                        finish();
                    default:
                        break;
                }
            }

            @Override
            public void onSuccess() {
                User user = RealmController.get().getUser();
                // An unverified email is handled before the PIN screen, which opens only for
                // verified users.
                if (!user.isEmailVerified()) {
                    startActivityForResult(new Intent(SplashActivity.this, ResendVerificationEmailActivity.class), 11);
                } else {
                    Intent intent = new Intent(SplashActivity.this, LoginSecurityActivity.class);
                    putEntryTypeExtra(intent, user);
                    startActivity(intent);
                }
                // Both branches open without a transition animation and then finish the splash.
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    @Override
    public void onUpdateAvailable(String url, String msg) {
        // Every choice ends the splash: the update button opens the store URL and, like the
        // negative button, closes the dialog, and the dialog's dismiss listener then calls finish.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.firebase_remote_config_new_version_available);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.firebase_remote_config_update, (dialog, which) -> openStoreUrl(url));
        builder.setNegativeButton(R.string.firebase_remote_config_no_thanks, (dialog, which) -> finish());
        builder.setOnDismissListener(dialog -> finish());
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideProfileImage();

        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O; this runs on every launch, and
            // calling it again with an existing id does not add a second channel.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }


        unbinder = ButterKnife.bind(this);
        UiUtils.tintProgressBar(this, progressBar, R.color.white);

        Log.d("FETCH","Splash");
        AppUpdateChecker.Builder updateChecker = AppUpdateChecker.builder(this);
        updateChecker.setListener(this);

        AppUpdateChecker result = updateChecker.buildAndCheck();

        // While the update dialog is showing, server data is never loaded, and the dialog decides
        // how the splash ends.
        if(!result.isUpdateShown()) {
            loadServerData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
