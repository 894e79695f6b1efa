/*
 * Wires the glass damage step-4 fragment to its inflated layout: the constructor looks up each
 * required view, stores it in the fragment's fields, builds the ordered viewsList and forwards
 * touches on the scroll view to the fragment's onScroll. unbind undoes this once, nulling the
 * fields and detaching the touch listener.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.glass;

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

/**
 * Binds the fragment's views and routes scroll-view touches to onScroll().
 */
public class ReportDamageGlassStep4Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this to refuse a second call.
   */
  private ReportDamageGlassStep4Fragment target;

  /**
   * Kept so that unbind can remove the touch listener from the same view.
   */
  private View touchView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageGlassStep4Fragment_ViewBinding(final ReportDamageGlassStep4Fragment target,
      View source) {
    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step4_layout, "field 'mainLayout'", LinearLayout.class);
    // findRequiredView throws if the id is missing from the layout, and the text only names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.report_damage_glass_step4_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_glass_step4_scroll_view, "field 'scrollView'", ScrollView.class);
    touchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // The returned value is the consumed flag, so true would keep the ScrollView from handling
        // the touch itself.
        return target.onScroll();
      }
    });
    target.communicationFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step4_communication_item, "field 'communicationFormItem'", CommunicationFormItem.class);
    target.disclosureLegalToggle = Utils.findRequiredViewAsType(source, R.id.form_item_disclosure_legal_toggle_view, "field 'disclosureLegalToggle'", ToggleFormItem.class);
    // The order must match @BindViews, because getFirstNonValidViewPosition() indexes into this
    // list.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_glass_step4_communication_item, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.form_item_disclosure_legal_toggle_view, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.form_item_disclosure_marketing_toggle_view, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageGlassStep4Fragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.scrollView = null;
    target.communicationFormItem = null;
    target.disclosureLegalToggle = null;
    target.viewsList = null;

    touchView.setOnTouchListener(null);
    touchView = null;
  }
}
