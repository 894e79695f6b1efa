/*
 * Connects ReportDamageHouseStep4Fragment's annotated fields to views in its inflated layout and
 * routes touches on the scroll view to onScroll. The constructor looks up each required view by
 * id, casts it to the field's type, and builds viewsList from three views in the annotation's
 * order. unbind clears every field and the touch listener, and it can succeed only once.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.house;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.CommunicationFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageHouseStep4Fragment_ViewBinding implements Unbinder {
  private ReportDamageHouseStep4Fragment target;

  /**
   * Kept so unbind can remove the touch listener set on it.
   */
  private View touchView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageHouseStep4Fragment_ViewBinding(final ReportDamageHouseStep4Fragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing from the layout.
    target.disclosureLegalToggle = Utils.findRequiredViewAsType(source, R.id.form_item_disclosure_legal_toggle_view, "field 'disclosureLegalToggle'", ToggleFormItem.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step4_gallery_container, "field 'frameLayout'", FrameLayout.class);
    target.communicationFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step4_communication_item, "field 'communicationFormItem'", CommunicationFormItem.class);
    view = Utils.findRequiredView(source, R.id.report_damage_house_step4_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_house_step4_scroll_view, "field 'scrollView'", ScrollView.class);
    touchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // Returns onScroll's result, which is false, so the touch is not consumed and still
        // reaches the views inside.
        return target.onScroll();
      }
    });
    // The order follows the @BindViews id list, which canNavigateBack relies on for positions.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_house_step4_communication_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_legal_toggle_view, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_marketing_toggle_view, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageHouseStep4Fragment target = this.target;
    // A second call throws instead of passing silently, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disclosureLegalToggle = null;
    target.frameLayout = null;
    target.communicationFormItem = null;
    target.scrollView = null;
    // Setting viewsList to null is what makes canNavigateBack return false once the view is gone.
    target.viewsList = null;

    touchView.setOnTouchListener(null);
    touchView = null;
  }
}
