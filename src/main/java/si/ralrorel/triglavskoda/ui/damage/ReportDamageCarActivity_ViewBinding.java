/*
 * Wires the pager-based form screen's views into its activity. The constructor looks up the view
 * pager, its icon indicator and the overlay by id in the source view and assigns them to the
 * activity's fields. ButterKnife's required lookups throw if a view is missing or of the wrong
 * type. unbind clears these fields before delegating to the base binding.
 */
package si.ralrorel.triglavskoda.ui.damage;

import android.view.View;

import butterknife.internal.Utils;

import com.viewpagerindicator.IconPageIndicator;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;

public class ReportDamageCarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReportDamageCarActivity target;

  public ReportDamageCarActivity_ViewBinding(ReportDamageCarActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.report_form_view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'pageIndicator'", IconPageIndicator.class);
    target.overlayView = Utils.findRequiredView(source, R.id.report_form_overlay_view, "field 'overlayView'");
  }

  @Override
  public void unbind() {
    ReportDamageCarActivity target = this.target;
    // A second unbind call finds the target already nulled, so it throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIndicator = null;
    target.overlayView = null;

    super.unbind();
  }
}
