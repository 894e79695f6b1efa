/*
 * Fills the profile screen and keeps the push notification setting in step with the server.
 * onCreate first sends a signed-out user to the registration message and stops there. Otherwise it
 * shows the stored push setting, then loads the profile asynchronously, and showProfile fills the
 * views from the result. The switch listener stores the new setting on the user in RealmController
 * at once, then registers or deletes the device. The device id saved on the user in
 * RealmController links the two branches: registering stores it, and deleting runs only while it
 * is set.
 */
package si.ralrorel.triglavskoda.ui.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.util.Date;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.model.pushNotifications.PushNotificationDevice;
import si.ralrorel.triglavskoda.data.api.model.pushNotifications.PushNotificationsRequest;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.Policy;
import si.ralrorel.triglavskoda.data.db.model.ProfileData;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadProfileCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.damage.RegistrationMessageActivity;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.DateTimeFormatEnum;
import si.ralrorel.triglavskoda.ui.profile.holder.PolicyViewHolder;
import si.ralrorel.triglavskoda.util.UiUtils;

/**
 * The signed-in user's profile: name, address, phone, last login and the policies with their end
 * dates, from the cached profile (GET profile when the cache is older than
 * TimeConstants.CACHE_VALIDITY_PERIOD). The switch turns push notifications on or off: the setting
 * is stored on the user and the device is registered with or deleted from the server. "Back"
 * (onCancel) closes the screen and "logout" (onAccept) signs the user out. A signed-out user gets
 * the registration message instead.
 */
public class UserProfileActivity extends BaseActivity implements AcceptCancelListener {

    /**
     * Bound by setContentView in onCreate; they must not be used before that call.
     */
    @BindView(R.id.user_profile_policy_container)
    LinearLayout policyContainer;
    @BindView(R.id.user_profile_name_static_text)
    TextView nameStaticTextView;
    @BindView(R.id.user_profile_name_text)
    TextView nameTextView;
    @BindView(R.id.user_profile_address_static_text)
    TextView addressStaticTextView;
    @BindView(R.id.user_profile_address_text)
    TextView addressTextView;
    @BindView(R.id.user_profile_phone_number_static_text)
    TextView phoneNumberStaticTextView;
    @BindView(R.id.user_profile_phone_number_text)
    TextView phoneNumberTextView;
    @BindView(R.id.user_profile_last_login_date_text)
    TextView lastLoginDateTextView;
    @BindView(R.id.user_profile_last_login_time_text)
    TextView lastLoginTimeTextView;
    @BindView(R.id.user_profile_push_toggle)
    SwitchCompat pushNotificationToggle;

    @Override
    public void onAccept() {
        // Wired as the accept action of showTwoNavigationButtons, which is the logout button here.
        logoutAfterDelay();
    }

