/*
 * Turns failed requests into RequestException records sent to Firebase Crashlytics. Each message
 * starts with the request type name, followed by a response code or the throwable's message.
 */
package si.ralrorel.triglavskoda.failures;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {
    public static void recordFailure(RequestType requestType) {
        recordException(requestType, null);
    }

    public static void recordResponseCodeFailure(RequestType requestType, int code) {
        String message = requestType.name() + " failed with response code: " + code;
        FirebaseCrashlytics.getInstance().recordException(new RequestException(message));
    }

    /**
     * A null throwable or a null message both give the no-message text, for example "PROFILE
     * failed with no message."
     */
    public static void recordException(RequestType requestType, Throwable t) {
        String message = requestType.name();
        if (t != null && t.getMessage() != null)
            message += " failed with following message: " + t.getMessage();
        else
            message += " failed with no message.";
        FirebaseCrashlytics.getInstance().recordException(new RequestException(message));
    }

}
