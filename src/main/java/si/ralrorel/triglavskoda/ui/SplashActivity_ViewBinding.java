/*
 * Butter Knife view binding for SplashActivity: the constructor finds the progress bar by id and
 * assigns it to the activity's field, and unbind clears that field before calling the base unbind.
 */
package si.ralrorel.triglavskoda.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private SplashActivity target;

    public SplashActivity_ViewBinding(final SplashActivity target, final View view) {
        super(target, view);
        this.target = target;
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.splash_screen_progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        final SplashActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.progressBar = null;
        super.unbind();
    }
}
