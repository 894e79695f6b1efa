/*
 * Binds the first-step fragment's own views from a root view after the superclass binding has
 * filled the inherited ones, and forwards every touch on the scroll view to onScroll. unbind works
 * in reverse: it clears this class's fields and listener before the superclass releases its own.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.worldhealthinsurance;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment_ViewBinding;

public class ReportDamageWorldHealthInsuranceStep1Fragment_ViewBinding extends FormStep1BaseFragment_ViewBinding {
  private ReportDamageWorldHealthInsuranceStep1Fragment target;

  /**
   * Kept so that unbind can remove the touch listener after the fragment's scrollView field has
   * been nulled.
   */
  private View scrollViewSource;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageWorldHealthInsuranceStep1Fragment_ViewBinding(
      final ReportDamageWorldHealthInsuranceStep1Fragment target, View source) {
    super(target, source);

    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_world_health_insurance_step1_layout, "field 'mainLayout'", LinearLayout.class);
    View view;
    // findRequiredView throws if the layout lacks this id, so a layout change fails at bind time
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.report_world_health_insurance_step1_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_world_health_insurance_step1_scroll_view, "field 'scrollView'", ScrollView.class);
    scrollViewSource = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScroll();
      }
    });
  }

  @Override
  public void unbind() {
    ReportDamageWorldHealthInsuranceStep1Fragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.scrollView = null;

    scrollViewSource.setOnTouchListener(null);
    scrollViewSource = null;

    super.unbind();
  }
}
