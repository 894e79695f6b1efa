/*
 * Fills the form activity's view pager, page indicator and overlay fields from the layout, and
 * nulls them again on unbind. The pager and indicator are checked against their expected types, so
 * a mismatched widget fails when binding rather than later at use.
 */
package si.ralrorel.triglavskoda.ui.assistance;

import android.view.View;

import butterknife.internal.Utils;

import com.viewpagerindicator.IconPageIndicator;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;

public class AssistanceFormActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AssistanceFormActivity target;

    public AssistanceFormActivity_ViewBinding(AssistanceFormActivity target, View source) {
        super(target, source);

        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.report_form_view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'pageIndicator'", IconPageIndicator.class);
        target.overlayView = Utils.findRequiredView(source, R.id.report_form_overlay_view, "field 'overlayView'");
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for clearing its fields after this.target is
        // nulled.
        AssistanceFormActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields are null, which is why the activity checks viewPager and
        // overlayView for null before using them in delayed callbacks.
        target.viewPager = null;
        target.pageIndicator = null;
        target.overlayView = null;

        super.unbind();
    }
}
