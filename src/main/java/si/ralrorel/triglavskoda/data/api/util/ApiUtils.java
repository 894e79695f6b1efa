/*
 * Shared helpers for the API layer: building Authorization header values, checking connectivity,
 * reading HTTP error bodies, and turning a failed request's Throwable into a FailureTypeEnum for a
 * BaseResponseCallback. The status checks accept any Throwable and return false for non-HTTP
 * errors. handleErrorCallback tests them in a fixed order, so the first match wins. The overload
 * that takes a RequestType reports the error to CrashReporter first and then applies the same
 * mapping.
 */
package si.ralrorel.triglavskoda.data.api.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.BaseResponseCallback;
import si.ralrorel.triglavskoda.failures.CrashReporter;
import si.ralrorel.triglavskoda.failures.RequestType;

public class ApiUtils {
    /**
     * Base64-encodes the string with NO_WRAP, so the header contains no line breaks, and adds the
     * "Bearer " prefix only when isB2Cpin is true. For input "ab" the plain form is "YWI=" and the
     * B2C form is "Bearer YWI=".
     */
    public static String getAuthorizationHeaderValue(String encodedCredentials, boolean isB2Cpin) {
        String headerValue;
        if (isB2Cpin) {
            headerValue = "Bearer " + Base64.encodeToString(encodedCredentials.getBytes(), Base64.NO_WRAP);
        } else {
            headerValue = Base64.encodeToString(encodedCredentials.getBytes(), Base64.NO_WRAP);
        }
        return headerValue;
    }

    public static String getAuthorizationToken(String accessToken) {
        return "Bearer " + accessToken;
    }

    /**
     * A null callback makes this a no-op. Anything not matched falls back to REQUEST_ERROR,
     * including errors that are not HttpException. A 401 maps to USER_IS_UNAUTHORIZED when no user
     * is stored or the stored user is a B2C account, and to USER_CREDENTIALS otherwise. Because
     * 401 is tested first, a 401 with WebLoginNeeded: true still maps to one of those two, not to
     * WEB_LOGIN_NEEDED.
     */
    public static void handleErrorCallback(Throwable loadError, BaseResponseCallback callback) {
        if (callback != null) {
            FailureTypeEnum failureTypeEnum = FailureTypeEnum.REQUEST_ERROR;
            if (isHttpUnauthorizedError(loadError)) {
                if(RealmController.get().getUser() == null || RealmController.get().getUser().isB2cAccount()) {
                    failureTypeEnum = FailureTypeEnum.USER_IS_UNAUTHORIZED;
                }else {
                    failureTypeEnum = FailureTypeEnum.USER_CREDENTIALS;
                }
            } else if (isHttpNotFoundError(loadError)) {
                failureTypeEnum = FailureTypeEnum.NOT_FOUND;
            } else if(isHttpLockedError(loadError)){
                failureTypeEnum = FailureTypeEnum.RESOURCE_LOCKED;
            }else if (isHttpWebLoginNeededError(loadError)) {
                failureTypeEnum = FailureTypeEnum.WEB_LOGIN_NEEDED;
            }
            callback.onLoadFailure(failureTypeEnum);
        }
    }

    /**
     * Returns false both when no active network is connected and when the lookup throws.
     */
    public static boolean hasInternetConnection(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isHttpLockedError(Throwable e) {
        return e instanceof HttpException
                && ((HttpException) e).code() == 423;
    }

    public static boolean isHttpNotFoundError(Throwable e) {
        return e instanceof HttpException
                && ((HttpException) e).code() == 404;
    }

    public static boolean isHttpUnauthorizedError(Throwable e) {
        return e instanceof HttpException
                && ((HttpException) e).code() == 401;
    }

    public static boolean isHttpWebLoginNeededError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            if (exception != null && exception.response() != null){
                String webLoginNeeded = exception.response().headers().get("WebLoginNeeded");
                return "true".equals(webLoginNeeded);
            }else{
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reading the body as a string consumes it, so it cannot be read again afterwards. Returns
     * null for a null body or when reading or parsing fails.
     */
    public static <T> T parseErrorBody(ResponseBody responseBody, Class<T> clazz) {
        if (responseBody != null) {
            try {
                String body = responseBody.string();
                return new Gson().fromJson(body, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void handleErrorCallback(RequestType requestType, Throwable e, BaseResponseCallback callback) {
        CrashReporter.recordException(requestType, e);
        handleErrorCallback(e, callback);
    }
}
