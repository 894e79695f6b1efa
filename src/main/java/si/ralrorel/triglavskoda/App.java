package si.ralrorel.triglavskoda;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import si.ralrorel.triglavskoda.data.api.NewApiClient;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.ui.AdSplashActivity;
import si.ralrorel.triglavskoda.ui.AppOpenedActivity;
import si.ralrorel.triglavskoda.ui.LoginSecurityActivity;
import si.ralrorel.triglavskoda.ui.SplashActivity;
import si.ralrorel.triglavskoda.ui.adb2c.AdLoginSecurityActivity;
import si.ralrorel.triglavskoda.ui.enums.SecurityCodeEntryType;
import si.ralrorel.triglavskoda.ui.remoteconfig.AppUpdateChecker;

public class App extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Placeholder: the app's own analytics property is not in the tree.
     */
    private static final String TRACKING_ID = "UA-00000000-0";

    private static App instance;

    private Tracker tracker;
    /**
     * Whether coming back to the app asks for the PIN again. Cleared before the screen is handed
     * to the camera, a permission or settings dialog or the office search, and when a form screen
     * comes back; required again when a screen resumes.
     */
    private boolean lockScreenRequired = true;
    private boolean locationPermissionDeclined;
    private int startedActivities;
    /**
     * Whether the lock was required when all the app's screens had stopped: the next screen to
     * start is then a return that asks for the PIN.
     */
    private boolean lockOnReturn;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build());

        NewApiClient.configure();
        // Also done by the start screen; here so that a screen restored after the process died
        // finds ApiClient set up for the stored user.
        AppUpdateChecker.configureApiAuthorization();

        registerActivityLifecycleCallbacks(this);
    }

    /**
     * On a return to the app, a signed-in user with a PIN confirms it over the screen that came
     * back, unless that screen asks for the PIN itself.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && lockOnReturn) {
            lockOnReturn = false;
            User user = RealmController.get().getUser();
            if (user != null && user.getPin() != null
                    && !(activity instanceof AppOpenedActivity || activity instanceof SplashActivity || activity instanceof AdSplashActivity
                    || activity instanceof LoginSecurityActivity || activity instanceof AdLoginSecurityActivity)) {
                Intent intent = new Intent(activity, user.isB2cAccount() ? AdLoginSecurityActivity.class : LoginSecurityActivity.class);
                intent.putExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType", SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_CLOSE);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * The lock is required again once a screen is back; the clearing calls that a return makes
     * (onRestart, onActivityResult) come before this.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        lockScreenRequired = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A screen recreated for a configuration change is no return.
        if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
            lockOnReturn = lockScreenRequired;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return tracker;
    }

    public void setLockScreenRequired(boolean lockScreenRequired) {
        this.lockScreenRequired = lockScreenRequired;
    }

    public boolean isLocationPermissionDeclined() {
        return locationPermissionDeclined;
    }

    public void setLocationPermissionDeclined(boolean locationPermissionDeclined) {
        this.locationPermissionDeclined = locationPermissionDeclined;
    }
}
