/*
 * Binds ReportAccidentInsuranceStep4Fragment to its inflated layout. The constructor looks up each
 * view by id, casts it and stores it into the fragment's fields. It also routes touches on the
 * scroll view to onScroll. viewsList is built from three required views, including the marketing
 * toggle, which has no field of its own. unbind clears all of this and may run only once.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportAccidentInsuranceStep4Fragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private ReportAccidentInsuranceStep4Fragment target;

  /**
   * Kept so unbind can still detach the touch listener after the fragment's scrollView field is
   * nulled.
   */
  private View boundScrollView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportAccidentInsuranceStep4Fragment_ViewBinding(final ReportAccidentInsuranceStep4Fragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.disclosureLegalToggle = Utils.findRequiredViewAsType(source, R.id.form_item_disclosure_legal_toggle_view, "field 'disclosureLegalToggle'", ToggleFormItem.class);
    view = Utils.findRequiredView(source, R.id.report_accident_insurance_step4_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_accident_insurance_step4_scroll_view, "field 'scrollView'", ScrollView.class);
    boundScrollView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // onScroll always returns false, so the touch is not consumed and the ScrollView still
        // handles it.
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_accident_insurance_step4_layout, "field 'mainLayout'", LinearLayout.class);
    target.communicationFormItem = Utils.findRequiredViewAsType(source, R.id.report_accident_insurance_step4_communication_item, "field 'communicationFormItem'", CommunicationFormItem.class);
    // The order here matches the annotation and fixes the positions used in validation;
    // listFilteringNull drops null entries from the list.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_accident_insurance_step4_communication_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_legal_toggle_view, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_marketing_toggle_view, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportAccidentInsuranceStep4Fragment target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disclosureLegalToggle = null;
    target.scrollView = null;
    target.mainLayout = null;
    target.communicationFormItem = null;
    target.viewsList = null;

    boundScrollView.setOnTouchListener(null);
    boundScrollView = null;
  }
}
