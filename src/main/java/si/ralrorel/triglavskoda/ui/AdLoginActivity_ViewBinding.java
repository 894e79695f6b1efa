/*
 * ButterKnife binding for AdLoginActivity. The base binding wires the toolbar and navigation views
 * first, then the inline error TextView is looked up. unbind clears that field before the base
 * binding clears its own.
 */
package si.ralrorel.triglavskoda.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class AdLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AdLoginActivity target2;

  public AdLoginActivity_ViewBinding(AdLoginActivity target, View source) {
    super(target, source);

    this.target2 = target;

    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.login_inline_error_text, "field 'errorTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AdLoginActivity target = this.target2;
    // Calling unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target.errorTextView = null;

    super.unbind();
  }
}
