/*
 * Device entry for push-notification registration, made of the device's notification ID and a
 * device type string.
 */
package si.ralrorel.triglavskoda.data.api.model.pushNotifications;

public class PushNotificationDevice {

    private String devicePushNotificationId;
    private String deviceTypeEnum;

    public PushNotificationDevice(String devicePushNotificationId) {
        this.devicePushNotificationId = devicePushNotificationId;
        // The device type is fixed to ANDROID at construction; only the setter can change it
        // afterwards.
        this.deviceTypeEnum = "ANDROID";
    }

    public String getDevicePushNotificationId() {
        return devicePushNotificationId;
    }

    public String getDeviceTypeEnum() {
        return deviceTypeEnum;
    }

    public void setDevicePushNotificationId(String devicePushNotificationId) {
        this.devicePushNotificationId = devicePushNotificationId;
    }

    public void setDeviceTypeEnum(String deviceTypeEnum) {
        this.deviceTypeEnum = deviceTypeEnum;
    }

}
