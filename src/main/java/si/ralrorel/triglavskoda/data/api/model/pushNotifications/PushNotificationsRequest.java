/*
 * Request body wrapping one PushNotificationDevice; the no-argument constructor leaves the device
 * null until the setter is called, while the other constructor sets it directly.
 */
package si.ralrorel.triglavskoda.data.api.model.pushNotifications;

public class PushNotificationsRequest {

    private PushNotificationDevice device;

    public PushNotificationsRequest() {

    }

    public PushNotificationDevice getPushNotificationDevice() {
        return device;
    }

    public void setPushNotificationDevice(PushNotificationDevice device) {
        this.device = device;
    }

    public PushNotificationsRequest(PushNotificationDevice device) {
        this.device = device;
    }

}
