/*
 * Assigns ReportDamageCropsActivity's pager, page indicator and overlay from the source view, and
 * clears them again on unbind before delegating to BaseActivity_ViewBinding.
 */
package si.ralrorel.triglavskoda.ui.damage;

import android.view.View;

import butterknife.internal.Utils;

import com.viewpagerindicator.IconPageIndicator;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;

/**
* View binding for {@link ReportDamageCropsActivity}.
*
*/
public class ReportDamageCropsActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Holds the target until unbind; null means the bindings were already cleared.
     */
    private ReportDamageCropsActivity activity;

    public ReportDamageCropsActivity_ViewBinding(final ReportDamageCropsActivity target, View source) {
        super(target, source);

        this.activity = target;

        // Required lookups throw when the id is missing or the view has another type; the quoted
        // field name appears in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.report_form_view_pager, "field 'viewPager'",
                NonSwipeableViewPager.class);
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'pageIndicator'",
                IconPageIndicator.class);
        target.overlayView = Utils.findRequiredView(source, R.id.report_form_overlay_view, "field 'overlayView'");
    }

    /**
     * A second call throws IllegalStateException, because the first call set activity to null.
     */
    @Override
    public void unbind() {
        ReportDamageCropsActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.viewPager = null;
        target.pageIndicator = null;
        target.overlayView = null;

        super.unbind();
    }
}
