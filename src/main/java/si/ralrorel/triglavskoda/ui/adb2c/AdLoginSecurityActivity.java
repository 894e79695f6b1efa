/*
 * Shows a PIN pad that either sets a new security PIN or checks the stored one, and offers
 * fingerprint as an alternative when checking. The entry type from the intent picks the mode.
 * FIRST_TIME asks for the new PIN twice and stores it through RealmController when both entries
 * match. Every other type compares the input with the stored PIN, allows four wrong entries before
 * logging the user out, and prepares fingerprint authentication on API 23 and up. Fingerprint
 * outcomes arrive as BooleanPairEvent on the default EventBus, which this activity listens to only
 * between onResume and onPause. A successful check either moves on through completeAuthentication
 * or, for CONFIRMATION_ON_SUCCESS_CLOSE, posts a sticky AuthenticatedEvent(true) and finishes.
 */
package si.ralrorel.triglavskoda.ui.adb2c;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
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

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.models.AuthenticatedEvent;
import si.ralrorel.triglavskoda.fingerprint.FingerprintAuthenticator;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.DashboardActivity;
import si.ralrorel.triglavskoda.ui.LoginSecurityActivity;
import si.ralrorel.triglavskoda.ui.common.events.BooleanPairEvent;
import si.ralrorel.triglavskoda.ui.common.view.SecurityCodeInputView;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.enums.SecurityCodeEntryType;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.callback.StringListener;
import si.ralrorel.triglavskoda.ui.callback.VoidCallback;
import si.ralrorel.triglavskoda.ui.profile.ResendVerificationEmailActivity;

