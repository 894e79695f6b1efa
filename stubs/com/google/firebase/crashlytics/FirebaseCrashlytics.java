// Stand-in for Firebase Crashlytics: reports go to android.util.Log only.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Real Crashlytics would instead queue this as a non-fatal report for upload.
     */
    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal: " + throwable, throwable);
    }
}
