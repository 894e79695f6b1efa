/*
 * Binds the views of the glass damage step 3 layout to the fields of
 * ReportDamageGlassStep3Fragment by looking up each id in source and casting it to the field's
 * type. Only the scroll view gets a touch listener, and it forwards to the fragment's onScroll
 * method. Eight of the input views are also gathered into viewsList. unbind() nulls every field,
 * detaches the listener, and throws on a second call.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.glass;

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

public class ReportDamageGlassStep3Fragment_ViewBinding implements Unbinder {
  private ReportDamageGlassStep3Fragment target;

  /**
   * Held only so unbind() can detach the scroll view's touch listener.
   */
  private View scrollViewTouchTarget;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageGlassStep3Fragment_ViewBinding(final ReportDamageGlassStep3Fragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method that depend on this view, for the
    // failure message when the id is absent.
    view = Utils.findRequiredView(source, R.id.report_damage_glass_step3_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_glass_step3_scroll_view, "field 'scrollView'", ScrollView.class);
    scrollViewTouchTarget = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The fragment's onScroll returns false, so the touch is passed on and the scroll view
        // still scrolls.
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step3_layout, "field 'mainLayout'", LinearLayout.class);
    target.contractGlazierToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step3_contract_glazier_toggle, "field 'contractGlazierToggle'", ToggleFormItem.class);
    target.insuredOwnerDamageItemsToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step3_insured_owner_damage_items_toggle, "field 'insuredOwnerDamageItemsToggle'", ToggleFormItem.class);
    target.insuredOwnerItemEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_glass_step3_insured_owner_item_edit_text, "field 'insuredOwnerItemEditText'", FloatingEditText.class);
    target.isDamageItemInsuredOnOtherPolicyToggle = Utils.findRequiredViewAsType(source, R.id.form_item_damage_glass_step3_is_damage_item_insured_on_other_policy_toggle, "field 'isDamageItemInsuredOnOtherPolicyToggle'", ToggleFormItem.class);
    target.policyNumberEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_glass_step3_policy_number_edit_text, "field 'policyNumberEditText'", FloatingEditText.class);
    target.insuranceCompanyEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step3_insurance_company_edit_text, "field 'insuranceCompanyEditText'", FloatingEditText.class);
    // The bank account title text is bound as a field, but it is not part of viewsList below.
    target.bankAccoutTitleText = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step3_bank_account_title_text, "field 'bankAccoutTitleText'", TextView.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step3_bank_account, "field 'bankAccount'", BankAccountInputView.class);
    target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step3_bank_name_edit_text, "field 'bankNameEditText'", FloatingEditText.class);
    // The order must match the fragment's @BindViews order, because FormValidator positions index
    // into this list.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_glass_step3_contract_glazier_toggle, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.report_damage_glass_step3_insured_owner_damage_items_toggle, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.form_item_damage_glass_step3_insured_owner_item_edit_text, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.form_item_damage_glass_step3_is_damage_item_insured_on_other_policy_toggle, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.form_item_damage_glass_step3_policy_number_edit_text, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.report_damage_glass_step3_insurance_company_edit_text, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.report_damage_glass_step3_bank_account, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.report_damage_glass_step3_bank_name_edit_text, "field 'viewsList'")
    );
  }

  @Override
  public void unbind() {
    ReportDamageGlassStep3Fragment target = this.target;
    // Once the first call has cleared target, a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the guard above trips on any later call.
    this.target = null;

    target.scrollView = null;
    target.mainLayout = null;
    target.contractGlazierToggle = null;
    target.insuredOwnerDamageItemsToggle = null;
    target.insuredOwnerItemEditText = null;
    target.isDamageItemInsuredOnOtherPolicyToggle = null;
    target.policyNumberEditText = null;
    target.insuranceCompanyEditText = null;
    target.bankAccoutTitleText = null;
    target.bankAccount = null;
    target.bankNameEditText = null;
    target.viewsList = null;

    // The anonymous listener captures target, so it is detached here so the scroll view no longer
    // refers to the fragment.
    scrollViewTouchTarget.setOnTouchListener(null);
    scrollViewTouchTarget = null;
  }
}
