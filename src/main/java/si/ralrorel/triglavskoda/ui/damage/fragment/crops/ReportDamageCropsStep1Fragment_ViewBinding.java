/*
 * Binds the crops step 1 fragment's scroll view and main layout on top of the base step 1
 * bindings, routes touches on the scroll view to onScroll, and reverses all of this in unbind.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.crops;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment_ViewBinding;

public class ReportDamageCropsStep1Fragment_ViewBinding extends FormStep1BaseFragment_ViewBinding {
    private ReportDamageCropsStep1Fragment target;

    private View viewScroll;

    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageCropsStep1Fragment_ViewBinding(final ReportDamageCropsStep1Fragment target, View source) {
        // The base class's fields are bound first, before this subclass sets its own fields.
        super(target, source);

        this.target = target;

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_crops_step1_layout, "field 'mainLayout'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.report_damage_crops_step1_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_damage_crops_step1_scroll_view, "field 'scrollView'", ScrollView.class);
        // Kept so unbind can remove the listener from the same view it was attached to.
        viewScroll = view;
        view.setOnTouchListener(new View.OnTouchListener() {public boolean onTouch(View touchedView, MotionEvent event) {
            return target.onScroll();
        } });

    }

    @Override
    public void unbind() {
        ReportDamageCropsStep1Fragment target = this.target;
        // A second call to unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mainLayout = null;
        target.scrollView = null;

        viewScroll.setOnTouchListener(null);
        viewScroll = null;


        // The base bindings are cleared last, after this class's own fields and listener.
        super.unbind();
    }
}
