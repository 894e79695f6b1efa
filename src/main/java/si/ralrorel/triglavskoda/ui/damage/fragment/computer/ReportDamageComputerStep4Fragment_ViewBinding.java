/*
 * Connects ReportDamageComputerStep4Fragment to its layout. It resolves the legal toggle, scroll
 * view, main layout and communication item, and builds a three-view list in declared order. A
 * touch listener on the scroll view forwards to onScroll. unbind nulls all the fields, detaches
 * the listener, and can run only once.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.computer;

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

public class ReportDamageComputerStep4Fragment_ViewBinding implements Unbinder {
  private ReportDamageComputerStep4Fragment target;

  private View touchView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageComputerStep4Fragment_ViewBinding(final ReportDamageComputerStep4Fragment target,
      View source) {
    this.target = target;

    View view;
    // This is the same view that is placed at index 1 of viewsList below.
    target.disclosureLegalToggle = Utils.findRequiredViewAsType(source, R.id.form_item_disclosure_legal_toggle_view, "field 'disclosureLegalToggle'", ToggleFormItem.class);
    view = Utils.findRequiredView(source, R.id.report_damage_computer_step4_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_computer_step4_scroll_view, "field 'scrollView'", ScrollView.class);
    touchView = view;
    // Every touch on the scroll view is sent to the fragment's onScroll, which returns false so
    // scrolling continues.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step4_layout, "field 'mainLayout'", LinearLayout.class);
    target.communicationFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step4_communication_item, "field 'communicationFormItem'", CommunicationFormItem.class);
    // All three lookups throw when a view is missing, so the list always has communication, legal
    // and marketing at indexes 0 to 2.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_computer_step4_communication_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_legal_toggle_view, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_marketing_toggle_view, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageComputerStep4Fragment target = this.target;
    // A repeated unbind fails here because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disclosureLegalToggle = null;
    target.scrollView = null;
    target.mainLayout = null;
    target.communicationFormItem = null;
    target.viewsList = null;

    // Detaching the listener releases the scroll view's hold on the fragment.
    touchView.setOnTouchListener(null);
    touchView = null;
  }
}
