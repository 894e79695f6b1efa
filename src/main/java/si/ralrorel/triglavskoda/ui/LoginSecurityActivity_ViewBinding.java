/*
 * Binds the four view fields of LoginSecurityActivity by looking up their ids in the source view
 * after the base binding runs, failing if any view is missing or has the wrong type. unbind clears
 * these fields and then the base bindings.
 */
package si.ralrorel.triglavskoda.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.SecurityCodeInputView;

public class LoginSecurityActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginSecurityActivity target;

    public LoginSecurityActivity_ViewBinding(LoginSecurityActivity target, View source) {
        super(target, source);

        this.target = target;

        target.securityCodeInput = Utils.findRequiredViewAsType(source, R.id.login_security_code_input, "field 'securityCodeInput'", SecurityCodeInputView.class);
        target.fingerprintTextView = Utils.findRequiredViewAsType(source, R.id.login_security_fingerprint_view, "field 'fingerprintTextView'", TextView.class);
        target.codeDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.login_security_code_description_text, "field 'codeDescriptionTextView'", TextView.class);
        target.missmatchTextView = Utils.findRequiredViewAsType(source, R.id.login_security_error_text, "field 'missmatchTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginSecurityActivity target = this.target;
        // A second unbind throws; target is cleared before the fields so they are nulled only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.securityCodeInput = null;
        target.fingerprintTextView = null;
        target.codeDescriptionTextView = null;
        target.missmatchTextView = null;

        super.unbind();
    }
}
