/*
 * Binds the glass step 1 fragment's own layout and scroll view after the base class binding has
 * run, and forwards touches on the scroll view to onScroll.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.glass;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment_ViewBinding;

public class ReportDamageGlassStep1Fragment_ViewBinding extends FormStep1BaseFragment_ViewBinding {
  private ReportDamageGlassStep1Fragment target;

  private View boundScrollView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageGlassStep1Fragment_ViewBinding(final ReportDamageGlassStep1Fragment target,
      View source) {
    // The base binding runs first, so the inherited FormStep1BaseFragment fields are set before
    // this subclass's fields.
    super(target, source);

    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step1_layout, "field 'mainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.report_damage_glass_step1_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_glass_step1_scroll_view, "field 'scrollView'", ScrollView.class);
    // The view is kept so that unbind can detach the listener, which holds the fragment through
    // the captured target.
    boundScrollView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onScroll();
      }
    });
  }

  @Override
  public void unbind() {
    ReportDamageGlassStep1Fragment target = this.target;
    // A second call fails here instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.scrollView = null;

    boundScrollView.setOnTouchListener(null);
    boundScrollView = null;

    // The base class unbinds last, after this class has cleared its own fields, which reverses the
    // order used in the constructor.
    super.unbind();
  }
}
