/*
 * Connects ReportDamageComputerActivity's three bound view fields to their views by id when
 * constructed; the findRequired calls fail if a view is missing. unbind nulls the fields and then
 * lets the base class clear its own bindings.
 */
package si.ralrorel.triglavskoda.ui.damage;

import android.view.View;

import butterknife.internal.Utils;

import com.viewpagerindicator.IconPageIndicator;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;

public class ReportDamageComputerActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private ReportDamageComputerActivity activity;

    public ReportDamageComputerActivity_ViewBinding(ReportDamageComputerActivity target, View source)
    {
        super(target, source);

        this.activity = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.report_form_view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'pageIndicator'", IconPageIndicator.class);
        target.overlayView = Utils.findRequiredView(source, R.id.report_form_overlay_view, "field 'overlayView'");
    }

    /**
     * Works only once. It drops the activity reference first, so a second call throws
     * IllegalStateException instead of clearing the fields again.
     */
    @Override
    public void unbind()
    {
        ReportDamageComputerActivity target = activity;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.viewPager = null;
        target.pageIndicator = null;
        target.overlayView = null;

        super.unbind();
    }
}
