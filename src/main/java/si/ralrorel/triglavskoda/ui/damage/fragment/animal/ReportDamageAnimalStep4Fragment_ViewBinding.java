/*
 * Binds the animal damage step-four layout to ReportDamageAnimalStep4Fragment. It fills the legal
 * toggle, scroll view, layout and communication item fields, forwards scroll view touches to
 * onScroll and builds the three-view validation list. unbind clears them once and throws on a
 * second call.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.animal;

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

public class ReportDamageAnimalStep4Fragment_ViewBinding implements Unbinder {
  private ReportDamageAnimalStep4Fragment target;

  private View boundScrollView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageAnimalStep4Fragment_ViewBinding(
      final ReportDamageAnimalStep4Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if this view is absent or is not a ToggleFormItem.
    target.disclosureLegalToggle = Utils.findRequiredViewAsType(source, R.id.form_item_disclosure_legal_toggle_view, "field 'disclosureLegalToggle'", ToggleFormItem.class);
    view = Utils.findRequiredView(source, R.id.report_damage_animal_step4_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_animal_step4_scroll_view, "field 'scrollView'", ScrollView.class);
    boundScrollView = view;
    // Returns onScroll's result, so the scroll view keeps handling the touch when onScroll returns
    // false.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_animal_step4_layout, "field 'mainLayout'", LinearLayout.class);
    target.communicationFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_animal_step4_communication_item, "field 'communicationFormItem'", CommunicationFormItem.class);
    // The marketing toggle has no field of its own and is reached only through this list, which
    // keeps the same order as @BindViews.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_animal_step4_communication_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_legal_toggle_view, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_disclosure_marketing_toggle_view, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageAnimalStep4Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disclosureLegalToggle = null;
    target.scrollView = null;
    target.mainLayout = null;
    target.communicationFormItem = null;
    target.viewsList = null;

    // Removing the listener drops the scroll view's path back to the released fragment.
    boundScrollView.setOnTouchListener(null);
    boundScrollView = null;
  }
}
