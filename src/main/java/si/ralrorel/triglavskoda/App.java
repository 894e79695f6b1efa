package si.ralrorel.triglavskoda;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import si.ralrorel.triglavskoda.data.api.NewApiClient;
import si.ralrorel.triglavskoda.ui.remoteconfig.AppUpdateChecker;

public class App extends Application {
    /**
     * Placeholder: the app's own analytics property is not in the tree.
     */
    private static final String TRACKING_ID = "UA-00000000-0";

    private static App instance;

    private Tracker tracker;
    /**
     * Whether coming back to the app asks for the PIN again. Cleared before the screen is handed
     * to the camera, a permission or settings dialog or the office search, and when a form screen
     * comes back.
     */
    private boolean lockScreenRequired = true;
    private boolean locationPermissionDeclined;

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
