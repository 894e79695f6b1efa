/*
 * Network helpers: a bearer header builder, a connectivity check, and an Rx loader that uses the
 * check to decide whether to subscribe or to report a no-internet failure to the given callback.
 */
package si.ralrorel.triglavskoda.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.BaseResponseCallback;

public class NetworkUtils {

    // Build header for bearer authentication
    public static String bearerHeader(String token) {
        byte[] data = token.getBytes();
        // NO_WRAP keeps the encoded token on one line, since a header value cannot contain line
        // breaks; for the token "abc" this yields "Bearer YWJj".
        return "Bearer " + Base64.encodeToString(data, Base64.NO_WRAP);
    }

    // Check if device has internet connection
    public static boolean isNetworkAvailable(Context context) {
        boolean isNetworkAvailable = false;
        // Any failure, such as a missing connectivity service, is logged and treated as offline.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isNetworkAvailable = activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNetworkAvailable;
    }

    // Subscribe to the observable only if device is online, otherwise notify the callback
    public static <T> rx.Subscription loadIfOnline(Context context, rx.Observable<T> observable, rx.functions.Action1<? super T> onNext,
                                                       rx.functions.Action1<Throwable> onError, BaseResponseCallback baseResponseCallback) {
        if (isNetworkAvailable(context)) {
            // Work and unsubscription run on the IO scheduler, while onNext and onError are
            // delivered on the main thread.
            return observable.subscribeOn(rx.schedulers.Schedulers.io())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        } else {
            baseResponseCallback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
            // Callers get null here instead of a Subscription, so they must check it before
            // unsubscribing.
            return null;
        }
    }
}
