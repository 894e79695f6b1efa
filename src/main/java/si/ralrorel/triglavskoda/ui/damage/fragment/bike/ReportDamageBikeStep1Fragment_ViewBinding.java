/*
 * Binds the views of ReportDamageBikeStep1Fragment on top of the base bindings. The constructor
 * finds the layout and scroll view in the inflated view, stores them in the fragment's fields and
 * routes touches on the scroll view to onScroll. unbind clears those fields and the touch
 * listener, then lets the base class clear its own bindings.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.bike;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.fragment.FormStep1BaseFragment_ViewBinding;

public class ReportDamageBikeStep1Fragment_ViewBinding extends FormStep1BaseFragment_ViewBinding
{
    /**
     * Cleared by unbind; a second unbind call finds it null and throws.
     */
    private ReportDamageBikeStep1Fragment target;
    /**
     * Kept so unbind can remove the touch listener from the same scroll view.
     */
    private View target2;

    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageBikeStep1Fragment_ViewBinding(final ReportDamageBikeStep1Fragment target, final View source)
    {
        super(target, source);

        this.target = target;

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step1_layout, "field 'mainLayout'", LinearLayout.class);
        View view;
        // The view is looked up once and used both for the field and for the listener;
        // findRequiredView throws if the id is missing, naming the field and method in the
        // message.
        view = Utils.findRequiredView(source, R.id.report_damage_bike_step1_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_damage_bike_step1_scroll_view, "field 'scrollView'", ScrollView.class);
        this.target2 = view;
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(final View v, final MotionEvent event)
            {
                // onScroll always returns false, so the event is not consumed and the ScrollView
                // still scrolls.
                return target.onScroll();
            }
        });
    }

    @Override
    public void unbind()
    {
        final ReportDamageBikeStep1Fragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.mainLayout = null;
        target.scrollView = null;

        this.target2.setOnTouchListener(null);
        this.target2 = null;

        // The base class is unbound last, after this class has dropped its own references.
        super.unbind();
    }
}
