/*
 * Binds the error dialog's title and message text views and four buttons into an
 * ErrorDialogFragment, and sends each button's clicks to a matching fragment method: logout, the
 * two call-center actions and close. The constructor does every lookup against the given root view
 * and keeps each clicked view, so that unbind can detach the listeners later. unbind may run only
 * once; after it, the fragment's view fields are null.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class ErrorDialogFragment_ViewBinding implements Unbinder {
    private ErrorDialogFragment target;

    /**
     * These click views are kept only so that unbind can remove their listeners. logoutButton is
     * stored on the fragment as a plain View, while the other three are also cast to their widget
     * types.
     */
    private View logoutClickView;
    private View callAbroadClickView;
    private View callSloveniaClickView;
    private View closeClickView;

    public ErrorDialogFragment_ViewBinding(final ErrorDialogFragment target, View source) {
        this.target = target;

        View view;
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.error_dialog_message_text_view, "field 'messageTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.error_dialog_title_text_view, "field 'titleTextView'", TextView.class);
        // The description string goes into the exception thrown when the id is missing from
        // source. A layout without this button therefore fails when binding, not at the first
        // click.
        view = Utils.findRequiredView(source, R.id.error_dialog_logout_button, "field 'logoutButton' and method 'onLogoutClicked'");
        target.logoutButton = view;
        logoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.error_dialog_message_call_center_abroad_button, "field 'callAbroadButton' and method 'onCallCenterAbroadClicked'");
        // castView checks that the found view is a RelativeLayout. Any other type in the layout
        // fails here, with the field name in the message.
        target.callAbroadButton = Utils.castView(view, R.id.error_dialog_message_call_center_abroad_button, "field 'callAbroadButton'", RelativeLayout.class);
        callAbroadClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCallCenterAbroadClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.error_dialog_message_call_center_slovenia_button, "field 'callSloveniaButton' and method 'onCallCenterSloveniaClicked'");
        target.callSloveniaButton = Utils.castView(view, R.id.error_dialog_message_call_center_slovenia_button, "field 'callSloveniaButton'", RelativeLayout.class);
        callSloveniaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCallCenterSloveniaClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.error_dialog_close_button, "field 'errorCloseButton' and method 'close'");
        // The close control must be a Button, unlike the two call-center controls, which are
        // RelativeLayouts.
        target.errorCloseButton = Utils.castView(view, R.id.error_dialog_close_button, "field 'errorCloseButton'", Button.class);
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the target to a local before nulling the field lets a second unbind call hit the
        // null check and throw, instead of clearing twice.
        ErrorDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTextView = null;
        target.titleTextView = null;
        target.logoutButton = null;
        target.callAbroadButton = null;
        target.callSloveniaButton = null;
        target.errorCloseButton = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the fragment.
        logoutClickView.setOnClickListener(null);
        logoutClickView = null;
        callAbroadClickView.setOnClickListener(null);
        callAbroadClickView = null;
        callSloveniaClickView.setOnClickListener(null);
        callSloveniaClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
