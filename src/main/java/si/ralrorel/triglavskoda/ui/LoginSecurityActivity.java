/*
 * Drives a PIN screen in two modes chosen by an intent extra: in FIRST_TIME mode onTextEntered
 * collects a new PIN twice and stores it once both entries match, while in the other modes it
 * checks the PIN against the stored one and logs the user out after four wrong attempts. Outside
 * FIRST_TIME mode, onCreate also tries to set up fingerprint login. initFingerprint checks the
 * hardware, the permission, the lock screen and the enrolled fingerprints, generates a Keystore
 * key and wraps an AES cipher in a CryptoObject. onResume then starts fingerprint listening and
 * registers with EventBus, so results arrive as BooleanPairEvent in onFingerprintEvent, and
 * onPause undoes both. A correct PIN or fingerprint either posts a sticky AuthenticatedEvent and
 * closes, or opens the next screen through openNextScreen.
 */
package si.ralrorel.triglavskoda.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import si.ralrorel.triglavskoda.App;
import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.loader.LoaderManagerOther;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.data.models.AuthenticatedEvent;
import si.ralrorel.triglavskoda.fingerprint.FingerprintAuthenticator;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.callback.StringListener;
import si.ralrorel.triglavskoda.ui.callback.VoidCallback;
import si.ralrorel.triglavskoda.ui.common.events.BooleanPairEvent;
import si.ralrorel.triglavskoda.ui.common.view.SecurityCodeInputView;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.enums.SecurityCodeEntryType;
import si.ralrorel.triglavskoda.ui.profile.ResendVerificationEmailActivity;
import si.ralrorel.triglavskoda.util.UiUtils;

/**
 * First time: asks the user to input the security code (twice)
 * Active session: asks the user to input the security code to confirm the identity and proceed with specific action
 * After an appropriate number of failures, the user is logged out
 */
public class LoginSecurityActivity extends BaseActivity implements StringListener, AcceptCancelListener {

    private static final String TAG = LoginSecurityActivity.class.getName();

    @BindView(R.id.login_security_code_input)
    SecurityCodeInputView securityCodeInput;

    @BindView(R.id.login_security_fingerprint_view)
    TextView fingerprintTextView;

    @BindView(R.id.login_security_code_description_text)
    TextView codeDescriptionTextView;

    @BindView(R.id.login_security_error_text)
    TextView missmatchTextView;

    private Unbinder unbinder;

    /**
     * In FIRST_TIME mode this holds which entry is expected (1 = new PIN, 2 = confirmation); in
     * the other modes it counts the current attempt, from 1 up to 4.
     */
    private int pinStep = 1;
    /**
     * The first PIN typed in FIRST_TIME mode, compared with the confirmation entry; it is
     * overwritten each time step 1 is entered again.
     */
    private String firstPin = "";
    /**
     * Stays FIRST_TIME when the launching intent carries no entry type extra.
     */
    private SecurityCodeEntryType entryType = SecurityCodeEntryType.FIRST_TIME;
    /**
     * Read from a separate extra; only ACTIVITY_RESEND_VERIFICATION_EMAIL changes behaviour,
     * sending openNextScreen to the resend verification email screen instead of the dashboard.
     */
    private SecurityCodeEntryType resendEntryType;

    /**
     * Set once the fingerprint flow reports an error, so later failed-attempt animations leave the
     * red tint on the icon instead of clearing it.
     */
    private boolean fingerprintErrorShown;

    /**
     * Created in generateFingerprintKey and read again in initCipher, so key generation must run
     * first.
     */
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    private FingerprintAuthenticator fingerprintHandler;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    /**
     * Built only when initCipher succeeds; together with fingerprintHandler it gates starting and
     * cancelling fingerprint listening in onResume and onPause.
     */
    private FingerprintManager.CryptoObject cryptoObject;


