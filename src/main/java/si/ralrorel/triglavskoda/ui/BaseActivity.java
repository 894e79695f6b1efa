/*
 * Shared base for the app's screens: it wraps each screen's layout in a common frame with a
 * toolbar and bottom buttons, sends screen names to analytics, and keeps at most one tracked
 * loading dialog and one tracked error dialog. It also owns sign-in through an MSAL
 * multiple-account client held in a static field. Its silent and interactive token paths set the
 * Authorization header on both API clients, load the user with getMe, then branch in
 * handleNextTask to PIN entry, the dashboard or a web page. Sign-out clears the local user, report
 * and gallery data through RealmController. The launch loaders start several requests in parallel
 * and use public flags so the listener is called once every required request has finished.
 */
package si.ralrorel.triglavskoda.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.Prompt;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.auth.AuthConfig;
import si.ralrorel.triglavskoda.auth.MsalAccountWrapper;
import si.ralrorel.triglavskoda.data.api.ApiClient;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.NewApiClient;
import si.ralrorel.triglavskoda.data.api.loader.sso.v2.LoaderManagerUserSSO;
import si.ralrorel.triglavskoda.data.api.model.policyData.PolicyDataResponse;
import si.ralrorel.triglavskoda.data.api.util.ApiUtils;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormGalleryImageItem;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.db.model.LastEditedReport;
import si.ralrorel.triglavskoda.data.db.model.ProfileData;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportInsuranceTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.BaseResponseCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnAlertCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadCodesAndUserInformationCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadPolicyDataCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadProfileCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.data.interfaces.sso.v2.OnNextTaskFlowCallback;
import si.ralrorel.triglavskoda.data.models.AuthenticatedEvent;
import si.ralrorel.triglavskoda.ui.adb2c.AdLoginSecurityActivity;
import si.ralrorel.triglavskoda.ui.common.fragment.ErrorDialogFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.LoadingDialogFragment;
import si.ralrorel.triglavskoda.ui.damage.RegistrationMessageActivity;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.enums.SecurityCodeEntryType;
import si.ralrorel.triglavskoda.ui.profile.UserProfileActivity;
import si.ralrorel.triglavskoda.ui.remoteconfig.AppUpdateChecker;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.ui.helper2.ErrorDialogHelper;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.callback.ConfirmListener;
import si.ralrorel.triglavskoda.util.CacheClearTask;
import si.ralrorel.triglavskoda.util.NextTaskLoader;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    @BindView(R.id.bottom_button)
    Button navigationButton;

    @BindView(R.id.bottom_buttons_layout)
    RelativeLayout navigationButtonsLayout;

    @BindView(R.id.navigation_button_left_button)
    Button navigationLeftButton;

    @BindView(R.id.navigation_button_right_button)
    Button navigationRightButton;

    @BindView(R.id.main_bottom_layout)
    LinearLayout navigationLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_left_image)
    ImageView logoImageView;

    @BindView(R.id.toolbar_right_image)
    ImageView profileImageView;

    @BindView(R.id.toolbar_title)
    TextView titleTextView;

    @BindView(R.id.toolbar_subtitle)
    TextView subtitleTextView;

    @BindView(R.id.toolbar_separator_line_shadow_view)
    View toolbarShadowView;

    /**
     * Holds the dialog added by the most recent delayed show runnable; hideLoading dismisses only
     * this instance.
     */
    private LoadingDialogFragment loadingDialog;
    /**
     * Only the latest error dialog is kept. Every show method dismisses the previous one before it
     * creates a new one, and setErrorDialogDismissListener and finishOnErrorDismiss act on
     * whatever is stored here at that moment.
     */
    private ErrorDialogFragment errorDialog;
    /**
     * Screen name sent to analytics on each onResume; while it is null no screen event is sent.
     */
    private String trackingName;

    /**
     * Created together with the activity on the main thread, so the delayed loading runnables run
     * on the UI thread, where fragment transactions are allowed.
     */
    private Handler handler = new Handler();

    /**
     * Set only by setContentView; onDestroy unbinds only when it is non-null.
     */
    private Unbinder unbinder;

    /**
     * Completion flags for the parallel launch requests. Each loader resets its flag to false
     * before its request starts and sets it to true when it succeeds. notifyIfLoaded and
     * notifyIfOfficesLoaded call the listener only when every flag they check is true.
     */
    public boolean codesLoaded;
    public boolean userInfoLoaded;

    /**
     * checkLoadingFinished hides the loading dialog only while this is true and
     * markPolicyDataLoaded has set policyDataLoaded.
     */
    public boolean policyDataPending;
    public boolean policyDataLoaded;
    public boolean officesLoaded;

    /**
     * Set by hideLoading and cleared by showLoadingDelayed. A pending show runnable checks it, so
     * hiding before the delay ends keeps the dialog from ever appearing.
     */
    private boolean loadingCancelled;

    /**
     * Static, so every activity shares one MSAL client. createMsalApplication,
     * loadAccountsOnCreate and initMsalApplication assign it asynchronously, so it may still be
     * null right after onCreate.
     */
    protected static IMultipleAccountPublicClientApplication msalApplication;

    /**
     * When the alert closes, the user is logged out and sent to the dashboard with a cleared task;
     * handleErrorAction uses this for the unauthorized message.
     */
    private void showUnauthorizedError() {
        showAlertDialog(R.string.general_error_dialog_title,
                FailureTypeEnum.USER_IS_UNAUTHORIZED.getErrorMessageResId(),
                R.string.general_ok, new OnAlertCallback() {
                    @Override
                    public void onClose() {
                        logoutUser(true);
                    }
                });
    }

    /**
     * Static sign-in entry that needs no activity instance. It builds the MSAL client from the raw
     * auth config and stores it in msalApplication, then loadAccounts and silentLogin try a silent
     * token for the first cached account. requestCallback gets onSuccess once the headers and the
     * stored token are set. It gets USER_IS_UNAUTHORIZED on any failure, including when no account
     * is cached. requestCallback may be null.
     */
    public static void createMsalApplication(Context context, OnRequestCallback requestCallback) {
        PublicClientApplication.createMultipleAccountPublicClientApplication(context, R.raw.auth_config_single_account, new IPublicClientApplication.IMultipleAccountApplicationCreatedListener() {
            @Override
            public void onCreated(IMultipleAccountPublicClientApplication application) {
                msalApplication = application;

                loadAccounts(requestCallback);
            }

            @Override
            public void onError(MsalException exception) {
                Log.e(exception.getErrorCode(), exception.getMessage());

                if (requestCallback != null) {
                    requestCallback.onLoadFailure(FailureTypeEnum.USER_IS_UNAUTHORIZED);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts creating the shared MSAL client early, so later sign-up and logout calls can use
        // it; creation is skipped when another activity has already made one.
        initMsalApplication();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Continuation of interactive sign-up. getMe loads the user for the new token, then
     * handleNextTask decides where this activity goes. On failure the loading dialog is hidden and
     * the failure's own message is shown.
     */
    private void loadUserAndNavigate(String authorizationToken) {
        LoaderManagerUserSSO.getMe(this, authorizationToken, new OnRequestCallback() {
            @Override
            public void onSuccess() {
                handleNextTask(BaseActivity.this);
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                hideLoading();
                showErrorMessage(failureType.getErrorMessageResId());
            }
        });
    }

    /**
     * Always creates a new MSAL client and replaces any shared one. It then reads the cached
     * accounts and runs silentLoginFlow for activity, which ends in handleNextTask(activity) or
     * falls back to interactive sign-up. An error while creating the client or reading accounts
     * only shows the generic request error.
     */
    protected void loadAccountsOnCreate(BaseActivity activity) {
        PublicClientApplication.createMultipleAccountPublicClientApplication(this, R.raw.auth_config_single_account, new IPublicClientApplication.IMultipleAccountApplicationCreatedListener() {
            @Override
            public void onCreated(IMultipleAccountPublicClientApplication application) {
                msalApplication = application;

                loadAccountsAndSilentLogin(activity);
            }

            @Override
            public void onError(MsalException exception) {
                Log.e(exception.getErrorCode(), exception.getMessage());

                showErrorMessage(FailureTypeEnum.REQUEST_ERROR.getErrorMessageResId());
            }
        });
    }
    /**
     * updateLastLogin is called with a null callback, so nothing here waits for its result or
     * reacts to it. After getMe succeeds, the next task is resolved for activity, the screen that
     * will be finished or redirected.
     */
    private void loadMeAndContinue(String authorizationToken, BaseActivity activity) {
        LoaderManagerUserSSO.updateLastLogin(this, null);

        LoaderManagerUserSSO.getMe(this, authorizationToken, new OnRequestCallback() {
            @Override
            public void onSuccess() {
                handleNextTask(activity);
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                hideLoading();
                showErrorMessage(failureType.getErrorMessageResId());
            }
        });
    }

    /**
     * Creates the client only when none exists yet. Errors are only logged and leave
     * msalApplication null; in that case acquireTokenSignUp and acquireTokenPasswordReset return
     * without doing anything.
     */
    private void initMsalApplication() {
        if (msalApplication == null) {
            PublicClientApplication.createMultipleAccountPublicClientApplication(this, R.raw.auth_config_single_account, new IPublicClientApplication.IMultipleAccountApplicationCreatedListener() {
                @Override
                public void onCreated(IMultipleAccountPublicClientApplication application) {
                    msalApplication = application;
                }

                @Override
                public void onError(MsalException exception) {
                    Log.e("MSAL EXCEPTION: " + exception.getErrorCode(), exception.getMessage());
                }
            });
        }
    }

    @OnClick(R.id.toolbar_left_image)
    protected void onLogoClicked() {
        AnalyticsTracker.sendCategoryEvent("Company logo");

        // The logo leads to the dashboard from every screen except the dashboard and the two login
        // screens. CLEAR_TASK drops the back stack, so Back does not return to the flow that was
        // left.
        if (!(this instanceof DashboardActivity) && !(this instanceof LoginActivity) && !(this instanceof LoginSecurityActivity)) {
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startWithTransition(intent, ActivityTransitionType.SLIDE_BOTTOM);
        }
    }

    @OnTouch(R.id.toolbar_left_image)
    protected boolean onLogoImageTouched(MotionEvent motionEvent) {
        // Darkens the logo while a finger is down. Returning false leaves the event unconsumed, so
        // the OnClick handler still receives the tap.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                logoImageView.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.translucent_black), PorterDuff.Mode.SRC_ATOP);
            }
            break;
            case MotionEvent.ACTION_UP:
            // ACTION_CANCEL also clears the filter, so sliding the finger off the image does not
            // leave it dark.
            case MotionEvent.ACTION_CANCEL: {
                logoImageView.getDrawable().clearColorFilter();
            }
            break;
        }

        return false;
    }

    @OnClick(R.id.toolbar_right_image)
    protected void onProfileImageClicked() {
        AnalyticsTracker.sendCategoryEvent(getString(R.string.profile_title));

        // Signed-in users get fresh profile data before the profile screen opens; the loading
        // dialog appears only if the request takes longer than 200 ms. Users who are not signed in
        // see the registration message screen instead, with RedirectToDashboard set to false.
        if (RealmController.get().isUserSignedIn()) {
            showLoadingDelayed(200);

            LoaderManager.getUserInformation(this, true, new OnLoadProfileCallback() {
                @Override
                public void onLoadProfileSuccess(ProfileData response) {
                    hideLoading();

                    Intent intent = new Intent(BaseActivity.this, UserProfileActivity.class);
                    startWithTransition(intent, ActivityTransitionType.SLIDE_BOTTOM);
                }

                @Override
                public void onLoadFailure(FailureTypeEnum failureType) {
                    hideLoading();

                    // WEB_LOGIN_NEEDED leads to the web login flow. Any other failure except
                    // NO_INTERNET shows the generic request error, and both of these dialogs offer
                    // logout.
                    switch (failureType) {
                        case WEB_LOGIN_NEEDED:
                            showWebLoginError();
                            break;
                        case NO_INTERNET:
                            showDismissableErrorDialog(FailureTypeEnum.NO_INTERNET.getErrorMessageResId());
                            break;
                        default:
                            showDismissableErrorDialog(FailureTypeEnum.REQUEST_ERROR.getErrorMessageResId());
                            break;
                    }
                }
            }, true);
        } else {
            Intent intent = new Intent(this, RegistrationMessageActivity.class);
            intent.putExtra("si.ralrorel.triglavskoda.ui.damage.RedirectToDashboard", false);
            startWithTransition(intent, ActivityTransitionType.SLIDE_BOTTOM);
        }
    }

    @OnTouch(R.id.toolbar_right_image)
    protected boolean onProfileImageTouched(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                profileImageView.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.translucent_black), PorterDuff.Mode.SRC_ATOP);
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // On release the tint is recomputed instead of cleared, because a signed-out
                // user's icon keeps its gray filter.
                updateProfileIconTint();
            }
            break;
        }

        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The subclass layout is inflated into the content frame of activity_base, so every screen
        // shares the toolbar and bottom navigation. Binding runs after inflation, so views from
        // both layouts are found.
        super.setContentView(R.layout.activity_base);
        FrameLayout currentLayout = findViewById(R.id.content);
        getLayoutInflater().inflate(layoutResID, currentLayout, true);

        unbinder = ButterKnife.bind(this);

        // The bound toolbar has to exist before it becomes the action bar, so this step comes
        // after ButterKnife.bind.
        setSupportActionBar(toolbar);

        updateProfileIconTint();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Screens send their tracking name again each time they return to the foreground.
        trackPendingScreen();
    }

    /**
     * Stores the name for the next onResume without sending it now; setTrackingNameAndTrack also
     * sends it at once, for a screen that is already resumed.
     */
    public void setTrackingName(String trackingName) {
        this.trackingName = trackingName;
    }

    public void setTrackingNameAndTrack(String trackingName) {
        this.trackingName = trackingName;

        trackPendingScreen();
    }

    private void trackPendingScreen() {
        if (trackingName != null) {
            AnalyticsTracker.trackScreen(trackingName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null when setContentView(int) was never called, and then there is nothing
        // to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void showDismissableErrorDialog(int errorMessageResId) {
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
        }

        // Logout variant of the dialog; Back and outside taps cannot cancel it, and its logout
        // action logs the user out and returns to the dashboard.
        errorDialog = ErrorDialogFragment.newInstanceWithLogout(errorMessageResId, true);
        errorDialog.setCancelable(false);


        errorDialog.setLogoutListener(new ConfirmListener() {
            @Override
            public void onConfirmed() {
                logoutUser(true);
            }
        });

        // show commits a fragment transaction, which throws IllegalStateException once the
        // activity has saved its state. Here the exception is only printed and no dialog appears.
        try {
            errorDialog.show(getSupportFragmentManager(), "errorDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Show error dialog.
     *
     * @param message - Message of the dialog.
     */
    public void showErrorDialog(int message) {
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
        }

        // Same replace-then-show pattern as the other error dialogs, using the variant that hides
        // the title.
        errorDialog = ErrorDialogFragment.newInstanceHideTitle(message, true);
        errorDialog.setCancelable(false);

        try {
            errorDialog.show(getSupportFragmentManager(), "errorDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * alertCallback may be null. It is attached to the dismiss listener only, which the button
     * also triggers, so it runs once.
     */
    public void showAlertDialog(int titleResId, int messageResId, int buttonResId, final OnAlertCallback alertCallback) {
        // Each call builds a new AppCompat dialog that is not stored in errorDialog, so the
        // error-dialog methods never dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(titleResId);
        builder.setMessage(messageResId);
        builder.setPositiveButton(buttonResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (alertCallback != null) {
                    alertCallback.onClose();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Shows a warning with a Next button, then attaches a dismiss listener to the dialog just
     * created. When it closes, the user is logged out without leaving this screen and the web
     * identity check opens with token in its query.
     */
    public void showExtraIdentityProofing(final String token) {
        showErrorWithNext(FailureTypeEnum.EXTRA_IDENTITY_PROOFING.getErrorMessageResId(),
                R.string.general_next, R.string.general_warning);
        setErrorDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                openSecondaryVerification(token, dialogInterface);
            }
        });
    }

    private void openSecondaryVerification(String jwtToken, DialogInterface dialogInterface) {
        // logoutUser(false) clears local session data and API headers before the browser opens,
        // and does not navigate, so only the browser intent starts from here.
        logoutUser(false);

        String weblogin = "https://login.insurer.example/WebLogin/dodatna-preveritev?zeton=" + jwtToken + "&mobile=true";
        openUrl(weblogin);
    }

    public void showWebLoginError() {
        // Two steps in this order: showErrorWithContinue stores the new dialog in errorDialog, and
        // then the dismiss listener is set on it. Dismissing logs the user out to the dashboard
        // and opens the web login page.
        showErrorWithContinue(FailureTypeEnum.WEB_LOGIN_NEEDED.getErrorMessageResId(), R.string.general_continue);
        setErrorDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                openWebLogin(dialogInterface);
            }
        });

    }

    private void openWebLogin(DialogInterface dialogInterface) {
        // logoutUser(true) starts the dashboard with a cleared task, and then openUrl starts the
        // browser from this same activity.
        logoutUser(true);

        String weblogin = "https://login.insurer.example/WebLogin";
        openUrl(weblogin);
    }

    public void logoutAfterDelay() {
        // Shows loading at once and logs out to the dashboard 150 ms later, using a new Handler
        // bound to the calling thread's looper.
        showLoading();
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logoutUser(true);
            }
        }, 150);
    }

    /**
     * Order matters here. Deleting the push settings is requested while the user still exists
     * locally, and the B2C account is read before RealmController.logoutUser removes it. The API
     * headers are reset after that. goToDashboard=false lets callers open a browser or start
     * interactive sign-in instead of navigating.
     */
    public void logoutUser(boolean goToDashboard) {
        LoaderManager.deletePushNotificationsSettings(this, null);

        RealmController realmController = new RealmController();
        // signOutB2cAccount only starts an asynchronous account lookup, so MSAL may remove the
        // account after this method has returned.
        if (realmController.getUser() != null && realmController.getUser().isB2cAccount()
                && msalApplication != null) {
            signOutB2cAccount(realmController.getUser());
        }

        RealmController.get().logoutUser();
        // ApiClient is rebuilt and NewApiClient cleared, without the signed-out user's Authorization header.
        AppUpdateChecker.configureApiAuthorization();
        NewApiClient.get().setNewAuthorizationHeader(null);
        //clear reports after signOut
        for (ReportTypeEnum reportTypeEnum : ReportTypeEnum.values()) {
            clearReportData(reportTypeEnum);
        }
        //clear report details
        RealmController.get().deleteReportDetails();

        if (goToDashboard) {
            goToDashboard();
        }
    }

    protected void goToDashboard() {
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so the dashboard becomes
        // the only screen; ShowLoginMessage=true is passed to it.
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.putExtra("si.ralrorel.triglavskoda.ShowLoginMessage", true);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context sends this activity's layout inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Show request error. Displayed when API call fails.
     */
    public void showRequestError() {
        showErrorMessage(FailureTypeEnum.REQUEST_ERROR.getErrorMessageResId());
    }

    public void hideNavigationLayout() {
        navigationLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the single-button layout and hides the two-button row. The wrapper sends the button's
     * current text to analytics and then calls clickListener, which may be null. buttonColor's
     * value is used as a background resource id.
     */
    public void showSingleNavigationButton(int textResId, final View.OnClickListener clickListener, ButtonColorEnum buttonColor) {
        navigationLayout.setVisibility(View.VISIBLE);
        navigationButton.setVisibility(View.VISIBLE);
        navigationButtonsLayout.setVisibility(View.GONE);
        navigationButton.setText(textResId);
        navigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.sendCategoryEvent(((Button) v).getText().toString());

                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        navigationButton.setBackgroundResource(buttonColor.getValue());
    }

    /**
     * One listener serves both buttons. The left button calls onCancel, and any other view calls
     * onAccept. acceptCancelListener may be null.
     */
    public void showTwoNavigationButtons(int textResIdLeft, int textResIdRight, final AcceptCancelListener acceptCancelListener) {
        // Switches to the two-button row and hides the single button. Only the right button can be
        // recolored, through setNavigationRightColor.
        navigationLayout.setVisibility(View.VISIBLE);
        navigationButton.setVisibility(View.GONE);
        navigationButtonsLayout.setVisibility(View.VISIBLE);
        navigationLeftButton.setText(textResIdLeft);
        navigationRightButton.setText(textResIdRight);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics label is the text shown at click time, so it follows the resource
                // ids passed in here.
                AnalyticsTracker.sendCategoryEvent(((Button) v).getText().toString());

                if (v.getId() == navigationLeftButton.getId()) {
                    if (acceptCancelListener != null) {
                        acceptCancelListener.onCancel();
                    }
                } else {
                    if (acceptCancelListener != null) {
                        acceptCancelListener.onAccept();
                    }
                }
            }
        };

        navigationLeftButton.setOnClickListener(clickListener);
        navigationRightButton.setOnClickListener(clickListener);
    }

    public void setNavigationRightEnabled(boolean enabled) {
        // Affects only the right (accept) button; while it is disabled its click listener does not
        // fire.
        navigationRightButton.setEnabled(enabled);
    }

    public void setNavigationRightColor(ButtonColorEnum buttonColor) {
        navigationRightButton.setBackgroundResource(buttonColor.getValue());
    }

    public void hideLogo() {
        logoImageView.setVisibility(View.GONE);
    }

    /**
     * Runs from setContentView and when a touch on the profile icon ends, so the tint shows the
     * sign-in state at that moment.
     */
    private void updateProfileIconTint() {
        // Signed-out users see the icon in gray through a SRC_ATOP filter, while signed-in users
        // see the drawable's own colors.
        if (!RealmController.get().isUserSignedIn()) {
            profileImageView.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.brownishGray), PorterDuff.Mode.SRC_ATOP);
        } else {
            profileImageView.getDrawable().clearColorFilter();
        }
    }

    public void hideProfileImage() {
        // INVISIBLE keeps the icon's space in the toolbar, unlike hideLogo, which uses GONE.
        profileImageView.setVisibility(View.INVISIBLE);
    }

    public void hideToolbarShadow() {
        toolbarShadowView.setVisibility(View.GONE);
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Setting a title hides the subtitle, so setSubtitle has to be called after it.
     */
    public void setTitleText(String titleText) {
        titleTextView.setText(titleText);
        subtitleTextView.setVisibility(View.GONE);
    }

    public void setTitleResId(int titleResId) {
        titleTextView.setText(titleResId);
        subtitleTextView.setVisibility(View.GONE);
    }

    public void setSubtitle(String subtitle) {
        // Visibility is set before the text, so an empty string still leaves a visible, empty
        // subtitle line.
        subtitleTextView.setVisibility(View.VISIBLE);
        subtitleTextView.setText(subtitle);
    }

    public void startWithTransition(Intent intent, ActivityTransitionType transition) {
        // overridePendingTransition is applied right after startActivity, which is where Android
        // takes it for this switch. FADE_OUT_ONLY uses the same fade pair as FADE_FULL when
        // starting a screen and differs only in finishWithTransition.
        startActivity(intent);

        switch (transition) {
            case FADE_FULL: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            break;
            case FADE_OUT_ONLY: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            break;
            case NONE: {
                overridePendingTransition(0, 0);
            }
            break;
            case SLIDE_BOTTOM: {
                overridePendingTransition(R.anim.activity_slide_up_enter, R.anim.activity_slide_up_exit);
            }
            break;
            case SLIDE_SIDE: {
                overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_left);
            }
            break;
        }
    }

    public void finishWithTransition(ActivityTransitionType transition) {
        // Called after finish(), overridePendingTransition sets the closing animation.
        // FADE_OUT_ONLY passes 0 as the enter animation, so only this screen fades. SLIDE_BOTTOM
        // and SLIDE_SIDE reverse the animations used by startWithTransition.
        finish();

        switch (transition) {
            case FADE_FULL: {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            break;
            case FADE_OUT_ONLY: {
                overridePendingTransition(0, android.R.anim.fade_out);
            }
            break;
            case NONE: {
                overridePendingTransition(0, 0);
            }
            break;
            case SLIDE_BOTTOM: {
                overridePendingTransition(R.anim.activity_slide_down_enter, R.anim.activity_slide_down_exit);
            }
            break;
            case SLIDE_SIDE: {
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_right);
            }
            break;
        }
    }

    /**
     * Loads policy details for a claim or policy number and stores the response in Realm under
     * reportTypeEnum and id before the listener sees it. silent=true skips the loading dialog
     * entirely; otherwise it appears after 200 ms and is hidden on either outcome.
     * policyDataLoaded is reset first, so a failed load leaves it false and checkLoadingFinished
     * keeps waiting.
     */
    public void loadPolicyData(final boolean silent, String claimNumber, String policyNumber, ClaimReportTypeEnum claimReportTypeEnum,
                               final ReportInsuranceTypeEnum reportInsuranceTypeEnum, final ReportTypeEnum reportTypeEnum,
                               final int id, final OnLoadPolicyDataCallback listener) {
        if (!silent) {
            showLoadingDelayed(200);
        }

        policyDataLoaded = false;

        LoaderManager.getPolicyDetails(this, claimNumber, policyNumber, claimReportTypeEnum, reportInsuranceTypeEnum, new OnLoadPolicyDataCallback() {
            @Override
            public void onLoadPolicyDataSuccess(PolicyDataResponse policyDataResponse) {
                RealmController.get().setSelectedPolicyData(reportTypeEnum, id, policyDataResponse);

                if (!silent) {
                    hideLoading();
                }

                // When policyDataPending is set, this can also schedule a delayed hideLoading
                // through checkLoadingFinished.
                markPolicyDataLoaded();

                if (listener != null) {
                    listener.onLoadPolicyDataSuccess(policyDataResponse);
                }
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                if (!silent) {
                    hideLoading();
                }

                if (listener != null) {
                    listener.onLoadFailure(failureType);
                }
            }
        });
    }

    public void markPolicyDataLoaded() {
        policyDataLoaded = true;

        checkLoadingFinished();
    }

    public void checkLoadingFinished() {
        // Example: with policyDataPending true and policyDataLoaded just set, hideLoading runs
        // once 200 ms later. If either flag is false, nothing happens. The delay uses a new
        // Handler on the calling thread.
        if (policyDataPending && policyDataLoaded) {
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    }, 200);
        }
    }

    /**
     * Show error message dialog.
     */
    public void showErrorMessage(int messageResId) {
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
        }

        // Plain variant with no logout or call-center action; Back still cannot cancel it.
        errorDialog = ErrorDialogFragment.newInstance(messageResId);
        errorDialog.setCancelable(false);

        try {
            errorDialog.show(getSupportFragmentManager(), "errorDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showErrorDialogNoCancel(int messageResId) {
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
        }

        // Call-center variant; it follows the same replacement rule as the other error dialogs.
        errorDialog = ErrorDialogFragment.newInstanceWithCallCenter(messageResId, true);
        errorDialog.setCancelable(false);

        try {
            errorDialog.show(getSupportFragmentManager(), "errorDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setErrorDialogDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // Requires that one of the show methods ran first, because errorDialog is used here
        // without a null check.
        errorDialog.setDismissListener(dismissListener);
    }

    public void finishOnErrorDismiss() {
        // Same requirement as above. Closing the current error dialog then finishes this activity,
        // as the launch loaders use after NO_INTERNET or generic failures.
        errorDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
    }

    public void showErrorWithContinue(int messageResId, int closeButtonResId) {
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
        }

        errorDialog = ErrorDialogFragment.newInstance(messageResId);
        errorDialog.setCancelable(false);

        // Replaces the close button text; the web login error uses general_continue.
        errorDialog.setCloseButtonTextResId(closeButtonResId);

        try {
            errorDialog.show(getSupportFragmentManager(), "errorDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showErrorWithNext(int messageResId, int closeButtonResId, int titleResId) {
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
        }

        // Adds a title and custom close text; showExtraIdentityProofing passes general_next and
        // general_warning.
        errorDialog = ErrorDialogFragment.newInstanceWithTitle(messageResId, titleResId);
        errorDialog.setCancelable(false);

        errorDialog.setCloseButtonTextResId(closeButtonResId);

        try {
            errorDialog.show(getSupportFragmentManager(), "errorDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show loading dialog.
     */
    public void showLoading() {
        // A delay of 0 still posts to the handler, so the dialog appears on a later loop pass, and
        // a hideLoading in the same pass cancels it.
        showLoadingDelayed(0);
    }

    public void showLoadingDelayed(long delay) {
        // Example: showLoadingDelayed(200) followed by hideLoading after 120 ms sets
        // loadingCancelled, so the runnable sees the flag at 200 ms and adds nothing.
        // commitAllowingStateLoss lets the dialog be added even after state is saved, and the
        // isFinishing check skips it on a closing screen.
        loadingCancelled = false;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loadingCancelled && !isFinishing()) {
                    loadingDialog = LoadingDialogFragment.newInstance();

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(loadingDialog, "loadingDialogFragment");
                    transaction.commitAllowingStateLoss();
                }
            }
        }, delay);
    }

    /**
     * Hide loading dialog.
     */
    public void hideLoading() {
        // Covers both cases: a dialog not yet shown is cancelled through the flag, and one already
        // shown is dismissed.
        loadingCancelled = true;

        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public void handleErrorAction(int messageResId, MaterialDialog.SingleButtonCallback listener) {
        // Compares the message resource id. The unauthorized message gets the alert that logs the
        // user out to the dashboard, and listener is not used. Any other message goes to
        // ErrorDialogHelper together with listener.
        if (messageResId == R.string.general_unauthorized_error) {
            showUnauthorizedError();
        } else {
            ErrorDialogHelper.showErrorDialog(this, messageResId, listener);
        }
    }

    /*
    Clears stale data of the last edited report, records the chosen report type and starts the given activity.
     */
    public void startReportActivity(final Intent intentActivity, final ReportTypeApiEnum apiReportType, final ReportTypeEnum reportType) {
        // Example: if the last edited report was DAMAGE_CAR and the new choice is
        // DAMAGE_CAR_KASKO, the KASKO, HAIL and DAMAGE_CAR data are cleared. If the same type is
        // chosen again, data is cleared only when shouldDeleteData says so. The new choice is then
        // stored with the current time before the activity starts.
        LastEditedReport lastEditReport = RealmController.get()
                .getLastEditedReport(apiReportType);
        if (lastEditReport != null) {
            if (lastEditReport.getSpecificReportTypeEnum() != reportType) {
                // DAMAGE_CAR data is always cleared together with its KASKO and HAIL variants.
                if (lastEditReport.getSpecificReportTypeEnum() == ReportTypeEnum.DAMAGE_CAR) {
                    clearReportData(ReportTypeEnum.DAMAGE_CAR_KASKO);
                    clearReportData(ReportTypeEnum.DAMAGE_CAR_HAIL);
                }
                clearReportData(lastEditReport.getSpecificReportTypeEnum());
            } else {
                if (lastEditReport.shouldDeleteData()) {
                    clearReportData(reportType);
                    if (reportType == ReportTypeEnum.DAMAGE_CAR) {
                        clearReportData(ReportTypeEnum.DAMAGE_CAR_KASKO);
                        clearReportData(ReportTypeEnum.DAMAGE_CAR_HAIL);
                    }
                }
            }
        }

        RealmController.get().setLastEditedReport(apiReportType, reportType, System.currentTimeMillis());
        startActivity(intentActivity);
    }

    public void saveLastEditedReport(ReportTypeApiEnum apiType, ReportTypeEnum reportTypeEnum) {
        // Runs only while a sticky AuthenticatedEvent with isAuthenticated true is posted, and
        // removes that event at the end, so one authentication serves one call. Stale data is
        // cleared, its record deleted and the dashboard started with a cleared task; otherwise the
        // record's time is refreshed.
        AuthenticatedEvent authEvent = EventBus.getDefault().getStickyEvent(AuthenticatedEvent.class);
        if (authEvent != null && authEvent.isAuthenticated()) {
            LastEditedReport lastEditedReport = RealmController.get().getLastEditedReport(apiType);

            if (lastEditedReport != null && lastEditedReport.shouldDeleteData()) {
                if (reportTypeEnum == ReportTypeEnum.DAMAGE_CAR) {
                    clearReportData(ReportTypeEnum.DAMAGE_CAR_KASKO);
                    clearReportData(ReportTypeEnum.DAMAGE_CAR_HAIL);
                }

                clearReportData(reportTypeEnum);
                RealmController.get().deleteLastEditedReport(lastEditedReport);

                Intent intent = new Intent(this, DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else {
                RealmController.get().setLastEditedReport(apiType, reportTypeEnum, System.currentTimeMillis());
            }
            EventBus.getDefault().removeStickyEvent(authEvent);
        }
    }

    /**
     * Deletes a report type's gallery image files through CacheClearTask, then its Realm data.
     * Example: DAMAGE_CAR_HAIL and types whose names start with ASSISTANCE read form item 3, while
     * DAMAGE_CAR reads form item 4, each matched by gallery_view_id.
     */
    private void clearReportData(ReportTypeEnum apiReportEnum) {
        // The gallery form item sits at a different position for assistance and hail reports
        int whichElement = 4;
        if (apiReportEnum.name().startsWith("ASSISTANCE") || apiReportEnum == ReportTypeEnum.DAMAGE_CAR_HAIL) {
            whichElement = 3;
        }
        FormItem formItem = RealmController.get()
                .getFormItem(apiReportEnum, whichElement, R.id.gallery_view_id);

        List<String> paths = new ArrayList<>();

        if (formItem != null && formItem.getGalleryImageItems() != null) {
            for (FormGalleryImageItem item : formItem.getGalleryImageItems()) {
                paths.add(item.getPath());
            }
        }

        // The cache task starts only when there are paths. The Realm report is cleared in either
        // case, after the paths have been read from it.
        if (!paths.isEmpty()) {
            new CacheClearTask(this).execute(paths.toArray(new String[paths.size()]));
        }
        RealmController.get().clearReport(apiReportEnum);
    }

    /**
     * Starts three requests at once: codes, user info and offices, and each resets its flag before
     * it starts. Each success calls notifyIfOfficesLoaded, so listener.onLoadSuccess fires from
     * whichever request finishes last. A failure hides loading and shows an error. For NO_INTERNET
     * and generic errors the activity finishes when the dialog closes; WEB_LOGIN_NEEDED leads to
     * the web login dialog instead.
     */
    public void loadAllForLaunch(final OnLoadCodesAndUserInformationCallback listener) {
        codesLoaded = false;
        LoaderManager.getCodes(getApplicationContext(), new OnRequestCallback() {
            @Override
            public void onSuccess() {
                codesLoaded = true;

                notifyIfOfficesLoaded(listener);
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                hideLoading();

                switch (failureType) {
                    case NO_INTERNET:
                        showNoInternetError();
                        finishOnErrorDismiss();
                        break;
                    case WEB_LOGIN_NEEDED:
                        showWebLoginError();
                        break;
                    default:
                        showRequestError();
                        finishOnErrorDismiss();
                        break;
                }
            }
        });

        userInfoLoaded = false;
        LoaderManager.getUserInformation(this, false, new OnLoadProfileCallback() {
            @Override
            public void onLoadProfileSuccess(ProfileData response) {
                userInfoLoaded = true;
                notifyIfOfficesLoaded(listener);
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                // USER_CREDENTIALS counts as done, so launch goes on when this request fails with
                // it; any other failure stops the launch.
                if (failureType == FailureTypeEnum.USER_CREDENTIALS) {
                    userInfoLoaded = true;
                    notifyIfOfficesLoaded(listener);
                } else {
                    hideLoading();

                    switch (failureType) {
                        case NO_INTERNET:
                            showNoInternetError();
                            finishOnErrorDismiss();
                            break;
                        case WEB_LOGIN_NEEDED:
                            showWebLoginError();
                            break;
                        default:
                            showRequestError();
                            finishOnErrorDismiss();
                            break;
                    }
                }
            }
        }, true);

        officesLoaded = false;
        // When offices are already stored, no request is made. If codes and user info have both
        // finished by then, the listener fires here.
        if (RealmController.get().hasOffices()) {
            officesLoaded = true;
            notifyIfOfficesLoaded(listener);
        } else {
            LoaderManager.getOfficesCombined(this, new OnRequestCallback() {
                @Override
                public void onSuccess() {
                    officesLoaded = true;
                    notifyIfOfficesLoaded(listener);
                }

                @Override
                public void onLoadFailure(FailureTypeEnum failureType) {
                    hideLoading();

                    switch (failureType) {
                        case NO_INTERNET:
                            showNoInternetError();
                            finishOnErrorDismiss();
                            break;
                        case WEB_LOGIN_NEEDED:
                            showWebLoginError();
                            break;
                        default:
                            showRequestError();
                            finishOnErrorDismiss();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Same as loadAllForLaunch without the offices request; notifyIfLoaded checks only codesLoaded
     * and userInfoLoaded.
     */
    public void loadCodesAndUserInfo(final OnLoadCodesAndUserInformationCallback listener) {
        codesLoaded = false;
        LoaderManager.getCodes(getApplicationContext(), new OnRequestCallback() {
            @Override
            public void onSuccess() {
                codesLoaded = true;

                notifyIfLoaded(listener);
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                hideLoading();

                switch (failureType) {
                    case NO_INTERNET:
                        showNoInternetError();
                        finishOnErrorDismiss();
                        break;
                    case WEB_LOGIN_NEEDED:
                        showWebLoginError();
                        break;
                    default:
                        showRequestError();
                        finishOnErrorDismiss();
                        break;
                }
            }
        });

        userInfoLoaded = false;
        LoaderManager.getUserInformation(this, false, new OnLoadProfileCallback() {
            @Override
            public void onLoadProfileSuccess(ProfileData response) {
                userInfoLoaded = true;

                notifyIfLoaded(listener);
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                if (failureType == FailureTypeEnum.USER_CREDENTIALS) {
                    userInfoLoaded = true;
                    notifyIfLoaded(listener);
                } else {
                    hideLoading();

                    switch (failureType) {
                        case NO_INTERNET:
                            showNoInternetError();
                            finishOnErrorDismiss();
                            break;
                        case WEB_LOGIN_NEEDED:
                            showWebLoginError();
                            break;
                        default:
                            showRequestError();
                            finishOnErrorDismiss();
                            break;
                    }
                }
            }
        }, true);
    }

    public void notifyIfLoaded(OnLoadCodesAndUserInformationCallback listener) {
        // listener is called without a null check, so callers must pass one.
        if (codesLoaded && userInfoLoaded) {
            listener.onLoadSuccess();
        }
    }

    public void notifyIfOfficesLoaded(OnLoadCodesAndUserInformationCallback listener) {
        // Example: with codes and offices done and user info still pending, there is no call. The
        // user-info callback then makes all three flags true and calls onLoadSuccess.
        if (codesLoaded && userInfoLoaded && officesLoaded) {
            listener.onLoadSuccess();
        }
    }

    public void showNoInternetError() {
        showErrorMessage(FailureTypeEnum.NO_INTERNET.getErrorMessageResId());
    }

    /**
     * Interactive sign-up or sign-in with Prompt.LOGIN, so the credential page is always shown.
     * Without a client it returns at once, with no loading dialog and no callback. On success the
     * header value goes to both API clients and loadUserAndNavigate continues. Errors other than
     * the password-reset case report REQUEST_ERROR, and cancelling reports USER_CANCELED.
     * responseCallback may be null.
     */
    public void acquireTokenSignUp(BaseResponseCallback responseCallback) {
        if (msalApplication == null) {
            return;
        }

        showLoading();
        AcquireTokenParameters parameters = new AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity(this)
                .fromAuthority(AuthConfig.getAuthority("B2C_1_itriglav3_signup_signin"))
                .withScopes(AuthConfig.getScopes())
                .withPrompt(Prompt.LOGIN)
                .withCallback(new AuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationResult authenticationResult) {
                        Log.d(TAG, "Successfully authenticated");

                        // ApiUtils turns the raw access token into the header value. Unlike the
                        // silent paths, this path does not store the token with setUserJwtToken.
                        String jwtToken = ApiUtils.getAuthorizationToken(authenticationResult.getAccessToken());
                        Log.d(TAG, "Token received");

                        NewApiClient.get().setNewAuthorizationHeader(jwtToken);
                        ApiClient.get().setNewAuthorizationHeader(jwtToken, true);

                        loadUserAndNavigate(jwtToken);
                    }

                    @Override
                    public void onError(MsalException exception) {
                        hideLoading();
                        // AADB2C90118: the user chose "forgot password" on the sign-in page
                        if (exception.getMessage().contains("AADB2C90118")) {
                            acquireTokenPasswordReset(responseCallback);
                        } else {
                            Log.d(TAG, "Authentication failed: " + exception.getErrorCode() + " - " + exception.toString());

                            // A missing network shows the internet message here, and the callback
                            // still receives REQUEST_ERROR afterwards.
                            if ("device_network_not_available".equals(exception.getErrorCode())) {
                                showErrorMessage(FailureTypeEnum.INTERNET_NOT_ENABLED.getErrorMessageResId());
                            } else if (exception instanceof MsalClientException) {
                            } else if (exception instanceof MsalServiceException) {
                            }
                            if (responseCallback != null) {
                                responseCallback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();

                        Log.d(TAG, "User cancelled login.");

                        if (responseCallback != null) {
                            responseCallback.onLoadFailure(FailureTypeEnum.USER_CANCELED);
                        }
                    }
                })
                .build();

        // acquireToken returns at once; the callback runs after the user completes or leaves the
        // sign-in page.
        msalApplication.acquireToken(parameters);
    }

    /**
     * Runs the password-reset policy; acquireTokenSignUp calls it for the forgot-password error.
     * Success continues through loadMeAndContinue with this activity, which also updates the last
     * login. Errors and cancelling are reported the same way as in sign-up.
     */
    protected void acquireTokenPasswordReset(BaseResponseCallback responseCallback) {
        if (msalApplication == null) {
            return;
        }

        showLoading();
        AcquireTokenParameters parameters = new AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity(this)
                .fromAuthority(AuthConfig.getAuthority("B2C_1_itriglav3_pass_reset"))
                .withScopes(AuthConfig.getScopes())
                .withPrompt(Prompt.LOGIN)
                .withCallback(new AuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationResult authenticationResult) {
                        Log.d(TAG, "Successfully authenticated");

                        String jwtToken = ApiUtils.getAuthorizationToken(authenticationResult.getAccessToken());
                        Log.d(TAG, "Token received");

                        NewApiClient.get().setNewAuthorizationHeader(jwtToken);
                        ApiClient.get().setNewAuthorizationHeader(jwtToken, true);

                        // BaseActivity.this is both the screen that gets redirected and the one
                        // handleNextTask may finish.
                        loadMeAndContinue(jwtToken, BaseActivity.this);
                    }

                    @Override
                    public void onError(MsalException exception) {
                        hideLoading();
                        Log.d(TAG, "Authentication failed: " + exception.getErrorCode() + " - " + exception.toString());

                        if ("device_network_not_available".equals(exception.getErrorCode())) {
                            showErrorMessage(FailureTypeEnum.INTERNET_NOT_ENABLED.getErrorMessageResId());
                        } else if (exception instanceof MsalClientException) {
                        } else if (exception instanceof MsalServiceException) {
                        }
                        if (responseCallback != null) {
                            responseCallback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                        }
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();

                        Log.d(TAG, "User cancelled login.");

                        if (responseCallback != null) {
                            responseCallback.onLoadFailure(FailureTypeEnum.USER_CANCELED);
                        }
                    }
                })
                .build();

        msalApplication.acquireToken(parameters);
    }

    /**
     * Static part of createMsalApplication: it reads the cached accounts and passes them to
     * silentLogin. A read error reports USER_IS_UNAUTHORIZED.
     */
    private static void loadAccounts(OnRequestCallback requestCallback) {
        msalApplication.getAccounts(new IPublicClientApplication.LoadAccountsCallback() {
            @Override
            public void onTaskCompleted(List<IAccount> result) {
                silentLogin(result, requestCallback);
            }

            @Override
            public void onError(MsalException exception) {
                Log.e(exception.getErrorCode(), exception.getMessage());

                if (requestCallback != null) {
                    requestCallback.onLoadFailure(FailureTypeEnum.USER_IS_UNAUTHORIZED);
                }
            }
        });
    }

    /**
     * Instance version used by loadAccountsOnCreate; a read error only shows the generic request
     * error.
     */
    private void loadAccountsAndSilentLogin(BaseActivity activity) {
        msalApplication.getAccounts(new IPublicClientApplication.LoadAccountsCallback() {
            @Override
            public void onTaskCompleted(List<IAccount> result) {
                silentLoginFlow(result, activity);
            }

            @Override
            public void onError(MsalException exception) {
                Log.e(exception.getErrorCode(), exception.getMessage());

                showErrorMessage(FailureTypeEnum.REQUEST_ERROR.getErrorMessageResId());
            }
        });
    }

    /**
     * Uses only the first wrapped account. On success the token goes to both API clients and is
     * stored with setUserJwtToken before onSuccess is called. Every error type reports
     * USER_IS_UNAUTHORIZED. Example: an empty account list reports USER_IS_UNAUTHORIZED without
     * calling MSAL.
     */
    private static void silentLogin(List<IAccount> iAccountList, OnRequestCallback requestCallback) {
        List<MsalAccountWrapper> accountsList = MsalAccountWrapper.fromAccounts(iAccountList);

        if (accountsList == null || accountsList.isEmpty()) {
            if (requestCallback != null) {
                requestCallback.onLoadFailure(FailureTypeEnum.USER_IS_UNAUTHORIZED);
            }

            return;
        }

        MsalAccountWrapper account = accountsList.get(0);
        account.acquireTokenSilent(msalApplication, "B2C_1_itriglav3_signup_signin", AuthConfig.getScopes(), new SilentAuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult iAuthenticationResult) {
                Log.d(TAG, "Silently - Successfully authenticated");

                String authorizationToken = ApiUtils.getAuthorizationToken(iAuthenticationResult.getAccessToken());
                Log.d(TAG, "Token received");

                NewApiClient.get().setNewAuthorizationHeader(authorizationToken);
                ApiClient.get().setNewAuthorizationHeader(authorizationToken, true);
                // The silent paths also keep the token in Realm, which the interactive paths do
                // not.
                RealmController.get().setUserJwtToken(authorizationToken);

                if (requestCallback != null) {
                    requestCallback.onSuccess();
                }
            }

            @Override
            public void onError(MsalException exception) {
                Log.i(exception.getErrorCode(), exception.getMessage());

                if (exception instanceof MsalClientException) {
                } else if (exception instanceof MsalServiceException) {
                } else if (exception instanceof MsalUiRequiredException) {
                }

                if (requestCallback != null) {
                    requestCallback.onLoadFailure(FailureTypeEnum.USER_IS_UNAUTHORIZED);
                }
            }
        });
    }

    /**
     * With no cached account it returns without any callback or dialog. Success stores the token
     * the same way as silentLogin and continues with loadMeAndContinue. Only
     * MsalUiRequiredException goes further; other errors are only logged.
     */
    private void silentLoginFlow(List<IAccount> iAccountList, BaseActivity activity) {
        List<MsalAccountWrapper> accountsList = MsalAccountWrapper.fromAccounts(iAccountList);

        if (accountsList == null || accountsList.isEmpty()) {
            return;
        }

        MsalAccountWrapper account = accountsList.get(0);
        account.acquireTokenSilent(msalApplication, "B2C_1_itriglav3_signup_signin", AuthConfig.getScopes(), new SilentAuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult iAuthenticationResult) {
                Log.d(TAG, "Silently - Successfully authenticated");

                String authorizationToken = ApiUtils.getAuthorizationToken(iAuthenticationResult.getAccessToken());
                Log.d(TAG, "Token received");

                NewApiClient.get().setNewAuthorizationHeader(authorizationToken);
                ApiClient.get().setNewAuthorizationHeader(authorizationToken, true);
                RealmController.get().setUserJwtToken(authorizationToken);

                loadMeAndContinue(authorizationToken, activity);
            }

            @Override
            public void onError(MsalException exception) {
                Log.i(exception.getErrorCode(), exception.getMessage());

                if (exception instanceof MsalClientException) {
                } else if (exception instanceof MsalServiceException) {
                } else if (exception instanceof MsalUiRequiredException) {
                    // Local logout without navigation comes first, so the interactive sign-in
                    // starts from an empty local session.
                    logoutUser(false);

                    acquireTokenSignUp(new BaseResponseCallback() {
                        @Override
                        public void onLoadFailure(FailureTypeEnum failure) {
                           // USER_CANCELED goes straight to the dashboard. Other failures go
                           // through handleErrorAction, whose dialog callback also opens the
                           // dashboard.
                           if(failure == FailureTypeEnum.USER_CANCELED) {
                               goToDashboard();
                           }else {
                               handleErrorAction(failure.getErrorMessageResId(),
                                       (dialog, which) -> goToDashboardOnError(dialog, which));
                           }
                        }
                    });
                }
            }
        });
    }

    /**
     * Matches the MaterialDialog callback signature; dialog and which are not read.
     */
    private void goToDashboardOnError(MaterialDialog dialog, DialogAction which) {
        goToDashboard();
    }

    /**
     * Asynchronously removes the first cached MSAL account, but only for a B2C user while a client
     * exists. Results and errors are only logged, and no caller is notified.
     */
    protected void signOutB2cAccount(User user) {
        if (user.isB2cAccount() && msalApplication != null) {
            msalApplication.getAccounts(new IPublicClientApplication.LoadAccountsCallback() {
                @Override
                public void onTaskCompleted(List<IAccount> iAccountList) {
                    List<MsalAccountWrapper> accountsList = MsalAccountWrapper.fromAccounts(iAccountList);

                    if (accountsList == null || accountsList.isEmpty()) {
                        return;
                    }

                    MsalAccountWrapper account = accountsList.get(0);
                    account.removeAccount(msalApplication, new IMultipleAccountPublicClientApplication.RemoveAccountCallback() {
                        @Override
                        public void onRemoved() {
                            Log.i("signOutAsync", "Sucessfuly signed out user");
                        }

                        @Override
                        public void onError(MsalException exception) {
                            Log.e(exception.getErrorCode(), exception.getMessage());
                        }
                    });
                }

                @Override
                public void onError(MsalException exception) {
                    Log.e(exception.getErrorCode(), exception.getMessage());
                }
            });
        }
    }

    /**
     * Asks NextTaskLoader which step follows sign-in and acts on it. Dialogs, logout and openUrl
     * run on this activity, while hideLoading and the finishing transition run on sourceActivity,
     * which may be a different screen. Flow types without a case do nothing, and a failure shows
     * its message.
     */
    public void handleNextTask(BaseActivity sourceActivity) {
        NextTaskLoader.fetchNextTask(this, new OnNextTaskFlowCallback() {
            @Override
            public void onSuccess(final NextTaskLoader.NextTaskFlow flowType,
                                  final String jwtToken) {
                switch (flowType) {
                    case EXTRA_IDENTITY_PROOFING: {
                        sourceActivity.hideLoading();

                        // The alert's close callback runs on any dismiss. It logs out locally
                        // without navigation, then opens the verification page with jwtToken.
                        showAlertDialog(R.string.general_error_dialog_title,
                                FailureTypeEnum.EXTRA_IDENTITY_PROOFING.getErrorMessageResId(),
                                R.string.general_next, new OnAlertCallback() {
                                    @Override
                                    public void onClose() {
                                        logoutUser(false);

                                        String weblogin = "https://login.insurer.example/WebLogin/dodatna-preveritev?zeton="
                                                + jwtToken + "&mobile=true";
                                        openUrl(weblogin);
                                    }
                                });
                    }
                    break;
                    case REQUIRED_TIER_2:
                    case ECOMMUNICATION_REQUEST:
                    case REDIRECT_ON_FINAL_PAGE: {
                        Intent intent;
                        // getUser() is used directly, so a local user record must exist at this
                        // point.
                        boolean pinSet = new RealmController().getUser().getPin() != null;

                        // No PIN set yet
                        if (!pinSet) {
                            // First-time PIN setup; push extras are copied only in the branch
                            // where a PIN already exists.
                            intent = new Intent(getApplicationContext(), AdLoginSecurityActivity.class);
                            intent.putExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType", SecurityCodeEntryType.FIRST_TIME);
                        } else {
                            if (sourceActivity instanceof AdLoginSecurityActivity) {
                                // User entered the pin on the Pin entry screen
                                intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            } else {
                                intent = new Intent(getApplicationContext(), AdLoginSecurityActivity.class);
                                intent.putExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType", SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_DASHBOARD);
                            }

                            putPushExtras(intent);
                        }

                        // sourceActivity finishes with the side slide after the next screen
                        // starts; this branch does not hide the loading dialog.
                        startActivity(intent);
                        sourceActivity
                                .finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
                    }
                    break;
                    case GO_TO_WEB_PAGE: {
                        sourceActivity.hideLoading();

                        // Same pattern for the web login page, except that logoutUser(true) first
                        // starts the dashboard.
                        showAlertDialog(R.string.general_error_dialog_title,
                                FailureTypeEnum.WEB_LOGIN_NEEDED.getErrorMessageResId(),
                                R.string.general_next, new OnAlertCallback() {
                                    @Override
                                    public void onClose() {
                                        logoutUser(true);

                                        String weblogin = "https://login.insurer.example/WebLogin";
                                        openUrl(weblogin);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                showErrorMessage(failureType.getErrorMessageResId());
            }
        });
    }

    protected void putPushExtras(Intent intent) {
        // Forwards every extra of the intent that opened this activity, but only when it carries
        // PushReceived=true.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("si.ralrorel.triglavskoda.PushReceived")) {
            intent.putExtras(extras);
        }
    }

    public void openUrl(String url) {
        // If no app can open the URI, startActivity throws ActivityNotFoundException, which is not
        // caught here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
