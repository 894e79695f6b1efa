/*
 * Shows a login prompt that the user cannot cancel, with two ways out: log in or continue as a
 * guest. Its content layout animates in when the view is created and animates out before the
 * dialog closes. Choosing login posts a LoginRequestedEvent on the default EventBus. Choosing
 * guest, pressing back or tapping the outer layout each save an anonymous user through
 * RealmController. Both exits send an analytics category event on click, then track the default
 * screen and dismiss inside the callback that AnimationHelper invokes. ButterKnife binds the views
 * in onCreateView and unbinds them in onDestroyView.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.ui.common.events.LoginRequestedEvent;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.callback.VoidCallback;

public class LoginMessageDialogFragment extends DialogFragment {

    @BindView(R.id.login_message_dialog_animation_wrapper_layout)
    RelativeLayout contentLayout;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, so the fragment holds no views
     * after its view is gone.
     */
    private Unbinder unbinder;

    // ------------------------------------------------------------------------
    // Public methods
    // ------------------------------------------------------------------------

    public static LoginMessageDialogFragment newInstance() {
        return new LoginMessageDialogFragment();
    }

    @OnClick(R.id.login_message_dialog_login_button)
    protected void mainLoginClicked() {
        // The category event is sent as soon as the button is clicked, while the screen tracking
        // and the event post wait for the hide animation's callback.
        AnalyticsTracker.sendCategoryEvent(getString(R.string.login_title));

        AnimationHelper.animateVisibility(false, contentLayout, new VoidCallback() {
            @Override
            public void onTriggered() {
                AnalyticsTracker.trackScreen("Default screen");
                // Other components react to this event to start login; the dialog itself only
                // closes.
                EventBus.getDefault().post(new LoginRequestedEvent());
                // The callback can run after the activity has saved its state, when a plain
                // dismiss could throw, so the state-loss variant is used.
                dismissAllowingStateLoss();
            }
        });
    }

    // ------------------------------------------------------------------------
    // Override
    // ------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialogTheme);
        // With this off, neither back nor an outside touch closes the dialog on its own; both are
        // routed to the guest path instead.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding back on the dialog sends it through onNoLoginClicked, so back counts as a
        // guest choice rather than a silent close.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                onNoLoginClicked();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_login_message, container, false);
        // The binding fills contentLayout here, and this must happen before onViewCreated starts
        // the show animation on that layout.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check skips unbinding when onCreateView never ran and so no binding exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.login_message_dialog_guest_button)
    protected void onNoLoginClicked() {
        AnalyticsTracker.sendCategoryEvent(getString(R.string.login_guest));

        AnimationHelper.animateVisibility(false, contentLayout, new VoidCallback() {
            @Override
            public void onTriggered() {
                AnalyticsTracker.trackScreen("Default screen");
                // Recording an anonymous user is what separates this path from login, which saves
                // nothing here.
                RealmController.get().saveAnonymousUser();
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * The full-screen outer layout receives taps outside the content, and these are treated the
     * same as choosing guest.
     */
    @OnClick(R.id.login_message_main_layout)
    protected void onOutsideClicked() {
        onNoLoginClicked();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fades the content in each time the view is created; the popup screen is tracked only
        // once the callback fires.
        AnimationHelper.animateVisibility(true, contentLayout, new VoidCallback() {
            @Override
            public void onTriggered() {
                AnalyticsTracker.trackScreen("Popup prijava v iportal");
            }
        });
    }
}
