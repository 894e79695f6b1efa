/*
 * Binds the animal damage step-three layout to ReportDamageAnimalStep3Fragment. It looks up each
 * required view, casts it to the field's type, forwards scroll view touches to onScroll and builds
 * the list of views checked on validation. unbind undoes all of it once and throws on a second
 * call.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.animal;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;

public class ReportDamageAnimalStep3Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private ReportDamageAnimalStep3Fragment target;

  /**
   * Held only so unbind can remove the touch listener.
   */
  private View boundScrollView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageAnimalStep3Fragment_ViewBinding(final ReportDamageAnimalStep3Fragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.report_damage_animal_step3_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_animal_step3_scroll_view, "field 'scrollView'", ScrollView.class);
    boundScrollView = view;
    // onScroll's return value is passed straight back, so a false from it lets the scroll view
    // keep handling the touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_animal_step3_layout, "field 'mainLayout'", LinearLayout.class);
    target.accidentTypeDropdown = Utils.findRequiredViewAsType(source, R.id.report_damage_animal_step3_accident_type_dropdown, "field 'accidentTypeDropdown'", DropdownItemView.class);
    target.formItemDamageDescriptionTitleText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_description_title_text, "field 'formItemDamageDescriptionTitleText'", TextView.class);
    // findRequiredViewAsType fails when the found view is not an EditText.
    target.formItemDamageDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_description_edit_text, "field 'formItemDamageDescriptionEditText'", EditText.class);
    target.bankAccoutTitleText = Utils.findRequiredViewAsType(source, R.id.report_damage_animal_step3_bank_account_title_text, "field 'bankAccoutTitleText'", TextView.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.report_damage_animal_step3_bank_account, "field 'bankAccount'", BankAccountInputView.class);
    target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_animal_step3_bank_name_edit_text, "field 'bankNameEditText'", FloatingEditText.class);
    // Uses the same four ids in the same order as @BindViews, so positions from FormValidator map
    // to the same fields. The dropdown, bank account and bank name are also held in their own
    // fields.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_animal_step3_accident_type_dropdown, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_description_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_animal_step3_bank_account, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_animal_step3_bank_name_edit_text, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageAnimalStep3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mainLayout = null;
    target.accidentTypeDropdown = null;
    target.formItemDamageDescriptionTitleText = null;
    target.formItemDamageDescriptionEditText = null;
    target.bankAccoutTitleText = null;
    target.bankAccount = null;
    target.bankNameEditText = null;
    target.viewsList = null;

    // Clearing the listener stops the scroll view from reaching the released fragment through the
    // anonymous class.
    boundScrollView.setOnTouchListener(null);
    boundScrollView = null;
  }
}
