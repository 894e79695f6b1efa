/*
 * Collects an email and a password and sends them with the device id through
 * LoaderManager.getAccessToken. It then fetches the user's status and leaves for the next step.
 * The next button stays disabled while a request runs and is re-enabled on success, on failure and
 * when a dialog is dismissed. An unverified email leads to ResendVerificationEmailActivity;
 * otherwise LoginSecurityActivity opens with an entry type chosen by whether a PIN is stored.
 * Either way this activity finishes without an animation.
 */
package si.ralrorel.triglavskoda.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.loader.LoaderManagerOther;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.SecurityCodeEntryType;
import si.ralrorel.triglavskoda.ui.profile.ResendVerificationEmailActivity;
import si.ralrorel.triglavskoda.util.DeviceInfo;
import si.ralrorel.triglavskoda.util.UiUtils;

public class LoginActivity extends BaseActivity implements AcceptCancelListener, DialogInterface.OnDismissListener, TextView.OnEditorActionListener {

    @BindView(R.id.login_username_edit_text) FloatingEditText usernameEditText;
    @BindView(R.id.login_password_edit_text) FloatingEditText passwordEditText;
    @BindView(R.id.login_inline_error_text) TextView errorTextView;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTrackingName(getString(R.string.login_title));
        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);

        setupScreen();

        // set navigation button's behavior
        showTwoNavigationButtons(R.string.general_back, R.string.general_next, this);
        // The keyboard's done action on the password field submits the form just like the next
        // button.
        passwordEditText.getEditText().setOnEditorActionListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onCancel();
    }

    /**
     * Opens the password-forgot URL from resources in whichever app handles ACTION_VIEW.
     */
    @OnClick(R.id.login_password_reset_text_view)
    protected void onPasswordReset() {
        // open link in browser
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.login_password_forgot_url))));
    }

    @Override
    public void onAccept() {
        // Both fields run their own validation first, so each shows its state even when the other
        // one fails.
        usernameEditText.validate();
        passwordEditText.validate();

        // The request starts only for a valid email and a non-empty password; otherwise the next
        // button stays enabled and nothing is sent.
        if (UiUtils.isValidEmail(usernameEditText.getText()) && !passwordEditText.getText().isEmpty()) {
            // Disabled before the request so a second tap cannot send another login while this one
            // is running.
            setNavigationRightEnabled(false);
            UiUtils.hideKeyboard(this);

            attemptLogin();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // re-enable next button
        setNavigationRightEnabled(true);
    }

    @Override
    public void onCancel() {
        finishWithTransition(ActivityTransitionType.SLIDE_BOTTOM);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE submits. Returning false leaves the event unconsumed, so the
        // keyboard's default handling still runs.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            onAccept();
        }
        return false;
    }

    private void setupScreen() {
        setTitleResId(R.string.login_title);

        hideProfileImage();
    }

    /**
     * On success the loading view is left up, because navigateAfterLogin makes another request. On
     * failure it is hidden and the failure's message is shown inline.
     */
    private void attemptLogin() {

        showLoadingDelayed(200);
        LoaderManager.getAccessToken(LoginActivity.this, new DeviceInfo(this).getDeviceId().toString(), usernameEditText.getText(), passwordEditText.getText(),
                new OnRequestCallback() {
                    @Override
                    public void onSuccess() {
                        // navigate further
                        navigateAfterLogin();
                        setNavigationRightEnabled(true);
                    }

                    @Override
                    public void onLoadFailure(FailureTypeEnum failureType) {
                        hideLoading();
                        showInlineError(failureType.getErrorMessageResId());
                        setNavigationRightEnabled(true);
                    }
                });
    }

    /**
     * Shows the message and hides it again 4000 ms later. The null check covers an activity
     * destroyed in between, whose unbind has nulled errorTextView.
     */
    private void showInlineError(final int stringResId) {

        errorTextView.setText(stringResId);
        errorTextView.setVisibility(View.VISIBLE);

        // hide error message after some time
        errorTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.GONE);
                }
            }
        }, 4000);
    }

    public void navigateAfterLogin() {
        // On success the stored user is read to choose the next screen.
        LoaderManagerOther.getUserStatusInformation(this, new OnRequestCallback() {
            @Override
            public void onSuccess() {
                // if all is good, show what ever is next - or pin confirmation
                User user = RealmController.get().getUser();

                if (!user.isEmailVerified()) {
                    // show activation screen
                    Intent intent = new Intent(LoginActivity.this, ResendVerificationEmailActivity.class);
                    startActivityForResult(intent, 11);
                } else {
                    // if email is confirmed, check pin
                    Intent intent = new Intent(LoginActivity.this, LoginSecurityActivity.class);
                    intent.putExtra("com.ralrorel.itriglav.ui.profile.ResendVerificationEmailActivity", SecurityCodeEntryType.FIRST_TIME);
                    putSecurityEntryType(intent, user);
                    startActivity(intent);
                }

                // Suppresses the animation, so the next screen replaces this one without a
                // transition.
                overridePendingTransition(0, 0);
                finish();
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                hideLoading();
                // Only NO_INTERNET shows a message. Other failure types just hide the loading view
                // and leave the form as it is.
                switch (failureType) {
                    case NO_INTERNET:
                        showNoInternetError();
                        break;
                }
            }
        });
    }

    /**
     * With no PIN stored the entry type is FIRST_TIME. With a PIN, push extras are forwarded only
     * when the push flag is true, and the type is CONFIRMATION_ON_SUCCESS_DASHBOARD.
     */
    private void putSecurityEntryType(Intent intent, User user) {
        if (user.getPin() == null) {
            intent.putExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType", SecurityCodeEntryType.FIRST_TIME);
        } else {
            // pin is set - show pin confirmation
            Bundle pushExtras = getIntent().getExtras();
            if (pushExtras != null) {
                boolean openedFromPushNotification = pushExtras.getBoolean("si.ralrorel.triglavskoda.PushReceived", false);
                if (openedFromPushNotification) {
                    intent.putExtras(pushExtras);
                }
            }

            // Put after the copied extras, so this entry type replaces any value under the same
            // key that the push extras carried.
            intent.putExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType", SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_DASHBOARD);
        }
    }

}
