/*
 * Assigns LoginActivity's two FloatingEditText fields and its error TextView from the layout,
 * throwing an IllegalStateException if any id is missing or has another view type. Clicks on the
 * password-reset view are forwarded to onPasswordReset through a debouncing listener. unbind nulls
 * those three fields, removes the click listener and then releases the base bindings; calling it
 * twice throws.
 */
package si.ralrorel.triglavskoda.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * The only listened view; the activity has no field for it, so it is kept here for unbind.
   */
  private View viewPasswordReset;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.login_username_edit_text, "field 'usernameEditText'", FloatingEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.login_password_edit_text, "field 'passwordEditText'", FloatingEditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.login_inline_error_text, "field 'errorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_password_reset_text_view, "method 'onPasswordReset'");
    viewPasswordReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPasswordReset();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling errorTextView here is why the delayed hide in showInlineError checks it for null.
    target.usernameEditText = null;
    target.passwordEditText = null;
    target.errorTextView = null;

    viewPasswordReset.setOnClickListener(null);
    viewPasswordReset = null;

    super.unbind();
  }
}
