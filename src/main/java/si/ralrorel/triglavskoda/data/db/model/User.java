/*
 * Realm-stored record of one account's sign-in state: username, password, refresh, access, JWT and
 * extra identity-proofing tokens, pin, push device id, and flags for email verification, terms
 * acceptance, finished login flow and push settings. Most members are plain accessors. Two checks
 * are derived rather than stored: isLoged looks only at the pin, and isDevicePushNotificationIdSet
 * looks only at the push id. Since the class extends RealmObject, a managed instance must be
 * changed inside a Realm write transaction.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;

public class User extends RealmObject {

    private String username;

    private String password;

    private String refreshToken;

    private String accessToken;

    private boolean emailVerified;

    private String pin;

    private String jwtToken;

    private String devicePushNotificationId;

    private boolean latestTosAccepted;

    /**
     * Boxed Boolean that starts as false on new instances; the setter takes a primitive, so values
     * written through it are never null.
     */
    private Boolean b2cAccount = false;

    /**
     * Starts false, so an account counts as mid-login until setCompletedLoginFlow(true) is called.
     */
    private boolean completedLoginFlow = false;

    private boolean isPushNotificationsSettingsEnabled;

    public boolean isDevicePushNotificationIdSet() {
        // Treats null and "" alike, so an id cleared to "" reads as not set.
        return devicePushNotificationId != null && !devicePushNotificationId.isEmpty();
    }

    public String getExtraIdentityProofingToken() {
        return extraIdentityProofingToken;
    }

    public void setExtraIdentityProofingToken(final String extraIdentityProofingToken) {
        this.extraIdentityProofingToken = extraIdentityProofingToken;
    }

    /**
     * Persisted like the other fields even though it is declared below its accessors.
     */
    private String extraIdentityProofingToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(final String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(final String pin) {
        this.pin = pin;
    }

    /**
     * True whenever the pin is non-null, even an empty pin ""; tokens and flags are not checked,
     * so setting the pin to null is what makes this false.
     */
    public boolean isLoged() {
        return pin != null;
    }

    public boolean isB2cAccount() {
        return b2cAccount;
    }

    public void setB2cAccount(final boolean b2cAccount) {
        this.b2cAccount = b2cAccount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(final String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setEmailVerified(final boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setDevicePushNotificationId(final String devicePushNotificationId) {
        this.devicePushNotificationId = devicePushNotificationId;
    }

    public String getDevicePushNotificationId() {
        return devicePushNotificationId;
    }

    public void setPushNotificationsSettingsEnabled(final boolean pushNotificationsSettingsEnabled) {
        isPushNotificationsSettingsEnabled = pushNotificationsSettingsEnabled;
    }

    public boolean isPushNotificationsSettingsEnabled() {
        return isPushNotificationsSettingsEnabled;
    }

    public void setLatestTosAccepted(final boolean isAccepted) {
        this.latestTosAccepted = isAccepted;
    }

    public boolean isLatestTosAccepted() {
        return latestTosAccepted;
    }

    public boolean isCompletedLoginFlow() {
        return completedLoginFlow;
    }

    public void setCompletedLoginFlow(final boolean completedLoginFlow) {
        this.completedLoginFlow = completedLoginFlow;
    }
}