    /**
     * Uses a ValueAnimator from 0 to 1 purely as a timer: at start it tints the bottom compound
     * drawable of the fingerprint view (index 3 in left, top, right, bottom order) green for
     * success or red for failure, and at the end it runs the callback, 200 ms later on success or
     * 1000 ms later on failure.
     */
    private void animateFeedback(VoidCallback callback, boolean success) {
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(success ? 200 : 1000);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                fingerprintTextView.getCompoundDrawables()[3].mutate().setColorFilter(ContextCompat.getColor(LoginSecurityActivity.this, success ? R.color.lightishGreen : R.color.pinkishRed), PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onTriggered();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }

    @Override
    public void onAccept() {
        logoutAfterDelay();
    }

    /**
     * Called when the user selects the contacts button
     */
    @Override
    public void onCancel() {
        UiUtils.dialNumber(this, getString(R.string.login_security_contacts));
    }

    /**
     * Only FIRST_TIME gets the "enter new PIN" prompt; every other mode gets the plain enter
     * prompt.
     */
    private int getPromptResId() {
        if (entryType == SecurityCodeEntryType.FIRST_TIME) {
            return R.string.login_security_pin_enter_new;
        } else {
            return R.string.login_security_pin_enter;
        }
    }

    /**
     * Prepares an AES/CBC/PKCS7 cipher in encrypt mode with the key stored under the alias that
     * generateFingerprintKey creates; the block mode and padding must match that key's spec or
     * init fails. Any failure hides the fingerprint view and returns false, so initFingerprint
     * builds no CryptoObject.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean initCipher() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
            this.fingerprintTextView.setVisibility(View.GONE);
            return false;
        }

        try {
            // The broad catch below also covers the case where generateFingerprintKey could not
            // create keyStore at all.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("RalrorelSkodeKey", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (Exception e) {
            e.printStackTrace();
            this.fingerprintTextView.setVisibility(View.GONE);
            return false;
        }

        return true;
    }

    /**
     * Checks everything needed for fingerprint authentication to work and if everything is ok then prepares it
     */
    private void initFingerprint() {
        // Fingerprint APIs exist only from API 23 (M); on older versions nothing is set up and
        // fingerprintHandler stays null, so onResume never starts listening.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.d(TAG, "SDK doesn't support fingerprint!");
        } else {
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null && ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                    && fingerprintManager.isHardwareDetected()) {
                Log.d(TAG, "Fingerprint hardware detected!");

                // The view is made visible here and hidden again if the lock screen is not secure
                // or no fingerprint is enrolled, since a key that requires user authentication
                // needs both.
                keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                fingerprintTextView.setVisibility(View.VISIBLE);
                if (!keyguardManager.isKeyguardSecure()) {
                    Log.d(TAG, "Lock screen not enabled!");
                    fingerprintTextView.setVisibility(View.GONE);
                } else //Check if at least one fingerprint is registered
                    if (!fingerprintManager.hasEnrolledFingerprints()) {
                        Log.d(TAG, "No fingerprint added!");
                        fingerprintTextView.setVisibility(View.GONE);
                    } else {
                        // A key is generated and the cipher built only when both checks pass;
                        // fingerprintHandler and cryptoObject are set only if initCipher then
                        // succeeds.
                        generateFingerprintKey();
                        if (this.initCipher()) {
                            fingerprintHandler = new FingerprintAuthenticator(this);
                            cryptoObject = new FingerprintManager.CryptoObject(cipher);
                        }
                    }
            } else {
                Log.d(TAG, "Fingerprint hardware not detected!");
            }
        }
    }

    /**
     * Opens the dashboard, or the resend verification email screen when requested
     * Called either after entering the correct pin or after a successful fingerprint authentication
     *
     * @param fingerprintFeedback whether to show the fingerprint success animation instead of the pin one
     */
    private void openNextScreen(boolean fingerprintFeedback) {
        // Navigation is wrapped in a callback so it runs only after the success animation has
        // finished.
        VoidCallback callback = new VoidCallback() {
            @Override
            public void onTriggered() {
                Intent intent;
                if (resendEntryType == SecurityCodeEntryType.ACTIVITY_RESEND_VERIFICATION_EMAIL) {
                    intent = new Intent(LoginSecurityActivity.this, ResendVerificationEmailActivity.class);
                } else {
                    intent = new Intent(LoginSecurityActivity.this, DashboardActivity.class);

                    // Push notification extras are forwarded to the dashboard only when the
                    // PushReceived flag is true; otherwise the dashboard gets a plain intent.
                    Bundle extras = getIntent().getExtras();

                    if (extras != null && extras.getBoolean("si.ralrorel.triglavskoda.PushReceived")) {
                        intent.putExtras(extras);
                    }
                }

                startActivity(intent);
                finishWithTransition(ActivityTransitionType.FADE_OUT_ONLY);
            }
        };

        // The PIN path uses the input view's own success animation, and the fingerprint path uses
        // the 200 ms green tint from animateFeedback.
        if (!fingerprintFeedback) {
            securityCodeInput.animateSuccess(callback);
        } else {
            animateFeedback(callback, true);
        }
    }

    /**
     * Shows correct prompt in screen, depending on the current step of entry and also depending on whether the user is already logged in
     *
     * @param step        the entry step to continue with
     * @param promptResId the prompt to show
     */
    private void showPinPrompt(int step, int promptResId) {
        codeDescriptionTextView.setText(promptResId);
        pinStep = step;
        // In a confirmation mode the first wrong PIN arrives with step 1, so the input is only
        // cleared after 200 ms; the second arrives with step 2 and plays the reentry animation
        // first. In FIRST_TIME mode the animation always plays.
        if (entryType == SecurityCodeEntryType.FIRST_TIME || step != 1) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.security_code_reentry);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The input is cleared only when the animation ends, not when it starts.
                    securityCodeInput.clearInput();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            securityCodeInput.startAnimation(animation);
        } else {
            securityCodeInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    securityCodeInput.clearInput();
                }
            }, 200);
        }
    }

    /**
     * Generates a fingerprint key which requires user authentication to be used
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void generateFingerprintKey() {
        // Creates an AES key in the Android Keystore under the alias that initCipher later reads,
        // limited to CBC with PKCS7 padding and usable only after user authentication, which the
        // fingerprint CryptoObject supplies. On failure the fingerprint view is hidden, but
        // initFingerprint still calls initCipher, and that call's own failure then stops the
        // setup.
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            keyStore.load(null);

            keyGenerator.init(new KeyGenParameterSpec.Builder("RalrorelSkodeKey", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            keyGenerator.generateKey();
        } catch (Exception e) {
            Log.d(TAG, "Couldn't generate fingerprint key!");
            e.printStackTrace();
            this.fingerprintTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every onResume; the result is not inspected here, and both outcomes only hide the
     * loading indicator.
     */
    public void loadUserStatus() {
        showLoading();
        LoaderManagerOther.getUserStatusInformation(App.getInstance().getApplicationContext(), new OnRequestCallback() {
            @Override
            public void onLoadFailure(FailureTypeEnum failureTypeEnum) {
                hideLoading();
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }
        });
    }

    /*
     * Handles a completed pin entry
     */
    @Override
    public void onTextEntered(String inputPin) {
        if (entryType == SecurityCodeEntryType.FIRST_TIME) {
            if (pinStep == 1) {
                firstPin = inputPin;
                showPinPrompt(2, R.string.login_security_pin_confirmation);
            } else {
                // On a match the PIN is saved through RealmController and the next screen opens;
                // on a mismatch the error text shows for 3 seconds and entry restarts at step 1
                // with the new-PIN prompt.
                if (firstPin.equals(inputPin)) {
                    RealmController.get().setUserPin(inputPin);
                    openNextScreen(false);
                } else {
                    missmatchTextView.setVisibility(View.VISIBLE);
                    missmatchTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view can be null if the delayed run lands after onDestroy,
                            // because unbinding sets the bound fields to null.
                            if (missmatchTextView != null) {
                                missmatchTextView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 3000);
                    showPinPrompt(1, getPromptResId());
                }
            }
        } else {
            if (RealmController.get().compareUserPin(inputPin)) {
                // CONFIRMATION_ON_SUCCESS_CLOSE returns to the caller instead of navigating; the
                // event is sticky, so a subscriber that registers after this activity finishes
                // still receives it.
                if (entryType == SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_CLOSE) {
                    securityCodeInput.animateSuccess(new VoidCallback() {
                        @Override
                        public void onTriggered() {
                            EventBus.getDefault().postSticky(new AuthenticatedEvent(true));
                            finishWithTransition(ActivityTransitionType.FADE_OUT_ONLY);
                        }
                    });
                } else {
                    openNextScreen(false);
                }
            } else {
                // With pinStep 1, 2 and 3, the retry prompt shows 3, 2 and 1 remaining attempts
                // and pinStep moves on to 2, 3 and 4; the fourth wrong PIN, with pinStep 4, shows
                // 0 and ends the session.
                if (pinStep < 4) {
                    showPinPrompt(pinStep, R.string.login_security_pin_retry);
                    // showPinPrompt has just put the retry string into the view, so this reads it
                    // back and uses it as a format string for the remaining count.
                    codeDescriptionTextView.setText(String.format(codeDescriptionTextView.getText().toString(), (4 - pinStep)));
                    codeDescriptionTextView.setTextColor(ContextCompat.getColor(this, R.color.scarlet));
                    pinStep++;
                } else {
                    // After the error message is shown, the user is logged out 100 ms later, and
                    // dismissing the error dialog goes to the dashboard.
                    showPinPrompt(pinStep, R.string.login_security_pin_retry);
                    codeDescriptionTextView.setText(String.format(codeDescriptionTextView.getText().toString(), 0));
                    showErrorMessage(R.string.login_security_pin_retry_failed);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            logoutUser(false);
                        }
                    }, 100);
                    setErrorDialogDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            goToDashboard();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back works only in FIRST_TIME mode, where finishAffinity also closes every activity
        // below this one in the task; in the confirmation modes back does nothing.
        if (entryType == SecurityCodeEntryType.FIRST_TIME) {
            super.onBackPressed();
            finishAffinity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTrackingName("Vnos varnostne kode");
        setContentView(R.layout.activity_login_security);
        hideProfileImage();
        unbinder = ButterKnife.bind(this);

        // Missing extras leave entryType at FIRST_TIME and resendEntryType null.
        if (getIntent() != null) {
            SecurityCodeEntryType entryTypeExtra = (SecurityCodeEntryType) getIntent().getSerializableExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType");
            resendEntryType = (SecurityCodeEntryType) getIntent().getSerializableExtra("com.ralrorel.itriglav.ui.profile.ResendVerificationEmailActivity");
            if (entryTypeExtra != null) {
                entryType = entryTypeExtra;
            }
        }

        // FIRST_TIME shows only the contacts button, which dials through onCancel; the other modes
        // add a logout button and route both buttons through this activity's AcceptCancelListener
        // methods.
        if (this.entryType == SecurityCodeEntryType.FIRST_TIME) {
            showSingleNavigationButton(R.string.login_security_contacts, v -> onCancel(), ButtonColorEnum.GRAY);
        } else {
            showTwoNavigationButtons(R.string.login_security_contacts, R.string.profile_logout, this);
            setNavigationRightColor(ButtonColorEnum.GRAY);
        }

        this.codeDescriptionTextView.setText(getPromptResId());

        //If any kind of session is available, also allow the user to log in using the fingerprint
        if (this.entryType != SecurityCodeEntryType.FIRST_TIME) {
            setTitleResId(R.string.login_title);
            // The mismatch text belongs to the FIRST_TIME confirmation step, so here it is removed
            // from the layout.
            missmatchTextView.setVisibility(View.GONE);
            initFingerprint();
        } else {
            setTitleResId(R.string.login_new_password_title);
            setSubtitle(getString(R.string.login_new_password_subtitle));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Refocuses the PIN input whenever the window regains focus, for example after a dialog
        // closes; the null check covers calls made after unbinding.
        if (hasFocus && securityCodeInput != null) {
            securityCodeInput.requestFocus();
            securityCodeInput.focusInput();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, which is why the delayed callbacks check them for
        // null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    //Fingerprint auth result with second flag indicating if it was an error
    @Subscribe
    public void onFingerprintEvent(BooleanPairEvent booleanPairEvent) {
        // The first flag means success: CONFIRMATION_ON_SUCCESS_CLOSE posts the sticky event and
        // closes after the 200 ms green tint, while the other modes go through openNextScreen.
        if (booleanPairEvent.isFirstFlag()) {
            if (entryType == SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_CLOSE) {
                animateFeedback(new VoidCallback() {
                    @Override
                    public void onTriggered() {
                        EventBus.getDefault().postSticky(new AuthenticatedEvent(true));
                        finishWithTransition(ActivityTransitionType.FADE_OUT_ONLY);
                    }
                }, true);
            } else {
                openNextScreen(true);
            }
        } else if (booleanPairEvent.isSecondFlag()) {
            // An error leaves the icon red for good: any running animation on the view is detached
            // from its listener and cancelled, and fingerprintErrorShown stops later failures from
            // clearing the tint.
            fingerprintErrorShown = true;
            if (fingerprintTextView.getAnimation() != null) {
                fingerprintTextView.getAnimation().setAnimationListener(null);
                fingerprintTextView.getAnimation().cancel();
            }
            fingerprintTextView.getCompoundDrawables()[3].mutate().setColorFilter(ContextCompat.getColor(this, R.color.pinkishRed), PorterDuff.Mode.SRC_ATOP);
        } else {
            // When neither flag is set the fingerprint was rejected: the icon shows red for 1000
            // ms and is cleared afterwards, unless an error has been shown in the meantime.
            animateFeedback(new VoidCallback() {
                @Override
                public void onTriggered() {
                    if (!fingerprintErrorShown && fingerprintTextView != null) {
                        fingerprintTextView.getCompoundDrawables()[3].clearColorFilter();
                    }
                }
            }, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so fingerprint events are handled only while
        // the activity is in the foreground.
        EventBus.getDefault().unregister(this);
        // Listening is cancelled here and restarted in onResume; the non-null checks hold only
        // when initFingerprint completed fully.
        if (fingerprintHandler != null && fingerprintManager != null && cryptoObject != null) {
            fingerprintHandler.cancelAuthentication();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserStatus();
        EventBus.getDefault().register(this);
        if (fingerprintHandler != null && fingerprintManager != null && cryptoObject != null) {
            fingerprintHandler.startAuthentication(fingerprintManager, cryptoObject);
        }
    }
}
