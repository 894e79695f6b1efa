/*
 * Connects the annotated fields of ReportDamageMachineStep3Fragment to views in an inflated layout
 * and later releases them. The constructor looks up each view by id, and Utils.findRequired*
 * throws if an id is missing or the view has the wrong type. It then fills viewsList with the same
 * eight views in annotation order and routes the scroll view's touch events to onScroll. unbind
 * nulls every field and removes that listener, and it may run only once.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.machine;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageMachineStep3Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which doubles as the marker that the bindings are gone.
   */
  private ReportDamageMachineStep3Fragment target;

  /**
   * Keeps the scroll view so unbind can remove the touch listener set on it.
   */
  private View view;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageMachineStep3Fragment_ViewBinding(final ReportDamageMachineStep3Fragment target,
      View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step3_layout, "field 'mainLayout'", LinearLayout.class);
    // The scroll view is looked up once and used both for the field and for the listener. The
    // description string names both uses so that a lookup failure says what depended on the view.
    view = Utils.findRequiredView(source, R.id.report_damage_machine_step3_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_machine_step3_scroll_view, "field 'scrollView'", ScrollView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Every touch event is forwarded, and onScroll's false return means the ScrollView still
        // receives the event.
        return target.onScroll();
      }
    });
    target.report_damage_damage_machine_step3_contract_toggle = Utils.findRequiredViewAsType(source, R.id.report_damage_damage_machine_step3_contract_toggle, "field 'report_damage_damage_machine_step3_contract_toggle'", ToggleFormItem.class);
    target.reportInsuredOwnerDamageItemsSameToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step3_insured_owner_damage_items, "field 'reportInsuredOwnerDamageItemsSameToggle'", ToggleFormItem.class);
    target.accidentInsuranceOwnerDamageItemEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_machine_step3_insured_owner_item_edit_text, "field 'accidentInsuranceOwnerDamageItemEditText'", FloatingEditText.class);
    target.reportIsDamageItemInsuredOnOtherPolicySameToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step3_is_damage_item_insured_on_other_policy, "field 'reportIsDamageItemInsuredOnOtherPolicySameToggle'", ToggleFormItem.class);
    target.damagedItemForeignInsuredTextEditText = Utils.findRequiredViewAsType(source, R.id.form_item_accident_is_damage_item_insured_on_other_policy_edit_text, "field 'damagedItemForeignInsuredTextEditText'", FloatingEditText.class);
    target.accidentIsDamageItemInsuredOnOtherPolicyEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step3_foreign_insured_edit_text, "field 'accidentIsDamageItemInsuredOnOtherPolicyEditText'", FloatingEditText.class);
    target.bankAccoutTitleText = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step3_bank_account_title_text, "field 'bankAccoutTitleText'", TextView.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step3_bank_account, "field 'bankAccount'", BankAccountInputView.class);
    target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step3_bank_name_edit_text, "field 'bankNameEditText'", FloatingEditText.class);
    // Views appear in the same order as the ids in @BindViews, so the positions returned by
    // FormValidator index correctly into this list. Because findRequiredView throws when a view is
    // missing, the null filter never shortens the list here.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_damage_machine_step3_contract_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_machine_step3_insured_owner_damage_items, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_machine_step3_insured_owner_item_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_machine_step3_is_damage_item_insured_on_other_policy, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_accident_is_damage_item_insured_on_other_policy_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_machine_step3_foreign_insured_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_machine_step3_bank_account, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_machine_step3_bank_name_edit_text, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageMachineStep3Fragment target = this.target;
    // A second call fails loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call hits the check above.
    this.target = null;

    // The fields are nulled so the fragment holds no views after they are released; this is why
    // the fragment checks viewsList for null.
    target.mainLayout = null;
    target.scrollView = null;
    target.report_damage_damage_machine_step3_contract_toggle = null;
    target.reportInsuredOwnerDamageItemsSameToggle = null;
    target.accidentInsuranceOwnerDamageItemEditText = null;
    target.reportIsDamageItemInsuredOnOtherPolicySameToggle = null;
    target.damagedItemForeignInsuredTextEditText = null;
    target.accidentIsDamageItemInsuredOnOtherPolicyEditText = null;
    target.bankAccoutTitleText = null;
    target.bankAccount = null;
    target.bankNameEditText = null;
    target.viewsList = null;

    // Removing the listener drops the anonymous class's reference to the fragment from the view.
    view.setOnTouchListener(null);
    view = null;
  }
}
