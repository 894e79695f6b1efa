package si.ralrorel.triglavskoda.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * Identifies this installation to the SSO server. The id is made once and kept in the default
 * SharedPreferences.
 */
public class DeviceInfo {
    private static final String DEVICE_ID_KEY = "si.ralrorel.triglavskoda.util.DeviceId";

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public UUID getDeviceId() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String deviceId = preferences.getString(DEVICE_ID_KEY, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID_KEY, deviceId).apply();
        }
        return UUID.fromString(deviceId);
    }
}
