/*
 * Runs one fingerprint scan through the platform FingerprintManager and reports its outcome on the
 * default EventBus as a BooleanPairEvent. startAuthentication must come first, since it stores the
 * manager that isAvailable uses. The first event value is true only on success, and the second
 * only on an error.
 */
package si.ralrorel.triglavskoda.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavskoda.ui.common.events.BooleanPairEvent;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthenticator
    extends FingerprintManager.AuthenticationCallback {
  /**
   * Set by cancelAuthentication so that callbacks arriving after a cancel post no event.
   */
  private boolean cancelled;
  private Context context;
  private CancellationSignal cancellationSignal;
  private FingerprintManager fingerprintManager;

  public FingerprintAuthenticator(Context aContext) {
    context = aContext;
  }

  /**
   * Precondition: startAuthentication has set fingerprintManager; before that, this throws
   * NullPointerException.
   */
  public boolean isAvailable() {
    return (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED &&
        fingerprintManager.isHardwareDetected() &&
        fingerprintManager.hasEnrolledFingerprints());
  }

  public void startAuthentication(FingerprintManager aFingerprintManager,
                                  FingerprintManager.CryptoObject aCryptoObject) {
    fingerprintManager = aFingerprintManager;
    if (!isAvailable()) {
      // Nothing is posted here, so listeners get no event for missing permission, hardware or
      // enrolled prints.
      return;
    }

    cancellationSignal = new CancellationSignal();
    cancelled = false;

    if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
      // A null handler makes the platform deliver these callbacks on the main thread.
      fingerprintManager.authenticate(aCryptoObject, cancellationSignal, 0, this, null);
    }
  }

  public void cancelAuthentication() {
    // No-op when no scan was started or it was already cancelled.
    if (cancellationSignal != null) {
      cancelled = true;
      cancellationSignal.cancel();
      cancellationSignal = null;
    }
  }

  @Override
  public void onAuthenticationError(int errMsgId, CharSequence errString) {
    if (!cancelled) {
      EventBus.getDefault().post(new BooleanPairEvent(false, true));
    }
  }

  @Override
  public void onAuthenticationFailed() {
    if (!cancelled) {
      EventBus.getDefault().post(new BooleanPairEvent(false, false));
    }
  }

  @Override
  public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
    // Help hints post the same event as a failed match, so listeners cannot tell them apart.
    if (!cancelled) {
      EventBus.getDefault().post(new BooleanPairEvent(false, false));
    }
  }

  @Override
  public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult aResult) {
    if (!cancelled) {
      EventBus.getDefault().post(new BooleanPairEvent(true, false));
    }
  }
}
