/*
 * ButterKnife binding for AdSplashActivity. The base binding first wires the shared toolbar and
 * navigation views, then the splash progress bar is required. unbind clears that field and then
 * hands over to the base binding.
 */
package si.ralrorel.triglavskoda.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class AdSplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AdSplashActivity target3;

  public AdSplashActivity_ViewBinding(AdSplashActivity target, View source) {
    super(target, source);

    this.target3 = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.splash_screen_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AdSplashActivity target = this.target3;
    // Guards against a second unbind. target3 is nulled at once, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target.progressBar = null;

    super.unbind();
  }
}
