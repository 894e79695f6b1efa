/*
 * Static wrappers around the SSO v2 service: fetching the current user, updating the last login,
 * getting the next task, and reading and accepting the terms. Each method hands the service's
 * observable to NetworkUtils.loadIfOnline or NetworkRequest.performRequest. Along with it go a
 * success lambda, an error handler from LoaderManager.getSimpleThrowableCallback keyed by a
 * RequestType, and the callback itself. The lambda judges the response. On the bad path it records
 * a CrashReporter failure and then calls onLoadFailure with REQUEST_ERROR. Callbacks may be null
 * on every path.
 */
package si.ralrorel.triglavskoda.data.api.loader.sso.v2;

import android.content.Context;

import rx.Subscription;

import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.NewApiClient;
import si.ralrorel.triglavskoda.data.api.model.sso.v2.models.LanguageEnum;
import si.ralrorel.triglavskoda.data.api.util.NetworkRequest;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.data.interfaces.sso.v2.OnNextTaskCallback;
import si.ralrorel.triglavskoda.data.interfaces.sso.v2.OnTermsCallback;
import si.ralrorel.triglavskoda.failures.CrashReporter;
import si.ralrorel.triglavskoda.failures.RequestType;
import si.ralrorel.triglavskoda.util.NetworkUtils;

/**
 * Holds no state; every method is static and independent, so calls can be made in any order.
 */
public class LoaderManagerUserSSO {

    /**
     * Pridobi podatke o uporabniku s preverjanjem v strežnik
     */
    public static void getMe(Context context, String encodedUserNameAndPassword,final OnRequestCallback callback) {
        // Unlike the other calls this one goes through loadIfOnline; only the response is
        // null-checked, and getData() is stored as returned, together with the encoded
        // credentials.
        NetworkUtils.loadIfOnline(context, NewApiClient.get().ralrorelSSOService.getMe(), response -> {
            if (response != null) {
                    // The user is saved and RealmController.close() is called before onSuccess, so
                    // the callback runs only after both calls have returned.
                    RealmController.get().saveUserCredentials(response.getData(), encodedUserNameAndPassword);
                    RealmController.close();

                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            else {
                CrashReporter.recordFailure(RequestType.GET_USER_DATA);
                if (callback != null) {
                    callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                }
            }
        },
                LoaderManager.getSimpleThrowableCallback(RequestType.GET_USER_DATA, callback), callback);
    }

    /**
     * Posodobi zadnjo prijavo uporabnika
     */
    public static void updateLastLogin(Context context, final OnRequestCallback callback) {
        // Any non-null response counts as success and its content is never read; failures share
        // the GET_USER_DATA request type with getMe.
        NetworkRequest.performRequest(context, NewApiClient.get().ralrorelSSOService.updateLastLogin(),
                response -> {
                    if (response != null) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                     else {
                        CrashReporter.recordFailure(RequestType.GET_USER_DATA);
                        if (callback != null) {
                            callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                }, LoaderManager.getSimpleThrowableCallback(RequestType.GET_USER_DATA, callback), callback);
    }

    /**
     * Pridobi naslednji task
     */
    protected static void getNextTask(Context context, final OnNextTaskCallback callback) {
        // Being protected, this is reachable only from this package or from subclasses; here a
        // response without data counts as a failure, so onSuccess always receives non-null data.
        NetworkRequest.performRequest(context, NewApiClient.get().ralrorelSSOService.getNextTask(2),
                response -> {
                    if (response != null && response.getData() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    } else {
                        CrashReporter.recordFailure(RequestType.GET_NEXT_TASK);
                        if (callback != null) {
                            callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                }, LoaderManager.getSimpleThrowableCallback(RequestType.GET_NEXT_TASK, callback), callback);
    }

    /**
     * Pridobi Terms
     */
    public static Subscription getTerms(Context context, final OnTermsCallback callback) {
        // Terms are always requested in SL_SI; the Subscription from performRequest is returned so
        // the caller can unsubscribe, for example when a screen closes before the reply arrives.
        return NetworkRequest.performRequest(context, NewApiClient.get().ralrorelSSOService.getTerms(LanguageEnum.SL_SI),
                response -> {
                    if (response != null) {
                            if (callback != null) {
                                // Only the response is null-checked here, so onSuccess may receive
                                // null data.
                                callback.onSuccess(response.getData());
                            }
                        }
                     else {
                        CrashReporter.recordFailure(RequestType.GET_TERMS);
                        if (callback != null) {
                            callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                }, LoaderManager.getSimpleThrowableCallback(RequestType.GET_TERMS, callback), callback);
    }

    /**
     * Potrdi terms
     */
    public static void acceptTerms(Context context, final OnRequestCallback callback) {
        // Acceptance is also sent for SL_SI; success needs a non-null response whose data is true.
        NetworkRequest.performRequest(context, NewApiClient.get().ralrorelSSOService.acceptTerms(LanguageEnum.SL_SI),
                response -> {
                    if (response != null && response.getData() != null) {
                        // The server's data is unboxed. A false value is recorded as an
                        // ACCEPT_TERMS failure, just like missing data.
                        boolean con = response.getData();
                        if (con) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            CrashReporter.recordFailure(RequestType.ACCEPT_TERMS);
                            if (callback != null) {
                                callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                            }
                        }
                    } else {
                        // A null response or null data takes the same path as a false reply.
                        CrashReporter.recordFailure(RequestType.ACCEPT_TERMS);
                        if (callback != null) {
                            callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                }, LoaderManager.getSimpleThrowableCallback(RequestType.ACCEPT_TERMS, callback), callback);
    }

}
