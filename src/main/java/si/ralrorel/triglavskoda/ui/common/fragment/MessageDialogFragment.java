/*
 * Displays a dialog whose title and message come from string resource IDs, with a close button.
 * newInstance stores the IDs in the arguments bundle, onCreate reads them back with login-settings
 * strings as fallbacks, and onCreateView binds the views and sets the text. Back and the close
 * button both dismiss the dialog. Unlike the login prompt, it stays cancelable.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;

public class MessageDialogFragment extends DialogFragment {

    @BindView(R.id.message_dialog_text_view)
    TextView messageTextView;

    @BindView(R.id.message_dialog_title_text_view)
    TextView titleTextView;

    @BindView(R.id.message_dialog_close_button_layout)
    LinearLayout buttonLayout;

    /**
     * Bundle keys for the two resource IDs, shared by newInstance when writing and by onCreate
     * when reading.
     */
    private static final String TITLE_RES_ID = "si.ralrorel.triglavskoda.ui.common.fragment.TitleResId";
    private static final String MESSAGE_RES_ID = "si.ralrorel.triglavskoda.ui.common.fragment.MessageResId";

    /**
     * These hold 0 until onCreate reads the arguments, and onCreateView uses them as they stand.
     */
    private int titleResId;
    private int messageResId;

    private Unbinder unbinder;

    // ------------------------------------------------------------------------
    // Public methods
    // ------------------------------------------------------------------------

    public static MessageDialogFragment newInstance(int titleResId, int messageResId) {
        // The IDs go in the arguments rather than in fields because the framework restores
        // arguments when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt(TITLE_RES_ID, titleResId);
        bundle.putInt(MESSAGE_RES_ID, messageResId);

        final MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        messageDialogFragment.setArguments(bundle);

        return messageDialogFragment;
    }

    // ------------------------------------------------------------------------
    // View listeners
    // ------------------------------------------------------------------------

    @OnClick(R.id.message_dialog_close_button)
    protected void onClose() {
        // This runs only from the close button or back press, while the dialog is showing, so a
        // plain dismiss is used.
        dismiss();
    }

    // ------------------------------------------------------------------------
    // Override
    // ------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialogTheme);

        // Create the fragment with newInstance; without arguments, both IDs keep their default of
        // 0.
        if (getArguments() != null) {
            // The fallback string applies only when the bundle exists but lacks the key; a value
            // written by newInstance always wins.
            messageResId = getArguments().getInt(MESSAGE_RES_ID, R.string.login_settings_popup_message);
            titleResId = getArguments().getInt(TITLE_RES_ID, R.string.login_settings_popup_title);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back goes through the same close path as the button.
                onClose();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_message, container, false);

        // Binding fills the text views, so it must come before the setText calls.
        unbinder = ButterKnife.bind(this, view);

        // onCreate has already run by now, so the IDs hold their final values.
        messageTextView.setText(messageResId);
        titleTextView.setText(titleResId);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
