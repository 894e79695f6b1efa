package si.ralrorel.triglavskoda.ui.profile;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.loader.LoaderManagerOther;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.LoginSecurityActivity;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.SecurityCodeEntryType;

/**
 * Shown to a signed-in user whose e-mail address is not confirmed yet. "Resend" asks the server
 * for a new verification e-mail and shows the result. "Continue" (onAccept) reads the user status
 * again and, once the e-mail is verified, goes on to the PIN screen. "Logout" (onCancel) signs
 * the user out and returns to the dashboard.
 */
public class ResendVerificationEmailActivity extends BaseActivity implements AcceptCancelListener {

    @OnClick(R.id.resend_verification_email_button)
    protected void onResendClicked() {
        showLoading();
        LoaderManagerOther.resendVerificationEmail(RealmController.get().getUser(), this, new OnRequestCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                showAlertDialog(R.string.profile_verification_title, R.string.profile_verification_sent, R.string.general_ok, null);
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                hideLoading();
                showFailure(failureType);
            }
        });
    }

    @Override
    public void onAccept() {
        showLoading();
        LoaderManagerOther.getUserStatusInformation(this, new OnRequestCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                User user = RealmController.get().getUser();
                if (user != null && user.isEmailVerified()) {
                    openSecurityCodeScreen(user);
                } else {
                    showAlertDialog(R.string.profile_verification_title, R.string.profile_verification_not_verified, R.string.general_ok, null);
                }
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                hideLoading();
                showFailure(failureType);
            }
        });
    }

    @Override
    public void onCancel() {
        logoutAfterDelay();
    }

    private void showFailure(FailureTypeEnum failureType) {
        switch (failureType) {
            case NO_INTERNET:
                showNoInternetError();
                break;
            default:
                showRequestError();
                break;
        }
    }

    /**
     * Without a stored PIN the user sets one up; otherwise the PIN is confirmed before the
     * dashboard, as after the splash screen.
     */
    private void openSecurityCodeScreen(User user) {
        Intent intent = new Intent(this, LoginSecurityActivity.class);
        if (user.getPin() == null) {
            intent.putExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType", SecurityCodeEntryType.FIRST_TIME);
        } else {
            intent.putExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType", SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_DASHBOARD);
        }
        startActivity(intent);
        finishWithTransition(ActivityTransitionType.FADE_OUT_ONLY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTrackingName(getString(R.string.profile_verification_title));
        // BaseActivity.setContentView binds the button through ResendVerificationEmailActivity_ViewBinding.
        setContentView(R.layout.activity_resend_verification_email);
        setTitleResId(R.string.profile_verification_title);
        hideProfileImage();
        showTwoNavigationButtons(R.string.profile_logout, R.string.general_continue, this);
    }
}
