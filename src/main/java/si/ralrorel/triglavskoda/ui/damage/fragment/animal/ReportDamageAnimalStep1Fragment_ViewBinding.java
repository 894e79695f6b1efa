/*
 * Adds the animal step-1 fragment's own bindings on top of those made by
 * FormStep1BaseFragment_ViewBinding: the main layout and the scroll view, whose touches go to
 * onScroll. unbind clears these fields and the listener, then lets the base binding clear its own.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.animal;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment_ViewBinding;

public class ReportDamageAnimalStep1Fragment_ViewBinding extends FormStep1BaseFragment_ViewBinding {
  private ReportDamageAnimalStep1Fragment target;

  private View boundScrollView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageAnimalStep1Fragment_ViewBinding(final ReportDamageAnimalStep1Fragment target,
      View source) {
    // The base bindings are made first, before this class sets its own fields.
    super(target, source);

    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_animal_step1_layout, "field 'mainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.report_damage_animal_step1_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_animal_step1_scroll_view, "field 'scrollView'", ScrollView.class);
    boundScrollView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onScroll();
      }
    });
  }

  @Override
  public void unbind() {
    ReportDamageAnimalStep1Fragment target = this.target;
    // A second call throws here, before the base unbind can run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.scrollView = null;

    boundScrollView.setOnTouchListener(null);
    boundScrollView = null;

    // Base cleanup runs last, after this class's fields and listener are cleared.
    super.unbind();
  }
}
