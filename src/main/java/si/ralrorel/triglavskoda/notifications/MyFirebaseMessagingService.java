/*
 * Turns Firebase Cloud Messaging data messages into system notifications, and saves each refreshed
 * registration token. onMessageReceived reads the "message" and "reportId" entries from the data
 * payload. It shows a notification only when the default Realm holds at least one User.
 * showReportNotification builds a notification whose tap opens AppOpenedActivity, with the report
 * ID in the intent extras. onNewToken passes new tokens to storeRegistrationToken, which keeps the
 * latest one in the default SharedPreferences.
 */
package si.ralrorel.triglavskoda.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.realm.Realm;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.ui.AppOpenedActivity;

/**
 * Handles received push notifications.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "FireBase Messaging onMessageReceived: START");

        // Messages with no data payload, or an empty one, are ignored here and produce no
        // notification.
        if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            String message = remoteMessage.getData().get("message");
            String reportId = remoteMessage.getData().get("reportId");

            // The Realm is opened only to check for a stored User. Pushes that arrive while no
            // user is saved locally are dropped.
            Realm realm = Realm.getDefaultInstance();
            User user = realm.where(User.class).findFirst();
            if (user != null) {
                showReportNotification(message, reportId);
            }
            realm.close();

            Log.d("MyFirebaseMsgService", "FireBase Messaging onMessageReceived: END");
        }
    }

    /**
     * Firebase calls this when the registration token changes. Each new value overwrites the
     * stored one.
     */
    @Override
    public void onNewToken(String s) {
        Log.d("MyFirebaseMsgService", "Refreshed FireBase Messaging token");
        storeRegistrationToken(s);
    }

    private void showReportNotification(String message, String reportId) {
        if (reportId == null || reportId.isEmpty() || message == null || message.isEmpty()) {
            // Both a report ID and a message are required to show the notification.
            return;
        }

        // Create the intent that will be triggered when the notification is clicked.
        Intent intent = new Intent(this, AppOpenedActivity.class);
        // These two keys are the contract with the screen opened on tap, so renaming them breaks
        // push handling there.
        Bundle notificationExtras = new Bundle();
        notificationExtras.putBoolean("si.ralrorel.triglavskoda.PushReceived", true);
        notificationExtras.putString("si.ralrorel.triglavskoda.gcm.ReportId", reportId);
        intent.putExtras(notificationExtras);
        // CLEAR_TOP makes a running AppOpenedActivity come to the top, removing any activities
        // above it, instead of stacking another copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Use reportId as the PendingIntent request code and as the notification ID.
        Integer notificationId = Integer.parseInt(reportId);
        // reportId must be a decimal integer, because parseInt throws on anything else. For
        // example, "42" gives request code and notification ID 42. Different request codes keep
        // the PendingIntents of different reports apart. ONE_SHOT lets each one fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The builder starts without a channel. On Android O and later, the channel ID is added
        // below. A priority of 2 is the compat maximum, which pre-O devices use for ranking.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.red))
                        .setContentTitle(getString(R.string.general_app_name))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setPriority(2)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message)
                                .setBigContentTitle(getString(R.string.general_app_name)));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel that already exists does not change its importance. AdSplashActivity
        // registers the same channel ID with IMPORTANCE_LOW, so whichever screen creates it first
        // decides its importance.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){

            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.general_app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);

            notificationBuilder.setChannelId(channelId);
        }

        // Because the report ID is reused as the notification ID, a second push for the same
        // report replaces the earlier notification.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Null or empty tokens are skipped. apply() writes to disk in the background and replaces any
     * earlier token under the same key.
     */
    private void storeRegistrationToken(String token) {
        if (token == null || token.isEmpty()) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("si.ralrorel.triglavskoda.notifications.FcmRegistrationToken", token).apply();
    }
}
