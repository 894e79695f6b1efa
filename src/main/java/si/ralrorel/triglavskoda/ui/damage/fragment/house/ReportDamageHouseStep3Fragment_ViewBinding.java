/*
 * Connects a ReportDamageHouseStep3Fragment to the views of its layout. The constructor looks up
 * each required id, assigns the fragment's fields, and routes touches on the scroll view to the
 * fragment's onScroll; unbind clears those fields and removes that listener. Only the scroll view
 * is kept as a field here, because it is the one view given a listener and unbind still needs it
 * after the fragment's own reference is cleared. The view list is assembled in the same ten-id
 * order as the fragment's @BindViews list, including the two bank views that have no fields.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.house;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageHouseStep3Fragment_ViewBinding implements Unbinder {
  private ReportDamageHouseStep3Fragment target;

  /**
   * Kept so unbind can detach the touch listener after the fragment's scrollView field has been
   * set to null.
   */
  private View scrollTouchView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageHouseStep3Fragment_ViewBinding(final ReportDamageHouseStep3Fragment target,
      View source) {
    this.target = target;

    View view;
    // The scroll view is fetched as a plain View so the same object serves the field, the kept
    // reference and the listener; if the id is missing, binding throws with a message naming the
    // field and onScroll.
    view = Utils.findRequiredView(source, R.id.report_damage_house_step3_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_house_step3_scroll_view, "field 'scrollView'", ScrollView.class);
    scrollTouchView = view;
    // Every touch on the scroll view calls onScroll, whose false result lets the scroll view keep
    // handling the gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onScroll();
      }
    });
    // Each of these lookups throws if its id is absent or the view is not of the requested type.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step3_main_layout, "field 'mainLayout'", LinearLayout.class);
    target.otherPolicyToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step3_damaged_item_secured_other_policy_toggle, "field 'otherPolicyToggle'", ToggleFormItem.class);
    target.otherPolicyEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step3_damaged_item_secured_other_policy_edit_text, "field 'otherPolicyEditText'", FloatingEditText.class);
    target.otherCompanyToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step3_damaged_item_secured_other_company_toggle, "field 'otherCompanyToggle'", ToggleFormItem.class);
    target.otherCompanyEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step3_damaged_item_secured_other_company_edit_text, "field 'otherCompanyEditText'", FloatingEditText.class);
    target.reportDamageHouseStep3VatToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step3_vat_toggle, "field 'reportDamageHouseStep3VatToggle'", ToggleFormItem.class);
    target.reportDamageComputerStep3VatReimbursementPrcEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step3_vat_reimbursement_prc_edit_text, "field 'reportDamageComputerStep3VatReimbursementPrcEditText'", FloatingEditText.class);
    target.insuredOwnerDamageItemsToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step3_damaged_item_owner_toggle, "field 'insuredOwnerDamageItemsToggle'", ToggleFormItem.class);
    target.insuredOwnerItemEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step3_damaged_item_owner_edit_text, "field 'insuredOwnerItemEditText'", FloatingEditText.class);
    // Views already bound above are looked up again for the list, and the order decides which view
    // canNavigateBack maps an index back to.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_house_step3_damaged_item_owner_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step3_damaged_item_owner_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step3_damaged_item_secured_other_company_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step3_damaged_item_secured_other_company_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step3_damaged_item_secured_other_policy_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step3_damaged_item_secured_other_policy_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step3_bank_account, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step3_bank_name_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step3_vat_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_computer_step3_vat_reimbursement_prc_edit_text, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageHouseStep3Fragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's canNavigateBack sees a null viewsList and returns false.
    target.scrollView = null;
    target.mainLayout = null;
    target.otherPolicyToggle = null;
    target.otherPolicyEditText = null;
    target.otherCompanyToggle = null;
    target.otherCompanyEditText = null;
    target.reportDamageHouseStep3VatToggle = null;
    target.reportDamageComputerStep3VatReimbursementPrcEditText = null;
    target.insuredOwnerDamageItemsToggle = null;
    target.insuredOwnerItemEditText = null;
    target.viewsList = null;

    // The listener is detached through the kept reference, since the fragment's scrollView field
    // is already null.
    scrollTouchView.setOnTouchListener(null);
    scrollTouchView = null;
  }
}
