/*
 * Decides from Firebase Remote Config whether a newer app version should be offered, and sets up
 * API authorization from the identity provider named there. The installed version name is cut down
 * to its dotted numeric part and compared part by part with the remote version. The listener is
 * notified only when an update URL is set and the installed version is older. The Builder creates
 * the checker and can run the check at once, storing whether the listener was called.
 */
package si.ralrorel.triglavskoda.ui.remoteconfig;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import si.ralrorel.triglavskoda.data.api.ApiClient;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.util.NetworkUtils;
import si.ralrorel.triglavskoda.util.UiUtils;

public class AppUpdateChecker {

    private static final String TAG = AppUpdateChecker.class.getSimpleName();

    /**
     * buildAndCheck sets this to whether the listener was notified; callers can read or reset it.
     */
    private boolean updateShown = false;
    private Context context;
    private UpdateListener listener;

    public AppUpdateChecker(Context context, UpdateListener updateListener) {
        this.context = context;
        this.listener = updateListener;
    }

    /**
     * Compares numeric parts from left to right and stops at the first difference; if all shared
     * parts match, the version with more parts is newer. Installed 1.2 against remote 1.10 gives 2
     * < 10, so it is older. Installed 1.2 against remote 1.2.0 is also older, because it has fewer
     * parts. Returns true only when the installed version is strictly lower.
     */
    private boolean isVersionOlder(String remoteVersion, String version) {
        String[] split1 = version.split("\\.");
        String[] split2 = remoteVersion.split("\\.");
        int result = 0;

        for(int i = 0, min = Math.min(split1.length, split2.length); i < min; i++) {
            int a1 = Integer.valueOf(split1[i]);
            int a2 = Integer.valueOf(split2[i]);

            if (a1 < a2) {
                result = -1;
                break;
            } else if (a1 > a2) {
                result = 1;
                break;
            }
        }

        if (result == 0 && (split1.length != split2.length)) {
            result = split1.length > split2.length ? 1 : -1;
        }

        return result == -1;
    }

    private String getAppVersion(Context context) {
        String ver = "";
        try {
            ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            // Takes the first run that starts with digits and a dot and ends in a digit, so a
            // version name such as 2.3.1-beta becomes 2.3.1.
            Pattern p = Pattern.compile("(?:(\\d+\\.[.\\d]*\\d+))");
            Matcher m = p.matcher(ver);
            m.find();
            ver = m.group(1);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return ver;
    }

    public boolean checkForUpdate() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String remoteVersionString = remoteConfig.getString("app_version");

        String appVersionString = getAppVersion(context);

        String appUrl = remoteConfig.getString("update_app_url");
        String appText = remoteConfig.getString("update_app_text");

        // Returns true only when the URL is non-empty, the installed version is older and a
        // listener is set; every other case returns false.
        if(UiUtils.isNonEmpty(appUrl)) {
            if(isVersionOlder(remoteVersionString, appVersionString)) {
                if(listener != null) {
                    listener.onUpdateAvailable(appUrl, appText);
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean configureApiAuthorization() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        String ident = remoteConfig.getString("user_identity_provider");
        User user = RealmController.get().getUser();

        // The provider name is compared without regard to case, and ApiClient is configured for
        // that mode before ApiClient.get() is used below.
        boolean azure = "azure".equalsIgnoreCase(ident);
        ApiClient.configure(azure);

        // With no stored user, the authorization header is left as it was. An Azure user's JWT
        // token is passed as stored; other users get a bearer header built from the access token,
        // or a null header when they have none.
        if(user != null) {
            if(azure) {
                ApiClient.get().setNewAuthorizationHeader(user.getJwtToken(), true);
            } else if(user.getAccessToken() != null) {
                ApiClient.get().setNewAuthorizationHeader(NetworkUtils.bearerHeader(user.getAccessToken()), false);
            } else {
                ApiClient.get().setNewAuthorizationHeader(null, false);
            }
        }

        return azure;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public boolean isUpdateShown() {
        return updateShown;
    }

    public void setUpdateShown(boolean updateShown) {
        this.updateShown = updateShown;
    }

    public static class Builder {

        private Context context;
        private UpdateListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public AppUpdateChecker build() {
            return new AppUpdateChecker(context, listener);
        }

        /**
         * Runs the check at once, so the listener has to be set on the Builder before this call to
         * be notified.
         */
        public AppUpdateChecker buildAndCheck() {
            AppUpdateChecker appUpdateChecker = build();
            appUpdateChecker.setUpdateShown( appUpdateChecker.checkForUpdate() );
            return appUpdateChecker;
        }

        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface UpdateListener {
        void onUpdateAvailable(String updateUrl, String updateText);
    }
}
