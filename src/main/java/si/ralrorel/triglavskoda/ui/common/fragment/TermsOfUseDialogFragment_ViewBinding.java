/*
 * Connects TermsOfUseDialogFragment to its inflated view. It assigns the content text view and
 * forwards close-button clicks to onCloseButton through a debounced listener. unbind clears both
 * and refuses to run twice.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class TermsOfUseDialogFragment_ViewBinding implements Unbinder {
    private TermsOfUseDialogFragment target;

    private View closeButtonView;

    public TermsOfUseDialogFragment_ViewBinding(final TermsOfUseDialogFragment target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if the layout lacks this ID or the view is not a TextView.
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.terms_of_use_dialog_content_text_view, "field 'contentTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.terms_of_use_dialog_close_button, "method 'onCloseButton'");
        closeButtonView = view;
        // The debouncing listener drops rapid repeated taps on the close button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseButton();
            }
        });
    }

    @Override
    public void unbind() {
        TermsOfUseDialogFragment target = this.target;
        // Clearing target first makes any later call take this throwing path.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.contentTextView = null;

        // Detaching the listener drops its captured reference to the fragment.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
