/*
 * Butter Knife view binding for AdLoginSecurityActivity: the constructor finds the four views by
 * id and assigns them to the activity's fields, and unbind clears the same fields before calling
 * the base unbind.
 */
package si.ralrorel.triglavskoda.ui.adb2c;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.common.view.SecurityCodeInputView;

public class AdLoginSecurityActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private AdLoginSecurityActivity target;

    public AdLoginSecurityActivity_ViewBinding(final AdLoginSecurityActivity target, final View view) {
        super(target, view);
        this.target = target;
        // findRequiredViewAsType fails when the id is missing from the layout or its view has a
        // different type; the quoted field name is used in that error.
        target.securityCodeInput = Utils.findRequiredViewAsType(view, R.id.login_security_code_input, "field 'securityCodeInput'", SecurityCodeInputView.class);
        target.fingerprintTextView = Utils.findRequiredViewAsType(view, R.id.login_security_fingerprint_view, "field 'fingerprintTextView'", TextView.class);
        target.codeDescriptionTextView = Utils.findRequiredViewAsType(view, R.id.login_security_code_description_text, "field 'codeDescriptionTextView'", TextView.class);
        target.missmatchTextView = Utils.findRequiredViewAsType(view, R.id.login_security_error_text, "field 'missmatchTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        final AdLoginSecurityActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.securityCodeInput = null;
        target.fingerprintTextView = null;
        target.codeDescriptionTextView = null;
        target.missmatchTextView = null;
        super.unbind();
    }
}
