/*
 * Wires the views of the car damage report's first step into ReportDamageCarStep1Fragment and
 * detaches them again. The constructor looks up each view by id in the inflated root and assigns
 * it to the fragment's fields. It also hooks the check-policy button and the scroll view to the
 * fragment's handlers. unbind reverses all of this and throws if called a second time, so it must
 * run at most once per binding.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.car;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.OptionChooserView;
import si.ralrorel.triglavskoda.ui.common.view.PolicyDataFormItem;

public class ReportDamageCarStep1Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  private ReportDamageCarStep1Fragment target;

  /**
   * Kept only so unbind can remove the click listener installed on this view.
   */
  private View checkPolicyClickView;

  /**
   * Kept only so unbind can remove the touch listener installed on the scroll view.
   */
  private View scrollTouchView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageCarStep1Fragment_ViewBinding(final ReportDamageCarStep1Fragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent from
    // the layout or the view has the wrong type, so a layout change fails at bind time instead of
    // later.
    target.carReportTypeChooser = Utils.findRequiredViewAsType(source, R.id.report_damage_car_step1_type_option_view, "field 'carReportTypeChooser'", OptionChooserView.class);
    target.identificationPolicyDropdown = Utils.findRequiredViewAsType(source, R.id.form_item_identification_info_policy_dropdown, "field 'identificationPolicyDropdown'", DropdownItemView.class);
    target.identificationPolicyIdEditText = Utils.findRequiredViewAsType(source, R.id.form_item_identification_info_policy_id_edit_text, "field 'identificationPolicyIdEditText'", FloatingEditText.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.form_item_identification_info_name_edit_text, "field 'nameEditText'", FloatingEditText.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.form_item_contact_info_phone_edit_text, "field 'phoneNumberEditText'", FloatingEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.form_item_contact_info_email_edit_text, "field 'emailEditText'", FloatingEditText.class);
    view = Utils.findRequiredView(source, R.id.form_item_identification_info_check_policy_button, "field 'checkPolicyButton' and method 'onCheckPolicy'");
    target.checkPolicyButton = Utils.castView(view, R.id.form_item_identification_info_check_policy_button, "field 'checkPolicyButton'", Button.class);
    checkPolicyClickView = view;
    // The debouncing listener ignores clicks that come too closely after an earlier one, so a
    // rapid double tap calls onCheckPolicy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckPolicy();
      }
    });
    target.policyDataFormItem = Utils.findRequiredViewAsType(source, R.id.form_item_identification_info_policy_data_view, "field 'policyDataFormItem'", PolicyDataFormItem.class);
    target.identificationInlineErrorText = Utils.findRequiredViewAsType(source, R.id.form_item_identification_info_inline_error_text, "field 'identificationInlineErrorText'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_car_step1_layout, "field 'mainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.report_damage_car_step1_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_car_step1_scroll_view, "field 'scrollView'", ScrollView.class);
    scrollTouchView = view;
    // Every touch event on the scroll view is forwarded, not only scroll gestures; the fragment's
    // return value decides whether the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onScroll();
      }
    });
    // The list order is name, email, phone, policy id, policy dropdown, which differs from the
    // field order above; anything indexing into viewsList sees this order. listFilteringNull drops
    // null entries, though required lookups never yield null.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.form_item_identification_info_name_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_contact_info_email_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_contact_info_phone_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_identification_info_policy_id_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_identification_info_policy_dropdown, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageCarStep1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carReportTypeChooser = null;
    target.identificationPolicyDropdown = null;
    target.identificationPolicyIdEditText = null;
    target.nameEditText = null;
    target.phoneNumberEditText = null;
    target.emailEditText = null;
    target.checkPolicyButton = null;
    target.policyDataFormItem = null;
    target.identificationInlineErrorText = null;
    target.mainLayout = null;
    target.scrollView = null;
    target.viewsList = null;

    // Removing the listeners drops the anonymous classes that still reference the fragment, so the
    // views no longer keep it reachable after unbinding.
    checkPolicyClickView.setOnClickListener(null);
    checkPolicyClickView = null;
    scrollTouchView.setOnTouchListener(null);
    scrollTouchView = null;
  }
}
