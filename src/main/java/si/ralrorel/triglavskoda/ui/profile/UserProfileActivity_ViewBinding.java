/*
 * Connects the profile screen's views to fields of a UserProfileActivity and later releases them.
 * The constructor first lets the base binding attach its own views. It then looks up each view by
 * ID in the given root and stores it on the activity. Unbind clears these fields and then hands
 * off to the base class, so it can run only once per binding.
 */
package si.ralrorel.triglavskoda.ui.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;

public class UserProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only until unbind; a null value marks the bindings as already cleared.
     */
    private UserProfileActivity target;

    public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
        // The base class binds its views before this class assigns any of its own fields.
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the field if the layout lacks the ID or holds a
        // view of another type, so a layout mismatch fails here rather than later.
        target.policyContainer = Utils.findRequiredViewAsType(source, R.id.user_profile_policy_container, "field 'policyContainer'", LinearLayout.class);
        target.nameStaticTextView = Utils.findRequiredViewAsType(source, R.id.user_profile_name_static_text, "field 'nameStaticTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.user_profile_name_text, "field 'nameTextView'", TextView.class);
        target.addressStaticTextView = Utils.findRequiredViewAsType(source, R.id.user_profile_address_static_text, "field 'addressStaticTextView'", TextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.user_profile_address_text, "field 'addressTextView'", TextView.class);
        target.phoneNumberStaticTextView = Utils.findRequiredViewAsType(source, R.id.user_profile_phone_number_static_text, "field 'phoneNumberStaticTextView'", TextView.class);
        target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.user_profile_phone_number_text, "field 'phoneNumberTextView'", TextView.class);
        target.lastLoginDateTextView = Utils.findRequiredViewAsType(source, R.id.user_profile_last_login_date_text, "field 'lastLoginDateTextView'", TextView.class);
        target.lastLoginTimeTextView = Utils.findRequiredViewAsType(source, R.id.user_profile_last_login_time_text, "field 'lastLoginTimeTextView'", TextView.class);
        target.pushNotificationToggle = Utils.findRequiredViewAsType(source, R.id.user_profile_push_toggle, "field 'pushNotificationToggle'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        UserProfileActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.policyContainer = null;
        target.nameStaticTextView = null;
        target.nameTextView = null;
        target.addressStaticTextView = null;
        target.addressTextView = null;
        target.phoneNumberStaticTextView = null;
        target.phoneNumberTextView = null;
        target.lastLoginDateTextView = null;
        target.lastLoginTimeTextView = null;
        target.pushNotificationToggle = null;

        // The base class clears its own bindings last, reversing the constructor's order.
        super.unbind();
    }
}
