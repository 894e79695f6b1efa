/*
 * Starts Retrofit Observables only when a network is connected, subscribing on the io scheduler
 * and delivering results on the Android main thread. When offline nothing is subscribed, the
 * callback (if given) gets NO_INTERNET, and the returned Subscription is null, so callers must
 * null-check it before unsubscribing.
 */
package si.ralrorel.triglavskoda.data.api.util;

import android.content.Context;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.BaseResponseCallback;

public class NetworkRequest {

    /**
     * Convenience overload: every error, whatever its HTTP status, reaches the callback as
     * REQUEST_ERROR, unlike the finer mapping in ApiUtils.handleErrorCallback.
     */
    public static <T> Subscription performRequest(Context context, Observable<T> observableCall, Action1<? super T> onSuccess, BaseResponseCallback callback) {

        Subscription handle = performRequest(context, observableCall, onSuccess, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                if (callback != null) {
                    callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                }
            }
        }, callback);
        return handle;
    }

    private static <T> Observable<T> wait(Observable<T> observableCall) throws InterruptedException {
        Thread.sleep(1000);
        if (completed) {
            return observableCall;
        } else {
            return wait(observableCall);
        }
    }

    static boolean completed;
    static boolean isFailure;

    /**
     * The callback is used here only for the offline case; once subscribed, failures go to onError
     * alone.
     */
    public static <T> Subscription performRequest(Context context, Observable<T> observableCall, Action1<? super T> onSuccess, Action1<Throwable> onError, BaseResponseCallback callback) {
        Subscription handle = null;
        if (ApiUtils.hasInternetConnection(context)) {
            handle = observableCall.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError);
        } else if (callback != null) {
            callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
        }
        return handle;
    }
}
