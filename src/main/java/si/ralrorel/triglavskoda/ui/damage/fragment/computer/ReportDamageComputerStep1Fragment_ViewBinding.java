/*
 * Connects the step-one computer fragment to its layout. After the base binding runs, it looks up
 * the main layout and the scroll view in the source view and fails if either is missing or of the
 * wrong type. It then installs a touch listener that forwards each touch to the fragment's
 * onScroll. unbind reverses this: it nulls the fragment fields, removes the listener, then lets
 * the base clear its own bindings, and a second call throws.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.computer;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment_ViewBinding;

/**
 * ReportDamageComputerStep1Fragment_ViewBinding class, used for initializing Views to ReportDamageComputerStep1Fragment class.
 */

public class ReportDamageComputerStep1Fragment_ViewBinding extends FormStep1BaseFragment_ViewBinding {

    /**
     * Non-null only while bound; null marks the binding as cleared.
     */
    private ReportDamageComputerStep1Fragment target;

    /**
     * Kept so unbind can remove the listener from the same view it was set on.
     */
    private View scrollViewTouchTarget;

    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageComputerStep1Fragment_ViewBinding(final ReportDamageComputerStep1Fragment target, View source) {
        super(target, source);

        this.target = target;
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step1_layout, "field 'mainLayout'", LinearLayout.class);

        View view = Utils.findRequiredView(source, R.id.report_damage_computer_step1_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_damage_computer_step1_scroll_view, "field 'scrollView'", ScrollView.class);
        scrollViewTouchTarget = view;
        scrollViewTouchTarget.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The listener returns what onScroll returns, which is false, so the scroll view
                // still handles the touch.
                return target.onScroll();
            }
        });
    }

    @Override
    public void unbind() {
        ReportDamageComputerStep1Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so any later unbind call reaches the exception above.
        this.target = null;

        target.mainLayout = null;
        target.scrollView = null;

        scrollViewTouchTarget.setOnTouchListener(null);
        scrollViewTouchTarget = null;

        // Base bindings are released last, after this class's own fields and listener.
        super.unbind();
    }
}
