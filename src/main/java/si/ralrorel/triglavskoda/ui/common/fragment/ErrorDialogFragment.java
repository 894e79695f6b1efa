/*
 * Shows an error or information message in a transparent dialog, configured by factory methods
 * that each put a different subset of keys in the argument Bundle. onCreate reads every key back
 * with a default, so a missing title becomes the generic error title and a missing message the
 * generic request error, and onCreateView turns those values into text, colour and button
 * visibility. Closing by button or back key notifies the optional dismiss listener before
 * dismissing; the logout and call-center buttons call a listener or dial a number.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.ui.callback.ConfirmListener;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ErrorDialogFragment extends DialogFragment {

    @BindView(R.id.error_dialog_close_button) Button errorCloseButton;
    @BindView(R.id.error_dialog_logout_button) View logoutButton;
    @BindView(R.id.error_dialog_message_call_center_abroad_button) RelativeLayout callAbroadButton;
    @BindView(R.id.error_dialog_message_call_center_slovenia_button) RelativeLayout callSloveniaButton;
    @BindView(R.id.error_dialog_message_text_view) TextView messageTextView;
    @BindView(R.id.error_dialog_title_text_view) TextView titleTextView;

    private Unbinder unbinder;

    private int messageResId;
    private int titleResId;

    private boolean hideTitle;
    private boolean showLogoutButton;
    private boolean showCallCenterButtons;
    private boolean titleIsError;

    /**
     * -1 means keep the layout's own button text; it is set through setCloseButtonTextResId, which
     * must run before onCreateView, and it is not saved in the arguments, so a recreated dialog
     * loses it.
     */
    private int closeButtonTextResId = -1;

    /**
     * Both listeners live only in fields, so they are gone after the fragment is recreated.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private ConfirmListener logoutListener;

    public static ErrorDialogFragment newInstance(int messageResId) {
        Bundle bundle = new Bundle();
        bundle.putInt("si.ralrorel.triglavskoda.ui.common.fragment.MessageResId", messageResId);

        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only message and title are set; the title stays in error style because TitleIsError falls
     * back to true.
     */
    public static ErrorDialogFragment newInstanceWithTitle(int messageResId, int titleResId) {
        Bundle bundle = new Bundle();
        bundle.putInt("si.ralrorel.triglavskoda.ui.common.fragment.MessageResId", messageResId);
        bundle.putInt("si.ralrorel.triglavskoda.ui.common.fragment.TitleResId", titleResId);

        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passing true removes the title view entirely; its text still resolves to the default error
     * title.
     */
    public static ErrorDialogFragment newInstanceHideTitle(int messageResId, boolean hideTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt("si.ralrorel.triglavskoda.ui.common.fragment.MessageResId", messageResId);
        bundle.putBoolean("si.ralrorel.triglavskoda.ui.common.fragment.HideTitle", hideTitle);

        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ErrorDialogFragment newInstanceWithCallCenter(int messageResId, boolean showCallCenterDialog) {
        Bundle bundle = new Bundle();
        bundle.putInt("si.ralrorel.triglavskoda.ui.common.fragment.MessageResId", messageResId);
        bundle.putBoolean("si.ralrorel.triglavskoda.ui.common.fragment.ShowCallCenterButtons", showCallCenterDialog);

        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The only factory that sets TitleIsError false, which gives the title a greyish-brown
     * all-caps look, and it turns on both call-center buttons.
     */
    public static ErrorDialogFragment newCallCenterDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("si.ralrorel.triglavskoda.ui.common.fragment.TitleResId", R.string.help_helpdesk);
        bundle.putInt("si.ralrorel.triglavskoda.ui.common.fragment.MessageResId", R.string.general_call_center_message);
        bundle.putBoolean("si.ralrorel.triglavskoda.ui.common.fragment.ShowCallCenterButtons", true);
        bundle.putBoolean("si.ralrorel.triglavskoda.ui.common.fragment.TitleIsError", false);

        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A true flag shows the logout button, whose click needs a listener set through
     * setLogoutListener.
     */
    public static ErrorDialogFragment newInstanceWithLogout(int messageResId, boolean showLogoutButton) {
        Bundle bundle = new Bundle();
        bundle.putInt("si.ralrorel.triglavskoda.ui.common.fragment.MessageResId", messageResId);
        bundle.putBoolean("si.ralrorel.triglavskoda.ui.common.fragment.ShowLogoutButton", showLogoutButton);

        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.error_dialog_close_button)
    protected void close() {
        // The dismiss listener is called by hand with the current dialog before dismiss, so it
        // runs for the close button and the back key alike.
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog());
        }
        dismiss();
    }

    @OnClick(R.id.error_dialog_message_call_center_abroad_button)
    protected void onCallCenterAbroadClicked() {
        // Logs an analytics category event named by the button label, then dials the abroad number
        // from string resources.
        AnalyticsTracker.sendCategoryEvent(getString(R.string.general_call_center_abroad));
        UiUtils.dialNumber(getContext(), getString(R.string.general_call_center_number_abroad));
    }

    @OnClick(R.id.error_dialog_message_call_center_slovenia_button)
    protected void onCallCenterSloveniaClicked() {
        // Same as the abroad handler, with the Slovenian label and number.
        AnalyticsTracker.sendCategoryEvent(getString(R.string.general_call_center_slovenia));
        UiUtils.dialNumber(getContext(), getString(R.string.general_call_center_number));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(android.app.DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialogTheme);
        if (getArguments() != null) {
            // Each read supplies its own default; e.g. newInstance(id) yields the generic error
            // title, no hidden title, no extra buttons and an error-styled title.
            titleResId = getArguments().getInt("si.ralrorel.triglavskoda.ui.common.fragment.TitleResId", R.string.general_error_title);
            messageResId = getArguments().getInt("si.ralrorel.triglavskoda.ui.common.fragment.MessageResId", R.string.general_api_request_error);
            hideTitle = getArguments().getBoolean("si.ralrorel.triglavskoda.ui.common.fragment.HideTitle", false);
            showLogoutButton = getArguments().getBoolean("si.ralrorel.triglavskoda.ui.common.fragment.ShowLogoutButton", false);
            showCallCenterButtons = getArguments().getBoolean("si.ralrorel.triglavskoda.ui.common.fragment.ShowCallCenterButtons", false);
            titleIsError = getArguments().getBoolean("si.ralrorel.triglavskoda.ui.common.fragment.TitleIsError", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_error, container, false);

        unbinder = ButterKnife.bind(this, view);

        titleTextView.setText(titleResId);
        // Link movement lets links inside the message text be tapped.
        messageTextView.setClickable(true);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setText(messageResId);
        // Non-error titles get a neutral colour and capitals; hideTitle then wins by removing the
        // title.
        if (!titleIsError) {
            titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.greyishBrown));
            titleTextView.setAllCaps(true);
        }
        if (hideTitle) {
            titleTextView.setVisibility(View.GONE);
        }

        // Buttons are only switched on here; when a flag is false the layout's own visibility
        // stays.
        if (showLogoutButton) {
            logoutButton.setVisibility(View.VISIBLE);
        }

        if (showCallCenterButtons) {
            callAbroadButton.setVisibility(View.VISIBLE);
            callSloveniaButton.setVisibility(View.VISIBLE);
        }

        // Applied only if the setter gave a real id before the view was built.
        if (closeButtonTextResId != -1) {
            errorCloseButton.setText(closeButtonTextResId);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; later code touching them would see null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.error_dialog_logout_button)
    protected void onLogoutClicked() {
        // Assumes setLogoutListener was called; the button is only shown when the factory asked
        // for it.
        logoutListener.onConfirmed();
    }

    @Override
    public void onResume() {
        // Registered on every resume; setting a new key listener replaces the previous one.
        super.onResume();
        // The back key goes through close() so the dismiss listener is notified
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    close();
                    // Returning true consumes the key so the dialog's default cancel does not run
                    // alongside close.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void setCloseButtonTextResId(int closeButtonTextResId) {
        this.closeButtonTextResId = closeButtonTextResId;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setLogoutListener(ConfirmListener logoutListener) {
        this.logoutListener = logoutListener;
    }
}
