/*
 * Binds the pager, page indicator and overlay views of ReportDamageAnimalActivity by id into its
 * package-visible fields; each lookup throws if the view is missing or has the wrong type. unbind
 * may run only once: it nulls the three fields, then lets the base class release its own bindings.
 */
package si.ralrorel.triglavskoda.ui.damage;

import android.view.View;

import butterknife.internal.Utils;

import com.viewpagerindicator.IconPageIndicator;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.common.view.NonSwipeableViewPager;

public class ReportDamageAnimalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReportDamageAnimalActivity activity;

  public ReportDamageAnimalActivity_ViewBinding(ReportDamageAnimalActivity activity,
      View source) {
    super(activity, source);

    this.activity = activity;

    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.report_form_view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    activity.pageIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'pageIndicator'", IconPageIndicator.class);
    activity.overlayView = Utils.findRequiredView(source, R.id.report_form_overlay_view, "field 'overlayView'");
  }

  @Override
  public void unbind() {
    ReportDamageAnimalActivity activity = this.activity;
    // A second unbind fails here, because the first call already cleared the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.viewPager = null;
    activity.pageIndicator = null;
    activity.overlayView = null;

    super.unbind();
  }
}
