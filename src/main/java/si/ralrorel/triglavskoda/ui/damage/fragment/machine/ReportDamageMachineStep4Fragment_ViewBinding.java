/*
 * Connects the annotated fields of ReportDamageMachineStep4Fragment to its inflated layout. The
 * constructor looks up each view by id, throwing if one is missing or has the wrong type, and
 * routes the scroll view's touch events to onScroll. It also fills viewsList with the
 * communication item and both disclosure toggles in annotation order. unbind nulls those fields,
 * removes the listener and throws if it is called a second time.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.machine;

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

public class ReportDamageMachineStep4Fragment_ViewBinding implements Unbinder {
  private ReportDamageMachineStep4Fragment target;

  /**
   * Keeps the scroll view so unbind can remove its touch listener.
   */
  private View view;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageMachineStep4Fragment_ViewBinding(final ReportDamageMachineStep4Fragment target,
      View source) {
    this.target = target;

    target.disclosureLegalToggle = Utils.findRequiredViewAsType(source, R.id.form_item_disclosure_legal_toggle_view, "field 'disclosureLegalToggle'", ToggleFormItem.class);
    // The scroll view is found once and serves as both the field and the target of the listener.
    view = Utils.findRequiredView(source, R.id.report_damage_machine_step4_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_machine_step4_scroll_view, "field 'scrollView'", ScrollView.class);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // onScroll returns false, so the ScrollView still handles every touch it forwards.
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step4_layout, "field 'mainLayout'", LinearLayout.class);
    target.communicationFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step4_communication_item, "field 'communicationFormItem'", CommunicationFormItem.class);
    // findRequiredView throws on a missing id, so the list always holds all three views, in the
    // order the fragment's validation indices assume.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_machine_step4_communication_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_legal_toggle_view, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_marketing_toggle_view, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageMachineStep4Fragment target = this.target;
    // Guards against a second unbind, because the fields and listener are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disclosureLegalToggle = null;
    target.scrollView = null;
    target.mainLayout = null;
    target.communicationFormItem = null;
    target.viewsList = null;

    // Dropping the listener releases the view's reference to the fragment.
    view.setOnTouchListener(null);
    view = null;
  }
}
