/*
 * Connects LoginMessageDialogFragment to its inflated view. It assigns the content layout field
 * and attaches click listeners that forward the login button, guest button and outer layout to the
 * fragment's handlers. It keeps each clicked view so that unbind can detach those listeners and
 * clear the fragment's field.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class LoginMessageDialogFragment_ViewBinding implements Unbinder {
    private LoginMessageDialogFragment target;

    private View mainLayoutView;
    private View loginButtonView;
    private View guestButtonView;

    public LoginMessageDialogFragment_ViewBinding(final LoginMessageDialogFragment target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if the layout lacks this ID or the view is not a RelativeLayout.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.login_message_dialog_animation_wrapper_layout, "field 'contentLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.login_message_dialog_login_button, "method 'mainLoginClicked'");
        loginButtonView = view;
        // The debouncing listener drops rapid repeated taps, so one burst of clicks does not start
        // the hide sequence twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mainLoginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_message_dialog_guest_button, "method 'onNoLoginClicked'");
        guestButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoLoginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_message_main_layout, "method 'onOutsideClicked'");
        mainLayoutView = view;
        // This listener covers the outer layout, which gives outside taps the guest behaviour.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOutsideClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginMessageDialogFragment target = this.target;
        // A binding can be cleared only once; a second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.contentLayout = null;

        // Removing the listeners drops their references to the fragment, so the views no longer
        // keep it alive.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        guestButtonView.setOnClickListener(null);
        guestButtonView = null;
        mainLayoutView.setOnClickListener(null);
        mainLayoutView = null;
    }
}