public class AdLoginSecurityActivity extends BaseActivity implements
        StringListener,
        AcceptCancelListener
{
    private static final String TAG = LoginSecurityActivity.class.getName();

    @BindView(R.id.login_security_code_input)
    SecurityCodeInputView securityCodeInput;

    @BindView(R.id.login_security_fingerprint_view)
    TextView fingerprintTextView;

    @BindView(R.id.login_security_code_description_text)
    TextView codeDescriptionTextView;

    @BindView(R.id.login_security_error_text)
    TextView missmatchTextView;

    /**
     * In FIRST_TIME mode, 1 means the next entry is the new PIN and 2 means it is the
     * confirmation. In the other modes it is the number of the current try, from 1 up to 4.
     */
    private int pinAttempt = 1;

    /**
     * Holds the first FIRST_TIME entry until the confirmation entry is compared with it.
     */
    private String firstPin = "";

    /**
     * Stays FIRST_TIME when the intent carries no entry type.
     */
    private SecurityCodeEntryType entryType = SecurityCodeEntryType.FIRST_TIME;

    /**
     * Only read after success, to choose ResendVerificationEmailActivity over DashboardActivity.
     */
    private SecurityCodeEntryType sourceEntryType;
    private Unbinder unbinder;

    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    private FingerprintAuthenticator fingerprintHandler;
    private FingerprintManager.CryptoObject cryptoObject;
    /**
     * Set by a second-flag fingerprint event and never cleared. Once it is set, later failure
     * animations no longer remove the red tint.
     */
    private boolean fingerprintFailed;

    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTrackingName("Vnos varnostne kode");

        setContentView(R.layout.activity_ad_login_security);

        hideProfileImage();

        unbinder = ButterKnife.bind(this);

        if (getIntent() != null) {
            // Get security code entry type
            final SecurityCodeEntryType requestedEntryType = (SecurityCodeEntryType)getIntent().getSerializableExtra("si.ralrorel.triglavskoda.ui.LoginSecurityActivity.EntryType");
            sourceEntryType = (SecurityCodeEntryType)getIntent().getSerializableExtra("com.ralrorel.itriglav.ui.profile.ResendVerificationEmailActivity");
            if (requestedEntryType != null) {
                entryType = requestedEntryType;
            }
        }

        // In FIRST_TIME mode the single gray button dials the contact number directly through
        // onCancel.
        if (entryType == SecurityCodeEntryType.FIRST_TIME) {
            showSingleNavigationButton(R.string.login_security_contacts, new View.OnClickListener()
            {
                @Override
                public void onClick(final View view) {
                    onCancel();
                }
            }, ButtonColorEnum.GRAY);
        }
        else {
            // This activity is the listener: onAccept logs out and onCancel dials the contact
            // number.
            showTwoNavigationButtons(R.string.login_security_contacts, R.string.profile_logout, this);
            setNavigationRightColor(ButtonColorEnum.GRAY);
        }

        codeDescriptionTextView.setText(getCodePromptResId());

        // Fingerprint is only prepared when an existing PIN is being checked.
        if (entryType != SecurityCodeEntryType.FIRST_TIME) {
            setTitleResId(R.string.login_title);
            missmatchTextView.setVisibility(View.GONE);

            initFingerprint();
        }
        else {
            setTitleResId(R.string.login_new_password_title);
            setSubtitle(getString(R.string.login_new_password_subtitle));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // Outside FIRST_TIME, back presses are swallowed. In FIRST_TIME, finishAffinity also
        // finishes the activities below this one in the task that share its affinity.
        if (entryType == SecurityCodeEntryType.FIRST_TIME) {
            super.onBackPressed();
            finishAffinity();
        }
    }

    /**
     * Both the PIN path and the fingerprint path end here. The animation runs first, and its end
     * callback starts the next activity and fades this one out.
     */
    private void completeAuthentication(final boolean fromFingerprint) {
        final VoidCallback onVerified = new VoidCallback()
        {
            @Override
            public void onTriggered() {
                final Intent intent;
                if (sourceEntryType == SecurityCodeEntryType.ACTIVITY_RESEND_VERIFICATION_EMAIL) {
                    intent = new Intent(AdLoginSecurityActivity.this, ResendVerificationEmailActivity.class);
                }
                else {
                    intent = new Intent(AdLoginSecurityActivity.this, DashboardActivity.class);
                    final Bundle extras = getIntent().getExtras();
                    // The extras are forwarded to the dashboard only when the PushReceived flag is
                    // true.
                    if (extras != null && extras.getBoolean("si.ralrorel.triglavskoda.PushReceived")) {
                        intent.putExtras(extras);
                    }
                }
                startActivity(intent);
                finishWithTransition(ActivityTransitionType.FADE_OUT_ONLY);
            }
        };

        if (!fromFingerprint) {
            securityCodeInput.animateSuccess(onVerified);
        }
        else {
            animateFingerprintResult(onVerified, true);
        }
    }

    /**
     * Sets the prompt text and pinAttempt, then clears the input. FIRST_TIME entries, and retries
     * after the first, shake the input and clear it when the animation ends; the first try of a
     * check clears it after 200 ms without shaking. Example: the first wrong PIN calls this with
     * attempt 1 and gets the quiet clear, and the second wrong PIN calls it with attempt 2 and
     * gets the shake.
     */
    private void setCodePrompt( final int attempt, final int descriptionTextResId) {
        codeDescriptionTextView.setText(descriptionTextResId);

        pinAttempt = attempt;

        if (entryType == SecurityCodeEntryType.FIRST_TIME || attempt != 1) {
            final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.security_code_reentry);
            shakeAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Nothing
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Nothing
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    securityCodeInput.clearInput();
                }
            });
            securityCodeInput.startAnimation(shakeAnimation);
        }
        else {
            // Clear input after a short delay
            securityCodeInput.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    securityCodeInput.clearInput();
                }
            }, 200);
        }
    }

    /**
     * Can fail at two stages, and each failure hides the fingerprint hint and returns false: the
     * AES/CBC/PKCS7Padding transformation may be unavailable, or the key store may not yield a key
     * usable for encryption. The alias, block mode and padding must match those in
     * generateFingerprintKey.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean initCipher() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        }
        catch (final NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
            fingerprintTextView.setVisibility(View.GONE);
            return false;
        }

        try {
            // The AndroidKeyStore must be loaded with load(null) before entries can be read.
            keyStore.load(null);
            final SecretKey key = (SecretKey) keyStore.getKey("RalrorelSkodeKey", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        }
        catch (final Exception e) {
            e.printStackTrace();
            fingerprintTextView.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Fingerprint is offered only when all of these hold: API level 23 or higher, the service
     * exists, USE_FINGERPRINT is granted, hardware is present, the lock screen is secure, and at
     * least one fingerprint is enrolled. A failure of either of the last two checks hides the
     * hint. fingerprintHandler and cryptoObject are set only when the key and cipher are ready,
     * and onResume starts authentication only when both are non-null.
     */
    private void initFingerprint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.d(TAG, "SDK doesn't support fingerprint!");
        }
        else {
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

            if (fingerprintManager != null && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT)
                    == PackageManager.PERMISSION_GRANTED && fingerprintManager.isHardwareDetected()) {
                Log.d(TAG, "Fingerprint hardware detected!");
                keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                fingerprintTextView.setVisibility(View.VISIBLE);

                if (!keyguardManager.isKeyguardSecure()) {
                    Log.d(TAG, "Lock screen not enabled!");
                    fingerprintTextView.setVisibility(View.GONE);
                }
                else if (!fingerprintManager.hasEnrolledFingerprints()) {
                    Log.d(TAG, "No fingerprint added!");
                    fingerprintTextView.setVisibility(View.GONE);
                }
                else {
                    generateFingerprintKey();

                    if (initCipher()) {
                        // Create the CryptoObject from the initialized cipher
                        fingerprintHandler = new FingerprintAuthenticator(this);
                        cryptoObject = new FingerprintManager.CryptoObject(cipher);
                    }
                }
            }
            else {
                Log.d(TAG, "Fingerprint hardware not detected!");
            }
        }
    }

    /**
     * Generates an AES key in the AndroidKeyStore under the alias initCipher reads. The key can
     * encrypt and decrypt, uses CBC with PKCS7 padding and requires user authentication. Any
     * failure is logged and hides the fingerprint hint, and initFingerprint still calls initCipher
     * afterwards.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void generateFingerprintKey() {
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
        }
        catch (final Exception e) {
            Log.d(TAG, "Couldn't generate fingerprint key!");
            e.printStackTrace();

            fingerprintTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAccept() {
        logoutAfterDelay();
    }

    @Override
    public void onCancel() {
        // The same string resource serves as the contact button's label and as the number dialled.
        UiUtils.dialNumber(this, getString(R.string.login_security_contacts));
    }

    private int getCodePromptResId() {
        return entryType == SecurityCodeEntryType.FIRST_TIME ? R.string.login_security_pin_enter_new : R.string.login_security_pin_enter;
    }

    /**
     * In FIRST_TIME mode, entry one is kept in firstPin. Entry two either stores the PIN and
     * completes, or shows the mismatch text for 3000 ms and starts over at entry one. In the other
     * modes, a correct PIN completes or, for CONFIRMATION_ON_SUCCESS_CLOSE, posts
     * AuthenticatedEvent(true) and closes; a wrong PIN counts down the remaining tries.
     */
    @Override
    public void onTextEntered(final String text) {
        if (entryType == SecurityCodeEntryType.FIRST_TIME) {
            if (pinAttempt == 1) {
                firstPin = text;

                setCodePrompt(2, R.string.login_security_pin_confirmation);
            }
            else if (firstPin.equals(text)) {
                RealmController.get().setUserPin(text);

                completeAuthentication(false);
            }
            else {
                missmatchTextView.setVisibility(View.VISIBLE);
                missmatchTextView.postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        // The null check covers a view cleared by unbind before the 3000 ms delay
                        // ends.
                        if (missmatchTextView != null) {
                            missmatchTextView.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 3000);

                setCodePrompt(1, getCodePromptResId());
            }
        }
        else {
            if (RealmController.get().compareUserPin(text)) {
                if (entryType == SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_CLOSE) {
                    securityCodeInput.animateSuccess(new VoidCallback()
                    {
                        @Override
                        public void onTriggered() {
                            // Push event for callback
                            EventBus.getDefault().postSticky(new AuthenticatedEvent(true));
                            finishWithTransition(ActivityTransitionType.FADE_OUT_ONLY);
                        }
                    });
                }
                else {
                    completeAuthentication(false);
                }
            }
            else {
                // Worked example: wrong entries one to three arrive with pinAttempt 1, 2 and 3,
                // show 3, 2 and 1 remaining tries, and raise pinAttempt to 4. The fourth wrong
                // entry takes the else branch, shows 0 and logs out.
                if (pinAttempt < 4) {
                    // setCodePrompt puts the retry text in place first, and the next line uses
                    // that text as a format string with the remaining count as its argument.
                    // pinAttempt still holds the current try here, so it is raised afterwards.
                    setCodePrompt(pinAttempt, R.string.login_security_pin_retry);

                    // Format description with remaining attempts
                    codeDescriptionTextView.setText(String.format(codeDescriptionTextView.getText().toString(), 4 - pinAttempt));
                    // Nothing below resets this color, so the prompt stays scarlet for the rest of
                    // the check.
                    codeDescriptionTextView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.scarlet));

                    pinAttempt++;
                }
                else {
                    setCodePrompt(pinAttempt, R.string.login_security_pin_retry);

                    // Format description with remaining attempts
                    codeDescriptionTextView.setText(String.format(codeDescriptionTextView.getText().toString(), 0));

                    showErrorMessage(R.string.login_security_pin_retry_failed);
                    // Logout is posted 100 ms later on the current thread's looper, and dismissing
                    // the error dialog then goes to the dashboard.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run() {
                            logoutUser(false);
                        }
                    }, 100);
                    setErrorDialogDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(final DialogInterface dialog) {
                            goToDashboard();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The input is refocused each time the window regains focus; the null check covers views
        // cleared in onDestroy.
        if (hasFocus && securityCodeInput != null) {
            securityCodeInput.requestFocus();
            securityCodeInput.focusInput();
        }
    }

    /**
     * First flag: takes the success path, like a correct PIN, with a 200 ms green tint. Second
     * flag: sets fingerprintFailed, cancels any running hint animation and leaves the icon red.
     * Neither flag: shows a 1000 ms red tint, which is cleared at the end unless fingerprintFailed
     * has been set by then.
     */
    @Subscribe
    public void onFingerprintEvent(final BooleanPairEvent event) {
        if (event.isFirstFlag()) {
            if (entryType == SecurityCodeEntryType.CONFIRMATION_ON_SUCCESS_CLOSE) {
                animateFingerprintResult(new VoidCallback()
                {
                    @Override
                    public void onTriggered() {
                        // Push event for callback
                        EventBus.getDefault().postSticky(new AuthenticatedEvent(true));
                        finishWithTransition(ActivityTransitionType.FADE_OUT_ONLY);
                    }
                }, true);
            }
            else {
                completeAuthentication(true);
            }
        }
        else if (event.isSecondFlag()) {
            fingerprintFailed = true;

            if (fingerprintTextView.getAnimation() != null) {
                fingerprintTextView.getAnimation().setAnimationListener(null);
                fingerprintTextView.getAnimation().cancel();
            }

            // Index 3 of getCompoundDrawables is the bottom drawable. mutate keeps the tint from
            // spreading to other drawables that share its state.
            fingerprintTextView.getCompoundDrawables()[3].mutate().setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.pinkishRed),
                    PorterDuff.Mode.SRC_ATOP);
        }
        else {
            animateFingerprintResult(new VoidCallback()
            {
                @Override
                public void onTriggered() {
                    if (!fingerprintFailed && fingerprintTextView != null) {
                        fingerprintTextView.getCompoundDrawables()[3].clearColorFilter();
                    }
                }
            }, false);
        }
    }

    /**
     * The 0-to-1 ValueAnimator serves only as a timer. The icon is tinted green or red at the
     * start, and the callback runs after 200 ms on success or 1000 ms otherwise.
     */
    private void animateFingerprintResult(final VoidCallback callback, final boolean success) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.setDuration(success ? 200 : 1000);

        valueAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation) {
                fingerprintTextView.getCompoundDrawables()[3].mutate().setColorFilter(androidx.core.content.ContextCompat.getColor(AdLoginSecurityActivity.this,
                        success ? R.color.lightishGreen : R.color.pinkishRed), PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onTriggered();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Nothing
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Nothing
            }
        });

        valueAnimator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registration here pairs with unregister in onPause. Fingerprint authentication starts
        // only if initFingerprint fully succeeded.
        EventBus.getDefault().register(this);

        if (fingerprintHandler != null && fingerprintManager != null && cryptoObject != null) {
            fingerprintHandler.startAuthentication(fingerprintManager, cryptoObject);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the EventBus.getDefault().register call in onResume, so events only arrive while this
        // activity is resumed.
        EventBus.getDefault().unregister(this);

        if (fingerprintHandler != null && fingerprintManager != null && cryptoObject != null) {
            fingerprintHandler.cancelAuthentication();
        }
    }
}
