/*
 * Connects AssistanceStep1Fragment to its inflated layout on top of the base step binding. The
 * parent constructor binds the shared fields first. Then the main layout and scroll view are
 * looked up, and scroll view touches are forwarded to onScroll. unbind clears these fields and
 * then lets the base binding clear its own.
 */
package si.ralrorel.triglavskoda.ui.assistance.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment_ViewBinding;

public class AssistanceStep1Fragment_ViewBinding extends FormStep1BaseFragment_ViewBinding {
    private AssistanceStep1Fragment target;

    /**
     * The raw scroll view is kept so unbind can still remove its listener after the fragment's
     * field is nulled.
     */
    private View scrollView;

    @SuppressLint("ClickableViewAccessibility")
    public AssistanceStep1Fragment_ViewBinding(final AssistanceStep1Fragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.assistance_form_step1_layout, "field 'mainLayout'", LinearLayout.class);
        // findRequiredView throws if the id is missing, so the layout must contain this view.
        view = Utils.findRequiredView(source, R.id.assistance_step1_main_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.assistance_step1_main_scroll_view, "field 'scrollView'", ScrollView.class);
        scrollView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onScroll();
            }
        });
    }

    @Override
    public void unbind() {
        AssistanceStep1Fragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;
        target.scrollView = null;

        scrollView.setOnTouchListener(null);
        scrollView = null;

        // Runs last, so the base binding clears the shared fields only after this class has
        // cleared its own.
        super.unbind();
    }
}
