/*
 * Binds the Step 3 burglary fragment to its inflated layout. The constructor finds each required
 * view by id, casts it to the field's declared type, assigns it to the fragment, and forwards
 * touches on the scroll view to the fragment's onScroll. It also builds the fragment's viewsList
 * in the same order as the fragment's @BindViews ids, which canNavigateBack relies on when
 * indexing. unbind reverses this once, clearing the fields and the touch listener.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.burglary;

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

public class ReportDamageBurglaryStep3Fragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings have already been cleared.
   */
  private ReportDamageBurglaryStep3Fragment target;

  /**
   * The scroll view is the only view given a listener, so it is the only one kept for unbind.
   */
  private View viewScrollView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageBurglaryStep3Fragment_ViewBinding(
      final ReportDamageBurglaryStep3Fragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout lacks the id, so a renamed
    // or removed view fails at bind time.
    view = Utils.findRequiredView(source, R.id.report_damage_burglary_step3_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_burglary_step3_scroll_view, "field 'scrollView'", ScrollView.class);
    viewScrollView = view;
    // Returns onScroll's result, which is false in the fragment, so the touch is not consumed and
    // scrolling proceeds.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step3_layout, "field 'mainLayout'", LinearLayout.class);
    // findRequiredViewAsType combines the lookup and the type check, and throws if the view is
    // missing or is not a ToggleFormItem.
    target.insuredPlaceBurglaryToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step3_insurt_place_burglary_toggle, "field 'insuredPlaceBurglaryToggle'", ToggleFormItem.class);
    target.burglaryPlaceLockedToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step3_burglary_place_locked_toggle, "field 'burglaryPlaceLockedToggle'", ToggleFormItem.class);
    target.keysPlaceEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_burglary_step3_keys_place_edit_text, "field 'keysPlaceEditText'", FloatingEditText.class);
    target.insuredOwnerDamageItemsToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step3_insured_owner_damage_items_toggle, "field 'insuredOwnerDamageItemsToggle'", ToggleFormItem.class);
    target.insuredOwnerItemEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_burglary_step3_insured_owner_item_edit_text, "field 'insuredOwnerItemEditText'", FloatingEditText.class);
    target.isDamageItemInsuredOnOtherPolicyToggle = Utils.findRequiredViewAsType(source, R.id.form_item_damage_burglary_step3_is_damage_item_insured_on_other_policy_toggle, "field 'isDamageItemInsuredOnOtherPolicyToggle'", ToggleFormItem.class);
    target.policyNumberEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_burglary_step3_policy_number_edit_text, "field 'policyNumberEditText'", FloatingEditText.class);
    target.insuranceCompanyEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step3_insurance_company_edit_text, "field 'insuranceCompanyEditText'", FloatingEditText.class);
    // The bank account title is bound as a field but is not part of viewsList below.
    target.bankAccoutTitleText = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step3_bank_account_title_text, "field 'bankAccoutTitleText'", TextView.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step3_bank_account, "field 'bankAccount'", BankAccountInputView.class);
    target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step3_bank_name_edit_text, "field 'bankNameEditText'", FloatingEditText.class);
    // Ten views in the same order as the fragment's @BindViews ids. canNavigateBack turns
    // FormValidator's first invalid position into a view by indexing this list, so position 0 is
    // insuredPlaceBurglaryToggle and position 9 is bankNameEditText. listFilteringNull drops
    // nulls, but findRequiredView never returns null, so all ten are present.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_burglary_step3_insurt_place_burglary_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_burglary_step3_burglary_place_locked_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_burglary_step3_keys_place_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_burglary_step3_insured_owner_damage_items_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_burglary_step3_insured_owner_item_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_burglary_step3_is_damage_item_insured_on_other_policy_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_burglary_step3_policy_number_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_burglary_step3_insurance_company_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_burglary_step3_bank_account, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_burglary_step3_bank_name_edit_text, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageBurglaryStep3Fragment target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these fields sees null; canNavigateBack, for example,
    // finds viewsList null and returns false.
    target.scrollView = null;
    target.mainLayout = null;
    target.insuredPlaceBurglaryToggle = null;
    target.burglaryPlaceLockedToggle = null;
    target.keysPlaceEditText = null;
    target.insuredOwnerDamageItemsToggle = null;
    target.insuredOwnerItemEditText = null;
    target.isDamageItemInsuredOnOtherPolicyToggle = null;
    target.policyNumberEditText = null;
    target.insuranceCompanyEditText = null;
    target.bankAccoutTitleText = null;
    target.bankAccount = null;
    target.bankNameEditText = null;
    target.viewsList = null;

    // Detaching the listener removes the scroll view's reference, held through the anonymous
    // class, to the fragment.
    viewScrollView.setOnTouchListener(null);
    viewScrollView = null;
  }
}
