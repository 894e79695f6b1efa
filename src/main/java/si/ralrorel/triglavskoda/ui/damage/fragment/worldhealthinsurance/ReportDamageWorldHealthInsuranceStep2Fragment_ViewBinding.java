/*
 * Binds the second-step fragment's fields to views found under a root view, attaches touch
 * listeners that forward to onScroll and onEditTextTouch, and builds viewsList from five required
 * views. It has no superclass binding, so unbind clears every field and both listeners itself. The
 * two source fields are used only to detach those listeners in unbind.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.DateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DateFromToFormItem;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;

public class ReportDamageWorldHealthInsuranceStep2Fragment_ViewBinding implements Unbinder {
  private ReportDamageWorldHealthInsuranceStep2Fragment target;

  private View scrollViewSource;

  private View editTextSource;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageWorldHealthInsuranceStep2Fragment_ViewBinding(
      final ReportDamageWorldHealthInsuranceStep2Fragment target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_world_health_insurance_step2_layout, "field 'mainLayout'", LinearLayout.class);
    View view;
    // Every lookup is required, so a missing id throws at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.report_world_health_insurance_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_world_health_insurance_step2_scroll_view, "field 'scrollView'", ScrollView.class);
    scrollViewSource = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScroll();
      }
    });
    target.purposeEditText = Utils.findRequiredViewAsType(source, R.id.form_item_data_treatment_abroad_step2_purpose_edit_text, "field 'purposeEditText'", FloatingEditText.class);
    target.dateFromToFormItem = Utils.findRequiredViewAsType(source, R.id.report_data_treatment_abroad_step2_date_from_to_item, "field 'dateFromToFormItem'", DateFromToFormItem.class);
    target.countryOfIllnessDropdown = Utils.findRequiredViewAsType(source, R.id.report_data_treatment_abroad_step2_country_of_illness_dropdown, "field 'countryOfIllnessDropdown'", DropdownItemView.class);
    target.dateOfIllness = Utils.findRequiredViewAsType(source, R.id.report_data_treatment_abroad_step2_date_of_illness_item, "field 'dateOfIllness'", DateFormItem.class);
    target.accidentDescriptionTitleText = Utils.findRequiredViewAsType(source, R.id.form_item_accident_description_title_text, "field 'accidentDescriptionTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.form_item_accident_description_edit_text, "field 'accidentDescriptionEditText' and method 'onEditTextTouch'");
    target.accidentDescriptionEditText = Utils.castView(view, R.id.form_item_accident_description_edit_text, "field 'accidentDescriptionEditText'", EditText.class);
    editTextSource = view;
    // Passes both the view and the event on, since onEditTextTouch needs the action to release the
    // parent on ACTION_UP.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onEditTextTouch(p0, p1);
      }
    });
    // This order matches the BindViews order in the fragment, which matters because validation
    // reports invalid views by index. Each entry comes from findRequiredView, so the list holds
    // all five views. The description field appears both here and as accidentDescriptionEditText.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.form_item_data_treatment_abroad_step2_purpose_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_data_treatment_abroad_step2_date_from_to_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_data_treatment_abroad_step2_country_of_illness_dropdown, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_data_treatment_abroad_step2_date_of_illness_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_accident_description_edit_text, "field 'viewsList'")
);
  }

  @Override
  public void unbind() {
    ReportDamageWorldHealthInsuranceStep2Fragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.scrollView = null;
    target.purposeEditText = null;
    target.dateFromToFormItem = null;
    target.countryOfIllnessDropdown = null;
    target.dateOfIllness = null;
    target.accidentDescriptionTitleText = null;
    target.accidentDescriptionEditText = null;
    // After this the fragment's canNavigateBack returns false, since it checks viewsList for null.
    target.viewsList = null;

    // Listeners are removed through the kept source views, because the fragment fields that point
    // at the same views are already null.
    scrollViewSource.setOnTouchListener(null);
    scrollViewSource = null;
    editTextSource.setOnTouchListener(null);
    editTextSource = null;
  }
}
