/*
 * View binding for the step-one accident-insurance fragment, which ButterKnife.bind finds by its
 * class name. The superclass binding runs first with the same target and root. This class then
 * finds the main layout and scroll view by id and sends scroll-view touches to onScroll. unbind
 * clears its own part before calling the superclass.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment_ViewBinding;

public class ReportAccidentInsuranceStep1Fragment_ViewBinding extends FormStep1BaseFragment_ViewBinding {
    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    private ReportAccidentInsuranceStep1Fragment target;

    /**
     * Kept so unbind can remove the listener from the same view it was set on.
     */
    private View scrollViewTouchView;

    @SuppressLint("ClickableViewAccessibility")
    public ReportAccidentInsuranceStep1Fragment_ViewBinding(final ReportAccidentInsuranceStep1Fragment target, View source) {
        super(target, source);

        this.target = target;

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_accident_insurance_step1_layout, "field 'mainLayout'", LinearLayout.class);
        
        // The scroll view is looked up once and serves both the field and the listener.
        // findRequiredView throws if the inflated layout lacks this id.
        View view = Utils.findRequiredView(source, R.id.report_accident_insurance_step1_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_accident_insurance_step1_scroll_view, "field 'scrollView'", ScrollView.class);
        scrollViewTouchView = view;
        // onScroll's false is passed back, so the ScrollView still receives the touch and scrolls.
        scrollViewTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return target.onScroll();
            }
        });
    }

    /**
     * A second call throws IllegalStateException. This class's fields and listener are cleared
     * before super.unbind(), so the base binding clears its part last.
     */
    @Override
    public void unbind() {
        ReportAccidentInsuranceStep1Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;
        target.scrollView = null;

        scrollViewTouchView.setOnTouchListener(null);
        scrollViewTouchView = null;

        super.unbind();
    }
}
