/*
 * Builds on the base binding, which binds the shared views first, then attaches the resend
 * button's click handler. Unbind clears this class's own references before handing over to the
 * base, and it can only run once.
 */
package si.ralrorel.triglavskoda.ui.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;

/**
 * Wires the resend button to onResendClicked and detaches it again in unbind.
 */
public class ResendVerificationEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ResendVerificationEmailActivity target;

    private View resendButton;

    public ResendVerificationEmailActivity_ViewBinding(final ResendVerificationEmailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails if the layout has no such view; the text names the bound method in that failure.
        view = Utils.findRequiredView(source, R.id.resend_verification_email_button, "method 'onResendClicked'");
        resendButton = view;
        // The debouncing listener drops quick repeat taps, so a double tap does not send two
        // resend requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResendClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks bindings already released, so a second unbind throws.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener releases the anonymous listener, which holds the activity.
        resendButton.setOnClickListener(null);
        resendButton = null;
        super.unbind();
    }
}
