/*
 * Finds the activity's pager, page indicator and overlay by id in the source view, checking their
 * types, and assigns them to the target's fields. unbind sets them back to null and forgets the
 * target, so only one unbind per binding is allowed.
 */
package si.ralrorel.triglavskoda.ui.damage;

import android.view.View;

import butterknife.internal.Utils;

import com.viewpagerindicator.IconPageIndicator;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;

public class ReportDamageFormActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ReportDamageFormActivity target;

    public ReportDamageFormActivity_ViewBinding(ReportDamageFormActivity target, View source) {
        super(target, source);

        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.report_form_view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'pageIndicator'", IconPageIndicator.class);
        target.overlayView = Utils.findRequiredView(source, R.id.report_form_overlay_view, "field 'overlayView'");
    }

    @Override
    public void unbind() {
        ReportDamageFormActivity target = this.target;
        // A second unbind finds the target already cleared and throws, which is why onDestroy
        // checks its unbinder before calling it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.pageIndicator = null;
        target.overlayView = null;

        super.unbind();
    }
}
