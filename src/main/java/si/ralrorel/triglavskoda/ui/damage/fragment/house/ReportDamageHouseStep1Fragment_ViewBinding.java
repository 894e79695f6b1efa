/*
 * Binds the house step-1 fragment's own views on top of what FormStep1BaseFragment_ViewBinding
 * binds, and routes touches on its scroll view to onScroll. unbind releases these and then the
 * base bindings.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.house;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment_ViewBinding;

public class ReportDamageHouseStep1Fragment_ViewBinding extends FormStep1BaseFragment_ViewBinding {
    private ReportDamageHouseStep1Fragment target;
    /**
     * The scroll view that holds the touch listener, kept for unbind.
     */
    private View view2;

    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageHouseStep1Fragment_ViewBinding(final ReportDamageHouseStep1Fragment target, View source) {
        // The base class binds its fields first, so they exist before this constructor continues.
        super(target, source);

        this.target = target;

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step1_layout, "field 'mainLayout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.report_damage_house_step1_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_damage_house_step1_scroll_view, "field 'scrollView'", ScrollView.class);
        view2 = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onScroll();
            }
        });
    }

    @Override
    public void unbind() {
        ReportDamageHouseStep1Fragment target = this.target;
        // A repeated unbind throws here, before super.unbind() is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;
        target.scrollView = null;

        view2.setOnTouchListener(null);
        view2 = null;

        // The base bindings are released only after this class's own fields and listener.
        super.unbind();
    }
}
