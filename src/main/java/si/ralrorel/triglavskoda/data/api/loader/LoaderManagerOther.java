/*
 * Static helpers that make two Retrofit calls: one fetches the signed-in user's status and one
 * re-sends the verification email. Each outcome is turned into a single OnRequestCallback result.
 * Both methods first check connectivity through NetworkUtils and report NO_INTERNET without
 * sending any request when offline. Requests are queued with enqueue, so the caller learns the
 * result only later, through onSuccess or onLoadFailure. A null callback is accepted on every
 * path; the work still runs but nobody is told the result.
 */
package si.ralrorel.triglavskoda.data.api.loader;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.ralrorel.triglavskoda.data.api.ApiClient;
import si.ralrorel.triglavskoda.data.api.model.profile.verification.UserStatus;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.failures.CrashReporter;
import si.ralrorel.triglavskoda.failures.RequestType;
import si.ralrorel.triglavskoda.util.NetworkUtils;

/**
 * Loader manager pre vse ossatle poizvedbe
 */
public class LoaderManagerOther {

    public static void getUserStatusInformation(Context context, final OnRequestCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Without a locally stored user no request is made, and the caller gets REQUEST_ERROR
            // rather than UNAUTHORIZED.
            if (RealmController.get().getUser() != null) {
                ApiClient.get().ralrorelSkodeSSOService.getUserStatusData().enqueue(new Callback<UserStatus>() {
                    @Override
                    public void onResponse(Call<UserStatus> call, Response<UserStatus> response) {
                        if (response != null) {
                            // Success needs both a body and a 2xx code; the status is written to
                            // Realm first, and only then does onSuccess fire.
                            if (response.body() != null && response.isSuccessful()) {
                                RealmController.get().saveUserStatus(response.body());
                                if (callback != null)
                                    callback.onSuccess();
                            } else {
                                // Only HTTP 401 maps to UNAUTHORIZED; any other error code falls
                                // through to REQUEST_ERROR, and so does a 2xx reply with an empty
                                // body, such as 200 with no content.
                                if (response.code() == 401) {
                                    if (callback != null)
                                        callback.onLoadFailure(FailureTypeEnum.UNAUTHORIZED);
                                } else if (callback != null)
                                    callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                            }
                        } else {
                            if (callback != null)
                                callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<UserStatus> call, Throwable t) {
                        // Network and conversion failures are reported to CrashReporter with the
                        // throwable under the PROFILE request type before the caller hears
                        // REQUEST_ERROR.
                        CrashReporter.recordException(RequestType.PROFILE, t);
                        if (callback != null)
                            callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                    }
                });
            } else {
                if (callback != null)
                    callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
            }
        } else {
            if (callback != null)
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
        }
    }

    public static void resendVerificationEmail(User user, Context context, final OnRequestCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The argument is a fixed template string whose %s placeholder is left unfilled here;
            // the reply type is Object rather than a model class.
            ApiClient.get().ralrorelSkodeSSOService.resendVerificationEmail("https://login.insurer.example/Login/registracija/preveritev?zeton=%s").enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        // With an Object target, Gson turns a JSON object into a LinkedTreeMap,
                        // which is why the reply is read by key.
                        LinkedTreeMap body = (LinkedTreeMap) response.body();

                        // Success is a substring test on the STATUS value, so any text containing
                        // OK passes; any other value gives REQUEST_ERROR without a crash report.
                        if (body.get("STATUS").toString().contains("OK")) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null)
                                callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                        }
                    } else {
                        // A non-2xx, null or empty reply is recorded as an ACCEPT_EMAIL failure,
                        // which a parsed reply without OK is not.
                        if (callback != null) {
                            CrashReporter.recordFailure(RequestType.ACCEPT_EMAIL);
                            callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Transport errors are recorded as an ACCEPT_EMAIL failure without passing on
                    // the throwable, unlike the status request, which logs it.
                    CrashReporter.recordFailure(RequestType.ACCEPT_EMAIL);
                    if (callback != null)
                        callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                }
            });
        } else {
            if (callback != null)
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
        }
    }
}
