/*
 * Binding class that wires ReportDamageBurglaryStep4Fragment's annotated fields to views in its
 * inflated layout, and the scroll view touch to onScroll. The constructor does the binding; unbind
 * reverses it and may run only once.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.burglary;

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

public class ReportDamageBurglaryStep4Fragment_ViewBinding implements Unbinder {
  private ReportDamageBurglaryStep4Fragment target;

  /**
   * Kept so that unbind can remove the touch listener from the same view.
   */
  private View scrollViewSource;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageBurglaryStep4Fragment_ViewBinding(final ReportDamageBurglaryStep4Fragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with the quoted field name in its message if the layout lacks
    // the id or the view has another type.
    target.disclosureLegalToggle = Utils.findRequiredViewAsType(source, R.id.form_item_disclosure_legal_toggle_view, "field 'disclosureLegalToggle'", ToggleFormItem.class);
    view = Utils.findRequiredView(source, R.id.report_damage_burglary_step4_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_burglary_step4_scroll_view, "field 'scrollView'", ScrollView.class);
    scrollViewSource = view;
    // Each touch on the scroll view calls onScroll, and its return value decides whether the touch
    // is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step4_layout, "field 'mainLayout'", LinearLayout.class);
    target.communicationFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step4_communication_item, "field 'communicationFormItem'", CommunicationFormItem.class);
    // The communication item appears both as its own field and in this list; both refer to the
    // same view. Null entries are filtered, so the list order matches the annotation order.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_burglary_step4_communication_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_legal_toggle_view, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_marketing_toggle_view, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageBurglaryStep4Fragment target = this.target;
    // A second unbind finds target already null and throws, so bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disclosureLegalToggle = null;
    target.scrollView = null;
    target.mainLayout = null;
    target.communicationFormItem = null;
    target.viewsList = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    scrollViewSource.setOnTouchListener(null);
    scrollViewSource = null;
  }
}
