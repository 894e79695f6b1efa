/*
 * Connects ReportDamageComputerStep3Fragment to its inflated layout. The constructor looks up
 * every required view id in the source view, checks its type, and assigns it into the fragment's
 * package-visible fields. It also installs a touch listener that forwards to the fragment's
 * onScroll, and builds viewsList from nine ids in the declared order. unbind reverses all of this
 * once: it nulls every field and removes the touch listener, and any second call throws.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.computer;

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

public class ReportDamageComputerStep3Fragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the fragment's fields. A null value means the binding has
   * already been released.
   */
  private ReportDamageComputerStep3Fragment target;

  /**
   * Stored so that unbind can detach the touch listener from the scroll view.
   */
  private View touchView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageComputerStep3Fragment_ViewBinding(final ReportDamageComputerStep3Fragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text is used in that error message.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step3_layout, "field 'mainLayout'", LinearLayout.class);
    // The scroll view is fetched once as a plain View because it serves both as a field and as the
    // source of touch events; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.report_damage_computer_step3_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_computer_step3_scroll_view, "field 'scrollView'", ScrollView.class);
    touchView = view;
    // Every touch event on the scroll view, whatever its action, goes to onScroll, and its return
    // value decides whether the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onScroll();
      }
    });
    target.reportInsuredOwnerDamageItemsSameToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step3_insured_owner_damage_items, "field 'reportInsuredOwnerDamageItemsSameToggle'", ToggleFormItem.class);
    target.accidentInsuranceOwnerDamageItemEditText = Utils.findRequiredViewAsType(source, R.id.form_item_accident_insured_owner_damage_item_edit_text, "field 'accidentInsuranceOwnerDamageItemEditText'", FloatingEditText.class);
    target.reportIsDamageItemInsuredOnOtherPolicySameToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step3_is_damage_item_insured_on_other_policy, "field 'reportIsDamageItemInsuredOnOtherPolicySameToggle'", ToggleFormItem.class);
    target.accidentIsDamageItemInsuredOnOtherPolicyEditText = Utils.findRequiredViewAsType(source, R.id.form_item_accident_is_damage_item_insured_on_other_policy_edit_text, "field 'accidentIsDamageItemInsuredOnOtherPolicyEditText'", FloatingEditText.class);
    target.damagedItemForeignInsuredTextEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step3_foreign_insured_edit_text, "field 'damagedItemForeignInsuredTextEditText'", FloatingEditText.class);
    target.bankAccoutTitleText = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step3_bank_account_title_text, "field 'bankAccoutTitleText'", TextView.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step3_bank_account, "field 'bankAccount'", BankAccountInputView.class);
    target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step3_bank_name_edit_text, "field 'bankNameEditText'", FloatingEditText.class);
    target.reportVatGroupSameToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step3_vat_recovery, "field 'reportVatGroupSameToggle'", ToggleFormItem.class);
    target.reportVatRecoveryEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step3_vat_recovery_edit_text, "field 'reportVatRecoveryEditText'", FloatingEditText.class);
    // Each id goes through findRequiredView, which throws when a view is missing, so all nine
    // views end up in the list. The order matches the fragment's annotation, which the fragment
    // relies on when it turns a validator index back into a view.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_computer_step3_insured_owner_damage_items, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_accident_insured_owner_damage_item_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_computer_step3_is_damage_item_insured_on_other_policy, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_accident_is_damage_item_insured_on_other_policy_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_computer_step3_foreign_insured_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_computer_step3_bank_account, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_computer_step3_bank_name_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_computer_step3_vat_recovery, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_computer_step3_vat_recovery_edit_text, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageComputerStep3Fragment target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the released state is recorded first.
    this.target = null;

    // After this, the fragment holds no views from the old layout, and canNavigateBack returns
    // false because viewsList is null.
    target.mainLayout = null;
    target.scrollView = null;
    target.reportInsuredOwnerDamageItemsSameToggle = null;
    target.accidentInsuranceOwnerDamageItemEditText = null;
    target.reportIsDamageItemInsuredOnOtherPolicySameToggle = null;
    target.accidentIsDamageItemInsuredOnOtherPolicyEditText = null;
    target.damagedItemForeignInsuredTextEditText = null;
    target.bankAccoutTitleText = null;
    target.bankAccount = null;
    target.bankNameEditText = null;
    target.reportVatGroupSameToggle = null;
    target.reportVatRecoveryEditText = null;
    target.viewsList = null;

    // Removing the listener drops the scroll view's reference to the fragment through the
    // anonymous listener.
    touchView.setOnTouchListener(null);
    touchView = null;
  }
}
