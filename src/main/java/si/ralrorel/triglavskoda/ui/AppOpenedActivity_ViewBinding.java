/*
 * ButterKnife binding for AppOpenedActivity. The base binding wires the toolbar and navigation
 * views, then the splash progress bar is looked up as required. unbind nulls the bar and then runs
 * the base unbind.
 */
package si.ralrorel.triglavskoda.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class AppOpenedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppOpenedActivity target4;

  public AppOpenedActivity_ViewBinding(AppOpenedActivity target, View source) {
    super(target, source);

    this.target4 = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.splash_screen_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AppOpenedActivity target = this.target4;
    // A second unbind throws here, because target4 is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target4 = null;

    target.progressBar = null;

    super.unbind();
  }
}
