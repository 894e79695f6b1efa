/*
 * Binds FormStep1BaseFragment's identification and contact views, routes check-button clicks to
 * onCheckPolicy, and builds viewsList from six ids in a fixed order. Every field except
 * optionChooserView is required, so a layout missing one of them fails at construction. The option
 * chooser may be absent; it is then null and also left out of viewsList. unbind nulls every bound
 * field and the listener, and a second call throws.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.OptionChooserView;
import si.ralrorel.triglavskoda.ui.common.view.PolicyDataFormItem;

public class FormStep1BaseFragment_ViewBinding implements Unbinder {
    private FormStep1BaseFragment target;

    /**
     * Kept only so that unbind can remove its listener.
     */
    private View checkPolicyClickView;

    public FormStep1BaseFragment_ViewBinding(final FormStep1BaseFragment target, View source) {
        this.target = target;

        View view;
        target.identificationPolicyDropdown = Utils.findRequiredViewAsType(source, R.id.form_item_identification_info_policy_dropdown, "field 'identificationPolicyDropdown'", DropdownItemView.class);
        target.identificationPolicyIdEditText = Utils.findRequiredViewAsType(source, R.id.form_item_identification_info_policy_id_edit_text, "field 'identificationPolicyIdEditText'", FloatingEditText.class);
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.form_item_identification_info_name_edit_text, "field 'nameEditText'", FloatingEditText.class);
        target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.form_item_contact_info_phone_edit_text, "field 'phoneNumberEditText'", FloatingEditText.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.form_item_contact_info_email_edit_text, "field 'emailEditText'", FloatingEditText.class);
        // The description string goes into the exception thrown when the id is missing from
        // source.
        view = Utils.findRequiredView(source, R.id.form_item_identification_info_check_policy_button, "field 'checkPolicyButton' and method 'onCheckPolicy'");
        target.checkPolicyButton = Utils.castView(view, R.id.form_item_identification_info_check_policy_button, "field 'checkPolicyButton'", Button.class);
        checkPolicyClickView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. This adds to the
        // policyCheckInProgress guard inside onCheckPolicy.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckPolicy();
            }
        });
        target.identificationInlineErrorText = Utils.findRequiredViewAsType(source, R.id.form_item_identification_info_inline_error_text, "field 'identificationInlineErrorText'", TextView.class);
        target.policyDataFormItem = Utils.findRequiredViewAsType(source, R.id.form_item_identification_info_policy_data_view, "field 'policyDataFormItem'", PolicyDataFormItem.class);
        // Unlike the other fields, this view may be absent, and the field is then left null.
        target.optionChooserView = Utils.findOptionalViewAsType(source, R.id.report_damage_house_step1_option_chooser_view, "field 'optionChooserView'", OptionChooserView.class);
        // listFilteringNull drops any id missing from the layout, so the list holds five or six
        // views. For example, without the option chooser the phone field moves to index 0.
        // Validation indices still refer to this same list, so scrolling stays consistent.
        target.viewsList = Utils.listFilteringNull(new View[]{source.findViewById(R.id.report_damage_house_step1_option_chooser_view),
                source.findViewById(R.id.form_item_contact_info_phone_edit_text),
                source.findViewById(R.id.form_item_contact_info_email_edit_text),
                source.findViewById(R.id.form_item_identification_info_name_edit_text),
                source.findViewById(R.id.form_item_identification_info_policy_id_edit_text),
                source.findViewById(R.id.form_item_identification_info_policy_dropdown)});
    }

    @Override
    public void unbind() {
        FormStep1BaseFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.identificationPolicyDropdown = null;
        target.identificationPolicyIdEditText = null;
        target.nameEditText = null;
        target.phoneNumberEditText = null;
        target.emailEditText = null;
        target.checkPolicyButton = null;
        target.identificationInlineErrorText = null;
        target.policyDataFormItem = null;
        target.optionChooserView = null;
        // With viewsList null after unbinding, canNavigateBack returns false.
        target.viewsList = null;

        // Removing the listener stops the button from holding a listener that references the
        // fragment.
        checkPolicyClickView.setOnClickListener(null);
        checkPolicyClickView = null;
    }
}
