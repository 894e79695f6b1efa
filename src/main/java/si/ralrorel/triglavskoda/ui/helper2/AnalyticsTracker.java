/*
 * Sends Google Analytics hits through the app-wide Tracker obtained from App.getInstance().
 * trackScreen records a screen view and stores its name, which every later event uses as its
 * category, so events sent before the first trackScreen carry a null category.
 */
package si.ralrorel.triglavskoda.ui.helper2;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import si.ralrorel.triglavskoda.App;

public class AnalyticsTracker {

    private static final String logTag = "b";

    private static boolean debugEnabled;

    private static String screenName;

    public static void sendEvent(String action, String label) {
        sendHit(screenName, action, label);
    }

    /**
     * The label is the text form of the flag, so true is sent as "true".
     */
    public static void sendBooleanEvent(String action, boolean state) {
        sendHit(screenName, action, String.valueOf(state));
    }

    public static void sendCategoryEvent(String action) {
        sendHit(screenName, action, null);
    }

    private static void sendHit(String category, String action, String label) {

        if (debugEnabled) {

            Log.d(logTag, String.format("Sending category '%s', action '%s', label: '%s'", category, action, label));
        }

        HitBuilders.EventBuilder hitBuilder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);

        // A null label, as sent by sendCategoryEvent, leaves the label unset instead of being
        // passed to the builder.
        if (label != null) {
            hitBuilder.setLabel(label);
        }

        Tracker tracker = App.getInstance().getTracker();
        tracker.send(hitBuilder.build());
    }

    public static void trackScreen(String screenName) {

        AnalyticsTracker.screenName = screenName;

        if (debugEnabled) {
            Log.d(logTag, "Sending screen: " + screenName);
        }

        Tracker tracker = App.getInstance().getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder()
                .build());
    }

}
