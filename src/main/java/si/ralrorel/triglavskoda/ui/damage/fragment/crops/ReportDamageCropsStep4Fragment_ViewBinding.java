/*
 * Binds ReportDamageCropsStep4Fragment's annotated fields to views in its inflated layout and
 * routes touches on the scroll view to onScroll. unbind later clears those fields and removes the
 * listener.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.crops;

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

public class ReportDamageCropsStep4Fragment_ViewBinding implements Unbinder {
  private ReportDamageCropsStep4Fragment target;

  private View boundScrollView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageCropsStep4Fragment_ViewBinding(final ReportDamageCropsStep4Fragment target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when the id is missing from the layout, and the quoted field
    // name goes into the error message.
    target.disclosureLegalToggle = Utils.findRequiredViewAsType(source, R.id.form_item_disclosure_legal_toggle_view, "field 'disclosureLegalToggle'", ToggleFormItem.class);
    view = Utils.findRequiredView(source, R.id.report_damage_crops_step4_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_crops_step4_scroll_view, "field 'scrollView'", ScrollView.class);
    // The view is kept so that unbind can remove the touch listener from this same view.
    boundScrollView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // The fragment's onScroll result decides whether the touch is consumed.
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_crops_step4_layout, "field 'mainLayout'", LinearLayout.class);
    target.communicationFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_crops_step4_communication_item, "field 'communicationFormItem'", CommunicationFormItem.class);
    // The list is built in the same order as the @BindViews annotation, so its indexes match, and
    // listFilteringNull drops any null entries.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_crops_step4_communication_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_legal_toggle_view, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_marketing_toggle_view, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageCropsStep4Fragment target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disclosureLegalToggle = null;
    target.scrollView = null;
    target.mainLayout = null;
    target.communicationFormItem = null;
    target.viewsList = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment.
    boundScrollView.setOnTouchListener(null);
    boundScrollView = null;
  }
}
