/*
 * Extends the base step-1 binding to attach ReportDamageMachineStep1Fragment's own mainLayout and
 * scrollView, and forwards touches on the scroll view to onScroll. The base constructor binds the
 * inherited fields first. unbind clears this class's fields and listener and then hands over to
 * the base unbind.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.machine;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment_ViewBinding;

public class ReportDamageMachineStep1Fragment_ViewBinding extends FormStep1BaseFragment_ViewBinding {
  private ReportDamageMachineStep1Fragment target;

  /**
   * Kept so unbind can remove the touch listener set on it.
   */
  private View touchView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageMachineStep1Fragment_ViewBinding(final ReportDamageMachineStep1Fragment target,
      View source) {
    // The base fields are bound before this class's own, so both sets are ready when construction
    // ends.
    super(target, source);

    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_step1_layout, "field 'mainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.report_damage_machine_step1_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_machine_step1_scroll_view, "field 'scrollView'", ScrollView.class);
    touchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // Returns onScroll's result, which is false, so the touch still reaches the inputs inside
        // the scroll view.
        return target.onScroll();
      }
    });
  }

  @Override
  public void unbind() {
    ReportDamageMachineStep1Fragment target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.scrollView = null;

    touchView.setOnTouchListener(null);
    touchView = null;

    // Called last, so the inherited bindings are cleared after this class's own.
    super.unbind();
  }
}
