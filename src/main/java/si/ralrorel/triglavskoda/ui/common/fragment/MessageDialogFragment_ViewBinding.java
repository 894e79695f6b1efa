/*
 * Connects MessageDialogFragment to its inflated view. It assigns the message, title and
 * button-layout fields and forwards close-button clicks to onClose through a debounced listener.
 * unbind reverses all of this and refuses to run twice.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class MessageDialogFragment_ViewBinding implements Unbinder {
    private MessageDialogFragment target;

    private View closeButtonView;

    public MessageDialogFragment_ViewBinding(final MessageDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time if its ID is missing or the view has the wrong
        // type.
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_dialog_text_view, "field 'messageTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.message_dialog_title_text_view, "field 'titleTextView'", TextView.class);
        target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.message_dialog_close_button_layout, "field 'buttonLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.message_dialog_close_button, "method 'onClose'");
        closeButtonView = view;
        // The debouncing listener drops rapid repeated taps, so dismiss is not triggered again by
        // one burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
    }

    @Override
    public void unbind() {
        MessageDialogFragment target = this.target;
        // A second unbind throws instead of clearing views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling these fields leaves the fragment holding no views after its view is destroyed.
        target.messageTextView = null;
        target.titleTextView = null;
        target.buttonLayout = null;

        // Detaching the listener drops its reference to the fragment.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