    @Override
    public void onCancel() {
        finishWithTransition(ActivityTransitionType.SLIDE_BOTTOM);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through onCancel, so it closes with the same bottom slide as
        // the back button instead of the default finish.
        onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTrackingName(getString(R.string.profile_title));
        // BaseActivity.setContentView binds the fields through UserProfileActivity_ViewBinding.
        setContentView(R.layout.activity_user_profile);
        setTitleResId(R.string.profile_title);
        hideProfileImage();
        showTwoNavigationButtons(R.string.general_back, R.string.profile_logout, this);

        // Checked after setContentView and the navigation buttons, but before the toggle and the
        // load; the return keeps a signed-out user from starting either.
        if (!RealmController.get().isUserSignedIn()) {
            Intent intent = new Intent(this, RegistrationMessageActivity.class);
            intent.putExtra("si.ralrorel.triglavskoda.ui.damage.RedirectToDashboard", false);
            startWithTransition(intent, ActivityTransitionType.SLIDE_BOTTOM);
            finish();
            return;
        }

        User user = RealmController.get().getUser();
        // Set before the listener, so showing the stored value sends nothing.
        pushNotificationToggle.setChecked(user != null && user.isPushNotificationsSettingsEnabled());
        pushNotificationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onPushNotificationsToggled(isChecked);
            }
        });

        showLoadingDelayed(200);
        LoaderManager.getUserInformation(this, true, new OnLoadProfileCallback() {
            @Override
            public void onLoadProfileSuccess(ProfileData profileData) {
                hideLoading();
                // The load ends asynchronously, and the screen may already be closing by then, for
                // example after back or logout; its views are then left unfilled.
                if (!isFinishing()) {
                    showProfile(profileData);
                }
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                hideLoading();
                // Only the web login case differs from the failures on the resend verification
                // screen; each other type is shown as a general request error.
                switch (failureType) {
                    case WEB_LOGIN_NEEDED:
                        showWebLoginError();
                        break;
                    case NO_INTERNET:
                        showNoInternetError();
                        break;
                    default:
                        showRequestError();
                        break;
                }
            }
        }, true);
    }

    private void showProfile(ProfileData profileData) {
        // For example, name "A" with no surname gives "A"; with both missing, join returns null
        // and showValue hides the row.
        showValue(nameStaticTextView, nameTextView, join(" ", profileData.getName(), profileData.getSurname()));
        // Street "Street 1", postal code "1000" and postal address "Town" give "Street 1, 1000
        // Town"; without a street the result is just "1000 Town".
        showValue(addressStaticTextView, addressTextView, join(", ", profileData.getStreet(),
            join(" ", profileData.getPostalCode(), profileData.getPostalAddress())));
        showValue(phoneNumberStaticTextView, phoneNumberTextView, profileData.getMobileTelephoneNumber());

        // Without a last login, both views keep whatever the layout sets; the value is passed to
        // Date as epoch milliseconds.
        if (profileData.getLastLogin() != null) {
            Date lastLogin = new Date(profileData.getLastLogin());
            lastLoginDateTextView.setText(UiUtils.createDateFormat(this, DateTimeFormatEnum.GENERAL_DATE).format(lastLogin));
            lastLoginTimeTextView.setText(UiUtils.createDateFormat(this, DateTimeFormatEnum.GENERAL_TIME).format(lastLogin));
        }

        // Rows are cleared first, so each call builds the list from empty instead of appending to
        // earlier rows.
        policyContainer.removeAllViews();
        if (profileData.getPolicies() != null) {
            for (Policy policy : profileData.getPolicies()) {
                // Inflated with attachToRoot false so it gets the container's layout parameters,
                // and is then added once by addView below.
                View view = LayoutInflater.from(this).inflate(R.layout.profile_policy_vh_item, policyContainer, false);
                PolicyViewHolder holder = new PolicyViewHolder(view);
                holder.title.setText(policyTitle(policy));
                if (policy.getEndDate() != null) {
                    holder.endDate.setText(UiUtils.createDateFormat(this, DateTimeFormatEnum.GENERAL_DATE).format(new Date(policy.getEndDate())));
                } else {
                    // A policy without an end date shows the no-data placeholder instead of an
                    // empty field.
                    holder.endDate.setText(R.string.placeholder_no_data);
                }
                policyContainer.addView(view);
            }
        }
    }

    /**
     * The friendly name when there is one, else the policy name, followed by the policy number.
     */
    private static String policyTitle(Policy policy) {
        // A friendly name of "Car" and number "123" give "Car (123)". Without a friendly name, the
        // policy name is used. With neither name, the result is the bare number, or "" when that
        // is null.
        String name = policy.getName();
        if (policy.getFriendlyName() != null && UiUtils.isNonEmpty(policy.getFriendlyName().getName())) {
            name = policy.getFriendlyName().getName();
        }
        if (!UiUtils.isNonEmpty(name)) {
            // A null number gives "" rather than null; an empty one is returned as it is.
            return policy.getPolicyNumber() != null ? policy.getPolicyNumber() : "";
        }
        return UiUtils.isNonEmpty(policy.getPolicyNumber()) ? name + " (" + policy.getPolicyNumber() + ")" : name;
    }

    /**
     * A missing value hides both the label and the value.
     */
    private static void showValue(TextView label, TextView value, String text) {
        // Applies to both lines: the label and the value are hidden together, so no label is left
        // standing with an empty value.
        if (UiUtils.isNonEmpty(text)) {
            value.setText(text);
        } else {
            label.setVisibility(View.GONE);
            value.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null only when both parts are empty, so showValue treats the joined value as
     * missing; one empty part gives the other part without a separator.
     */
    private static String join(String separator, String first, String second) {
        if (!UiUtils.isNonEmpty(first)) {
            return UiUtils.isNonEmpty(second) ? second : null;
        }
        return UiUtils.isNonEmpty(second) ? first + separator + second : first;
    }

    /**
     * The setting is stored at once. Turning it on sends the FCM token kept in the default
     * SharedPreferences (as DashboardActivity does); turning it off deletes the registered device.
     * A failed request is ignored, as on the dashboard.
     */
    private void onPushNotificationsToggled(boolean enabled) {
        // Saved before any request, so the switch position is kept even when there is no token or
        // the server call fails.
        RealmController.get().saveUserPushNotificationsSetting(enabled);

        if (enabled) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            final String token = sharedPreferences.getString("si.ralrorel.triglavskoda.notifications.FcmRegistrationToken", null);
            // With no FCM token stored yet, nothing is sent, and the device id on the user stays
            // unchanged.
            if (token == null) {
                return;
            }
            LoaderManager.sendPushNotificationsSettings(this, new PushNotificationsRequest(new PushNotificationDevice(token)), new OnRequestCallback() {
                @Override
                public void onSuccess() {
                    // Keeping the token as the device id is what lets a later switch-off find a
                    // registration to delete.
                    RealmController.get().saveUserDevicePushNotificationId(token);
                }

                @Override
                public void onLoadFailure(FailureTypeEnum failureType) {
                }
            }, true);
        } else {
            User user = RealmController.get().getUser();
            // When no device is recorded, there is nothing registered to remove, so no request is
            // made.
            if (user == null || user.getDevicePushNotificationId() == null) {
                return;
            }
            LoaderManager.deletePushNotificationsSettings(this, new OnRequestCallback() {
                @Override
                public void onSuccess() {
                    // Cleared only after a successful delete; after a failed one the id stays, so
                    // the next switch-off tries again.
                    RealmController.get().saveUserDevicePushNotificationId(null);
                }

                @Override
                public void onLoadFailure(FailureTypeEnum failureType) {
                }
            });
        }
    }
}
