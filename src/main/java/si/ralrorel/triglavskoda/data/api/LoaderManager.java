/*
 * Wraps each remote call the app makes (sign-in, profile, policy lookup, code lists, assistance
 * and claim submission, report lists, details and attachments, push settings and office lists) as
 * a static method that checks connectivity, enqueues an asynchronous Retrofit call through the
 * shared ApiClient, writes results into the Realm store through RealmController, and answers
 * through a caller-supplied callback. Most authenticated calls share one retry shape: the public
 * entry point passes firstRequest=true, a 401 on that attempt goes to a handle...Error method that
 * calls refreshAccessToken, and on success the request is sent once more with firstRequest=false,
 * so a second 401 ends in failure instead of looping. After a token arrives, both getAccessToken
 * and refreshAccessToken hand a new bearer header to ApiClient.setNewAuthorizationHeader. Failures
 * are logged to CrashReporter and turned into FailureTypeEnum values, with a WebLoginNeeded header
 * mapped to WEB_LOGIN_NEEDED.
 */
package si.ralrorel.triglavskoda.data.api;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import io.realm.RealmResults;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import si.ralrorel.triglavskoda.ApiCredentials;
import si.ralrorel.triglavskoda.data.api.model.Attachment;
import si.ralrorel.triglavskoda.data.api.model.assistance.InsertAssistanceProxyRequest;
import si.ralrorel.triglavskoda.data.api.model.assistance.InsertAssistanceProxyResponse;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyRequest;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyResponse;
import si.ralrorel.triglavskoda.data.api.model.codes.ReportCode;
import si.ralrorel.triglavskoda.data.api.model.codes.ReportCodesResponse;
import si.ralrorel.triglavskoda.data.api.model.oauth.AccessToken;
import si.ralrorel.triglavskoda.data.api.model.offices.GetOfficesResponse;
import si.ralrorel.triglavskoda.data.api.model.policyData.PolicyDataResponse;
import si.ralrorel.triglavskoda.data.api.model.profile.ProfileResponse;
import si.ralrorel.triglavskoda.data.api.model.pushNotifications.PushNotificationsRequest;
import si.ralrorel.triglavskoda.data.api.model.reports.ReportsRequest;
import si.ralrorel.triglavskoda.data.api.model.reports.ReportsResponse;
import si.ralrorel.triglavskoda.data.api.model.reports.details.ReportDetailsResponse;
import si.ralrorel.triglavskoda.data.api.util.ApiUtils;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.ProfileData;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.CodeTypeEnum;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportInsuranceTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ServiceCallStatusEnum;
import si.ralrorel.triglavskoda.data.interfaces.BaseResponseCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadAttachementCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadPolicyDataCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadProfileCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadReportDetailsCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadReportsCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnSendAssistanceCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnSendClaimCallback;
import si.ralrorel.triglavskoda.failures.CrashReporter;
import si.ralrorel.triglavskoda.failures.RequestType;
import si.ralrorel.triglavskoda.util.NetworkUtils;
import si.ralrorel.triglavskoda.util.TimeConstants;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.BaseActivity;

/**
 * Holds only static methods and declares no fields; the state it relies on lives in ApiClient
 * (services and authorization header) and RealmController (user, tokens, cached data).
 */
public class LoaderManager {

    /**
     * Signs in with email and password through the SSO service, sending the client credentials,
     * the device model from Build.MODEL, the given code and the literal "password" and "token"
     * values. On success the session is set up and stored; a 401 means bad credentials, and other
     * errors map to WEB_LOGIN_NEEDED or REQUEST_ERROR.
     */
    public static void getAccessToken(final Context context, String code, final String email, final String password, final OnRequestCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiClient.get().ralrorelSkodeSSOService.getAccessToken(ApiCredentials.CLIENT_ID, ApiCredentials.CLIENT_SECRET, Build.MODEL, code, "password", email, password,
                    null, "token", null).enqueue(new Callback<AccessToken>() {
                @Override
                public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        final AccessToken token = response.body();
                        // The new bearer header is installed before sendReportsAcquire is enqueued
                        // on the next lines, so that request is built after the token is in place.
                        ApiClient.get().setNewAuthorizationHeader(NetworkUtils.bearerHeader(token.getAccess_token()), false);
                        // Stores the token together with the email and password, which is what
                        // later makes getUser return a user and enables the refresh-and-retry
                        // paths.
                        RealmController.get().saveUserCredentials(token, email, password);
                        // Fire-and-forget: the outcome of this call does not affect the sign-in
                        // result reported to the callback.
                        LoaderManager.sendReportsAcquire();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (response != null && response.code() == 401) {
                        CrashReporter.recordResponseCodeFailure(RequestType.ACCESS_TOKEN, response.code());
                        if (callback != null) {
                            callback.onLoadFailure(FailureTypeEnum.USER_CREDENTIALS);
                        }
                    } else {
                        CrashReporter.recordFailure(RequestType.ACCESS_TOKEN);
                        if (callback != null) {
                            // Covers a null response and any other non-success code; for example a
                            // 409 carrying WebLoginNeeded: true becomes WEB_LOGIN_NEEDED, while a
                            // 500 becomes REQUEST_ERROR.
                            callback.onLoadFailure(isHttpWebLoginNeededError(response) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccessToken> call, Throwable t) {
                    // Transport-level failures arrive here instead of in onResponse; an
                    // HttpException with the WebLoginNeeded header still maps to WEB_LOGIN_NEEDED.
                    CrashReporter.recordException(RequestType.ACCESS_TOKEN, t);
                    if (callback != null) {
                        callback.onLoadFailure(isHttpWebLoginNeededError(t) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        } else {
            // Without connectivity the request is not enqueued at all, and the caller gets
            // NO_INTERNET right away.
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
            }
        }
    }

    /**
     * Loads the profile, either from the Realm cache or from the server. The checks run in order:
     * signed-in state, fresh cache when fromCache is true, connectivity, a stored User, then the
     * request. firstRequest is true only on the caller's first attempt and enables one token
     * refresh and retry after a failure.
     */
    public static void getUserInformation(final Context context, boolean fromCache, final OnLoadProfileCallback callback, final boolean firstRequest) {
        // Rejects the call before touching the cache, so a signed-out user gets USER_CREDENTIALS
        // even when a profile is still stored.
        if (!RealmController.get().isUserSignedIn()) {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.USER_CREDENTIALS);
            }
            return;
        }
        // With fromCache false the stored profile is ignored and the server is always asked.
        if (fromCache) {
            final ProfileData profileData = RealmController.get().getUserInformation();
            // A missing profile or one older than CACHE_VALIDITY_PERIOD falls through to the
            // network request instead of returning.
            if (profileData != null && UiUtils.isWithinPeriod(profileData.getLastUpdateTime(), TimeConstants.CACHE_VALIDITY_PERIOD)) {
                if (callback != null) {
                    callback.onLoadProfileSuccess(profileData);
                }
                return;
            }
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (RealmController.get().getUser() != null) {
                // Keeps the caller's cache choice so a retry after a token refresh takes the same
                // path through the cache check.
                final boolean shouldCache = fromCache;
                ApiClient.get().ralrorelSkodeApiService.getProfileData().enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        // Success needs both a 2xx status and a body whose status is SUCCESS with
                        // non-null data; for example a 200 whose status is not SUCCESS goes to the
                        // error branch, where code 200 is not 401 and so ends as REQUEST_ERROR on
                        // a first request.
                        if (response != null && response.isSuccessful() && response.body().getStatus() != null
                                && response.body().getStatus() == ServiceCallStatusEnum.SUCCESS && response.body().getData() != null) {
                            // The profile is written to Realm before the callback runs, so a later
                            // cached read sees the new data and its update time.
                            RealmController.get().setUserInformation(response.body().getData());
                            if (callback != null) {
                                callback.onLoadProfileSuccess(response.body().getData());
                            }
                        } else if (response != null) {
                            // On the first attempt a WebLoginNeeded response is reported directly
                            // instead of triggering a token refresh, since refreshing would not
                            // clear that condition.
                            if (firstRequest) {
                                if (isHttpWebLoginNeededError(response)) {
                                    callback.onLoadFailure(FailureTypeEnum.WEB_LOGIN_NEEDED);
                                } else {
                                    handleUserInformationRequestError(context, response.code(), shouldCache, callback);
                                }
                            } else {
                                // This is the attempt made after a refresh, so any failure is
                                // final and is recorded without retrying.
                                CrashReporter.recordFailure(RequestType.PROFILE);
                                if (callback != null) {
                                    callback.onLoadFailure(isHttpWebLoginNeededError(response) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable t) {
                        CrashReporter.recordException(RequestType.PROFILE, t);
                        if (callback != null) {
                            callback.onLoadFailure(isHttpWebLoginNeededError(t) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                });
            } else {
                // Signed in but without a stored User record, there is nothing to authenticate
                // with, so the request is skipped and REQUEST_ERROR is returned.
                if (callback != null) {
                    callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                }
            }
        } else {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
            }
        }
    }

    /**
     * Looks up policy data by insurance and client number for the given claim and insurance type.
     * Unlike the authenticated calls there is no token refresh; specific status codes are turned
     * into policy-specific failures instead.
     */
    public static void getPolicyDetails(Context context, String insuranceNumber, String clientNumber, ClaimReportTypeEnum claimReportTypeEnum,
                                        ReportInsuranceTypeEnum insuranceTypeEnum, final OnLoadPolicyDataCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiClient.get().ralrorelSkodeApiService.getPolicyData(insuranceNumber, clientNumber, claimReportTypeEnum, insuranceTypeEnum).enqueue(new Callback<PolicyDataResponse>() {
                @Override
                public void onResponse(Call<PolicyDataResponse> call, Response<PolicyDataResponse> response) {
                    // Starts as REQUEST_ERROR and is only narrowed for the two known status codes,
                    // so a null response or any other code reports the generic error.
                    FailureTypeEnum failureTypeEnum = FailureTypeEnum.REQUEST_ERROR;
                    if (response != null) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (callback != null) {
                                callback.onLoadPolicyDataSuccess(response.body());
                                return;
                            }
                        } else if (response.code() == 400) {
                            // A 400 is read as a policy that does not match, reported as
                            // POLICY_WRONG.
                            failureTypeEnum = FailureTypeEnum.POLICY_WRONG;
                        } else if (response.code() == 423) {
                            // A 423 is read as a locked policy, reported as POLICY_LOCKED; for
                            // example a 500 leaves the value at REQUEST_ERROR.
                            failureTypeEnum = FailureTypeEnum.POLICY_LOCKED;
                        }
                        // Non-success responses are recorded with their status code before the
                        // callback is told.
                        CrashReporter.recordResponseCodeFailure(RequestType.POLICY_DETAILS, response.code());
                    }
                    if (callback != null) {
                        callback.onLoadFailure(failureTypeEnum);
                    }
                }

                @Override
                public void onFailure(Call<PolicyDataResponse> call, Throwable t) {
                    CrashReporter.recordException(RequestType.POLICY_DETAILS, t);
                    if (callback != null) {
                        callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
            }
        }
    }

    /**
     * Downloads the report code lists and replaces the stored set when the server sends a
     * non-empty list; a 304 keeps the stored codes and still counts as success.
     */
    public static void getCodes(Context context, final OnRequestCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiClient.get().ralrorelSkodeApiService.getCodes().enqueue(new Callback<ReportCodesResponse>() {
                @Override
                public void onResponse(Call<ReportCodesResponse> call, Response<ReportCodesResponse> response) {
                    // A 200 with an empty or missing code list does not pass this check and ends
                    // in the failure branch, so the stored codes are not overwritten with nothing.
                    if (response != null && response.isSuccessful() && response.body() != null && response.body().getCodes() != null && !response.body().getCodes().isEmpty()) {
                        RealmController.get().setReportCodes(response.body().getCodes());
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (response != null && response.code() == 304) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        CrashReporter.recordFailure(RequestType.CODES);
                        if (callback != null) {
                            callback.onLoadFailure(isHttpWebLoginNeededError(response) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReportCodesResponse> call, Throwable t) {
                    // Unlike most other failure handlers here, the WebLoginNeeded header is not
                    // examined, so every transport failure is REQUEST_ERROR.
                    CrashReporter.recordException(RequestType.CODES, t);
                    if (callback != null) {
                        callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
            }
        }
    }

    /**
     * Builds a code-to-label map for a dropdown from the Realm codes matching the code type and
     * claim report type. A LinkedHashMap keeps the order of the Realm results; if two entries
     * share a code, the later label replaces the earlier one but the key keeps its first position.
     * A null result gives an empty map.
     */
    public static LinkedHashMap<String, String> getCodesForDropdown(CodeTypeEnum codeTypeEnum, ClaimReportTypeEnum claimReportTypeEnum) {
        final RealmResults<ReportCode> codes = RealmController.get().getReportCodesWithFilter(codeTypeEnum, claimReportTypeEnum);
        final LinkedHashMap<String, String> dropdownValues = new LinkedHashMap<>();
        if (codes != null) {
            for (ReportCode code : codes) {
                // Double-quote characters are stripped from labels, so a label stored as A "B" is
                // shown as A B.
                dropdownValues.put(code.getCode(), code.getLabel().replace("\"", ""));
            }
        }
        return dropdownValues;
    }

    /**
     * Submits assistance data. With a stored user the first attempt may refresh the token and
     * retry once after a 401; without one it is sent with user null and firstRequest false, so any
     * failure is reported directly.
     */
    public static void sendAssistanceData(Context context, InsertAssistanceProxyRequest proxyRequest, ReportTypeEnum reportTypeEnum, OnSendAssistanceCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            User user = RealmController.get().getUser();
            if (user != null) {
                sendAssistanceRequest(user, proxyRequest, reportTypeEnum, true, callback, context);
            } else {
                sendAssistanceRequest(null, proxyRequest, reportTypeEnum, false, callback, context);
            }
        } else {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
            }
        }
    }

    /**
     * Decides what follows a failed first assistance submission: a 401 triggers a token refresh
     * and a single resend, and any other code is recorded and reported as REQUEST_ERROR.
     */
    private static void handleAssistanceRequestError(int responseCode, final String refreshToken, final InsertAssistanceProxyRequest proxyRequest,
                                                     final ReportTypeEnum reportTypeEnum, final OnSendAssistanceCallback callback, final Context context) {
        if (responseCode == 401) {
            refreshAccessToken(context, new OnRequestCallback() {
                @Override
                public void onSuccess() {
                    // The user is read again from Realm because the refresh has just updated the
                    // stored token, and firstRequest is false so this resend is the last attempt.
                    sendAssistanceRequest(RealmController.get().getUser(), proxyRequest, reportTypeEnum, false, callback, context);
                }

                @Override
                public void onLoadFailure(FailureTypeEnum failureType) {
                    // Whatever reason the refresh failed for, the caller sees REQUEST_ERROR.
                    if (callback != null) {
                        callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        } else {
            CrashReporter.recordResponseCodeFailure(RequestType.SEND_ASSISTANCE_DATA, responseCode);
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
            }
        }
    }

    /**
     * Submits claim data for the given report type, with the same signed-in versus guest split as
     * sendAssistanceData: only a stored user enables the refresh-and-retry path.
     */
    public static void sendDamageData(Context context, final InsertClaimProxyRequest proxyRequest, final ReportTypeEnum reportTypeEnum, final OnSendClaimCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            User user = RealmController.get().getUser();
            if (user != null) {
                sendClaimRequest(user, proxyRequest, reportTypeEnum, true, callback, context);
            } else {
                sendClaimRequest(null, proxyRequest, reportTypeEnum, false, callback, context);
            }
        } else {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
            }
        }
    }

    /**
     * Mirrors handleAssistanceRequestError for claims: 401 leads to a refresh and one resend with
     * firstRequest false; other codes are recorded with their status and reported as
     * REQUEST_ERROR.
     */
    private static void handleClaimRequestError(int responseCode, final String refreshToken, final InsertClaimProxyRequest proxyRequest,
                                                final ReportTypeEnum reportTypeEnum, final OnSendClaimCallback callback, final Context context) {
        if (responseCode == 401) {
            refreshAccessToken(context, new OnRequestCallback() {
                @Override
                public void onSuccess() {
                    sendClaimRequest(RealmController.get().getUser(), proxyRequest, reportTypeEnum, false, callback, context);
                }

                @Override
                public void onLoadFailure(FailureTypeEnum failureType) {
                    if (callback != null) {
                        callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        } else {
            CrashReporter.recordResponseCodeFailure(RequestType.SEND_CLAIM_DATA, responseCode);
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
            }
        }
    }

    /**
     * Fetches a single attachment of a report by record id and index; a 2xx response counts as
     * success only when the attachment has non-null content.
     */
    public static void getReportAttachement(Context context, String recordId, int index, final OnLoadAttachementCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiClient.get().ralrorelSkodeApiService.getReportAttachement(recordId, index).enqueue(new Callback<Attachment>() {
                @Override
                public void onResponse(Call<Attachment> call, Response<Attachment> response) {
                    if (response != null && response.isSuccessful() && response.body() != null && response.body().getContent() != null) {
                        if (callback != null) {
                            callback.onLoadAttachmentSuccess(response.body());
                        }
                    } else {
                        if (callback != null) {
                            // The failure is recorded only when a callback is present, because
                            // both calls sit inside the null check.
                            CrashReporter.recordFailure(RequestType.REPORT_ATTACHMENTS);
                            callback.onLoadFailure(isHttpWebLoginNeededError(response) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Attachment> call, Throwable t) {
                    CrashReporter.recordException(RequestType.REPORT_ATTACHMENTS, t);
                    if (callback != null) {
                        callback.onLoadFailure(isHttpWebLoginNeededError(t) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
            }
        }
    }

    /**
     * Fetches the details of one report by record id; any 2xx response with a body is passed to
     * the callback as is, and there is no token refresh on failure.
     */
    public static void getReportDetails(Context context, String recordId, final OnLoadReportDetailsCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiClient.get().ralrorelSkodeApiService.getReportDetails(recordId).enqueue(new Callback<ReportDetailsResponse>() {
                @Override
                public void onResponse(Call<ReportDetailsResponse> call, Response<ReportDetailsResponse> response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        if (callback != null) {
                            callback.onLoadReportDetailsSuccess(response.body());
                        }
                    } else {
                        if (callback != null) {
                            CrashReporter.recordFailure(RequestType.REPORT_DETAILS);
                            callback.onLoadFailure(isHttpWebLoginNeededError(response) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReportDetailsResponse> call, Throwable t) {
                    CrashReporter.recordException(RequestType.REPORT_DETAILS, t);
                    if (callback != null) {
                        callback.onLoadFailure(isHttpWebLoginNeededError(t) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
            }
        }
    }

    /**
     * Lists reports. A stored user takes the signed-in path with one refresh-and-retry allowed;
     * otherwise the guest path is used, which needs locally stored report tokens.
     */
    public static void getReports(Context context, final OnLoadReportsCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            User user = RealmController.get().getUser();
            if (user != null) {
                getReportsForSignedInUser(user, true, callback, context);
            } else {
                getReportsForGuestUser(callback);
            }
        } else {
            if (callback != null) {
                callback.onLoadReportsFailure(FailureTypeEnum.NO_INTERNET);
            }
        }
    }

    /**
     * Handles a failed first report list request for a signed-in user: 401 refreshes the token and
     * repeats the request once with firstRequest false; other codes are recorded and reported as
     * REQUEST_ERROR.
     */
    private static void handleReportsRequestError(int responseCode, final String refreshToken, final OnLoadReportsCallback callback, final Context context) {
        if (responseCode == 401) {
            refreshAccessToken(context, new OnRequestCallback() {
                @Override
                public void onSuccess() {
                    getReportsForSignedInUser(RealmController.get().getUser(), false, callback, context);
                }

                @Override
                public void onLoadFailure(FailureTypeEnum failureType) {
                    if (callback != null) {
                        callback.onLoadReportsFailure(FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        } else {
            CrashReporter.recordResponseCodeFailure(RequestType.REPORTS_SIGNED, responseCode);
            if (callback != null) {
                callback.onLoadReportsFailure(FailureTypeEnum.REQUEST_ERROR);
            }
        }
    }

    /**
     * Handles a failed first profile request. After a successful refresh it calls
     * getUserInformation again with firstRequest false, so the retry passes the signed-in and
     * cache checks again. Unlike the other handlers, a refresh failure of WEB_LOGIN_NEEDED is
     * passed through instead of being collapsed into REQUEST_ERROR.
     */
    private static void handleUserInformationRequestError(final Context context, final int responseCode, boolean fromCache, final OnLoadProfileCallback callback) {
        final boolean shouldCache = fromCache;
        if (responseCode == 401) {
            refreshAccessToken(context, new OnRequestCallback() {
                @Override
                public void onSuccess() {
                    getUserInformation(context, shouldCache, callback, false);
                }

                @Override
                public void onLoadFailure(FailureTypeEnum failureType) {
                    if (callback != null) {
                        callback.onLoadFailure(failureType == FailureTypeEnum.WEB_LOGIN_NEEDED ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        } else {
            CrashReporter.recordResponseCodeFailure(RequestType.PROFILE, responseCode);
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
            }
        }
    }

    /**
     * Requests the reports for the report tokens stored in Realm. The user argument decides only
     * whether a failed response may go through the refresh handler; it is not part of the request
     * body.
     */
    private static void getReportsForSignedInUser(final User user, final boolean firstRequest, final OnLoadReportsCallback callback, final Context context) {
        ApiClient.get().ralrorelSkodeApiService.getReports(new ReportsRequest(RealmController.get().getReportTokens())).enqueue(new Callback<ReportsResponse>() {
            @Override
            public void onResponse(Call<ReportsResponse> call, Response<ReportsResponse> response) {
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getReports() != null) {
                    if (callback != null) {
                        callback.onLoadReportsSuccess(response.body().getReports());
                    }
                } else {
                    // A refresh is only attempted when there is a response to read a status code
                    // from and a user to refresh for; otherwise the failure is reported directly.
                    if (response != null && user != null) {
                        if (firstRequest) {
                            handleReportsRequestError(response.code(), user.getRefreshToken(), callback, context);
                        } else {
                            // This is the resend after a refresh, so the failure is recorded and
                            // no further retry is made.
                            CrashReporter.recordFailure(RequestType.REPORTS_SIGNED);
                            if (callback != null) {
                                callback.onLoadReportsFailure(FailureTypeEnum.REQUEST_ERROR);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onLoadReportsFailure(FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReportsResponse> call, Throwable t) {
                CrashReporter.recordException(RequestType.REPORTS_SIGNED, t);
                if (callback != null) {
                    callback.onLoadReportsFailure(FailureTypeEnum.REQUEST_ERROR);
                }
            }
        });
    }

    /**
     * Lists reports for a visitor who is not signed in, using only the report tokens stored on the
     * device.
     */
    private static void getReportsForGuestUser(final OnLoadReportsCallback callback) {
        List<String> reportIds = RealmController.get().getReportTokens();
        // With no stored tokens there is nothing to ask the server for, so NO_DATA is reported
        // without any network call.
        if (reportIds == null || reportIds.size() <= 0) {
            callback.onLoadReportsFailure(FailureTypeEnum.NO_DATA);
        } else {
            // The tokens are read from Realm again here rather than reusing reportIds; both reads
            // come from the same store.
            ApiClient.get().ralrorelSkodeApiService.getReports(new ReportsRequest(RealmController.get().getReportTokens())).enqueue(new Callback<ReportsResponse>() {
                @Override
                public void onResponse(Call<ReportsResponse> call, Response<ReportsResponse> response) {
                    if (response != null && response.isSuccessful() && response.body() != null && response.body().getReports() != null) {
                        if (callback != null) {
                            callback.onLoadReportsSuccess(response.body().getReports());
                        }
                    } else {
                        // There is no refresh path for guests, so any non-success response is
                        // final.
                        CrashReporter.recordFailure(RequestType.REPORTS_GUEST);
                        if (callback != null) {
                            callback.onLoadReportsFailure(FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReportsResponse> call, Throwable t) {
                    CrashReporter.recordException(RequestType.REPORTS_GUEST, t);
                    if (callback != null) {
                        callback.onLoadReportsFailure(FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        }
    }

    /**
     * Obtains a new access token for the stored user and reports the outcome through the callback.
     * B2C accounts are handed to the MSAL setup in BaseActivity; other accounts exchange their
     * stored refresh token with the SSO service.
     */
    private static void refreshAccessToken(final Context context, final OnRequestCallback callback) {
        final User user = RealmController.get().getUser();
        // No stored user means there is no refresh token to use, so the caller gets UNAUTHORIZED.
        if (user == null && callback != null) {
            callback.onLoadFailure(FailureTypeEnum.UNAUTHORIZED);
        } else {
            // For B2C accounts the result of createMsalApplication is forwarded unchanged to the
            // caller, including its failure type.
            if (user.isB2cAccount()) {
                BaseActivity.createMsalApplication(context, new OnRequestCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onLoadFailure(FailureTypeEnum failureType) {
                        if (callback != null) {
                            callback.onLoadFailure(failureType);
                        }
                    }
                });
            } else {
                // The refresh token is Base64-encoded with NO_WRAP so the value contains no line
                // breaks; getBytes() without a charset uses the platform default encoding.
                ApiClient.get().ralrorelSkodeSSOService.getAccessToken(ApiCredentials.CLIENT_ID, ApiCredentials.CLIENT_SECRET, null, null, null,
                        null, null, null, "token", Base64.encodeToString(user.getRefreshToken().getBytes(), Base64.NO_WRAP))
                        .enqueue(new Callback<AccessToken>() {
                            @Override
                            public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
                                if (response != null && response.isSuccessful() && response.body() != null) {
                                    // The new token is stored before the header is replaced, so
                                    // the retried request and the Realm copy refer to the same
                                    // token.
                                    RealmController.get().updateUserAccessToken(response.body());
                                    ApiClient.get().setNewAuthorizationHeader(NetworkUtils.bearerHeader(response.body().getAccess_token()), false);
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                } else {
                                    CrashReporter.recordFailure(RequestType.REFRESH_TOKEN);
                                    if (callback != null) {
                                        // A refresh that comes back with WebLoginNeeded is
                                        // reported as WEB_LOGIN_NEEDED; only
                                        // handleUserInformationRequestError passes that value on,
                                        // and the other handlers turn it into REQUEST_ERROR.
                                        callback.onLoadFailure(isHttpWebLoginNeededError(response) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<AccessToken> call, Throwable t) {
                                CrashReporter.recordException(RequestType.REFRESH_TOKEN, t);
                                if (callback != null) {
                                    callback.onLoadFailure(isHttpWebLoginNeededError(t) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Sends one assistance submission. Success needs a 2xx body with report id, case id and client
     * request token all present; a response missing any of them is treated as a failure.
     */
    private static void sendAssistanceRequest(final User user, final InsertAssistanceProxyRequest proxyRequest, final ReportTypeEnum reportTypeEnum,
                                              final boolean firstRequest, final OnSendAssistanceCallback callback, final Context context) {
        ApiClient.get().ralrorelSkodeApiService.sendAssistanceData(proxyRequest).enqueue(new Callback<InsertAssistanceProxyResponse>() {
            @Override
            public void onResponse(Call<InsertAssistanceProxyResponse> call, Response<InsertAssistanceProxyResponse> response) {
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getReportId() != null && response.body().getIdCase() != null && response.body().getClientRequestToken() != null) {
                    // When the response is not marked user-authorized, the case id and client
                    // request token are stored with saveSentReport.
                    if (!response.body().isUserAuthorized()) {
                        RealmController.get().saveSentReport(response.body().getIdCase(), response.body().getClientRequestToken());
                    }
                    // The saved draft for this report type is cleared only after a complete
                    // successful response, so a failed send keeps the user's input.
                    RealmController.get().clearReport(reportTypeEnum);
                    if (callback != null) {
                        callback.onSuccess(response.body().getReportId());
                    }
                } else if (response != null && user != null && firstRequest) {
                    handleAssistanceRequestError(response.code(), user.getRefreshToken(), proxyRequest, reportTypeEnum, callback, context);
                } else {
                    CrashReporter.recordFailure(RequestType.SEND_ASSISTANCE_DATA);
                    if (callback != null) {
                        callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<InsertAssistanceProxyResponse> call, Throwable t) {
                CrashReporter.recordException(RequestType.SEND_ASSISTANCE_DATA, t);
                if (callback != null) {
                    callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                }
            }
        });
    }

    /**
     * Sends one claim submission. Unlike assistance, success needs only the client request token;
     * the claim id may be missing and is then stored as null.
     */
    private static void sendClaimRequest(final User user, final InsertClaimProxyRequest proxyRequest, final ReportTypeEnum reportTypeEnum,
                                         final boolean firstRequest, final OnSendClaimCallback callback, final Context context) {
        ApiClient.get().ralrorelSkodeApiService.sendClaimData(proxyRequest).enqueue(new Callback<InsertClaimProxyResponse>() {
            @Override
            public void onResponse(Call<InsertClaimProxyResponse> call, Response<InsertClaimProxyResponse> response) {
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getClientRequestToken() != null) {
                    if (!response.body().isUserAuthorized()) {
                        // The conditional gives the same value in both branches, so a missing
                        // claim id is stored as null next to the client request token.
                        RealmController.get().saveSentReport(response.body().getClaimId() != null ? response.body().getClaimId() : null, response.body().getClientRequestToken());
                    }
                    // The three car damage types share stored draft data, so any one of them
                    // clears all three drafts; for example a submitted DAMAGE_CAR_HAIL report also
                    // clears DAMAGE_CAR and DAMAGE_CAR_KASKO.
                    if (reportTypeEnum == ReportTypeEnum.DAMAGE_CAR || reportTypeEnum == ReportTypeEnum.DAMAGE_CAR_KASKO || reportTypeEnum == ReportTypeEnum.DAMAGE_CAR_HAIL) {
                        RealmController.get().clearReport(ReportTypeEnum.DAMAGE_CAR);
                        RealmController.get().clearReport(ReportTypeEnum.DAMAGE_CAR_KASKO);
                        RealmController.get().clearReport(ReportTypeEnum.DAMAGE_CAR_HAIL);
                    } else {
                        RealmController.get().clearReport(reportTypeEnum);
                    }
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                } else if (response != null && user != null) {
                    if (firstRequest) {
                        handleClaimRequestError(response.code(), user.getRefreshToken(), proxyRequest, reportTypeEnum, callback, context);
                    } else {
                        // This is the resend after a refresh, so the failure is recorded and not
                        // retried.
                        CrashReporter.recordFailure(RequestType.SEND_CLAIM_DATA);
                        if (callback != null) {
                            callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                } else {
                    // With no response or no user there is no refresh to try, and the failure is
                    // reported without being recorded.
                    if (callback != null) {
                        callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<InsertClaimProxyResponse> call, Throwable t) {
                CrashReporter.recordException(RequestType.SEND_CLAIM_DATA, t);
                if (callback != null) {
                    callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                }
            }
        });
    }

    /**
     * Removes this device's push notification settings on the server. The stored user is checked
     * before connectivity because its device push id is the request argument.
     */
    public static void deletePushNotificationsSettings(Context context, final OnRequestCallback callback) {
        User user = RealmController.get().getUser();
        if (user == null) {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.USER_CREDENTIALS);
            }
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            deletePushNotificationsRequest(user, true, context, callback);
        } else {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
            }
        }
    }

    /**
     * Sends the delete for the user's device push id; any 2xx status counts as success since the
     * response has no body.
     */
    private static void deletePushNotificationsRequest(final User user, final boolean firstRequest, final Context context, final OnRequestCallback callback) {
        ApiClient.get().ralrorelSkodeApiService.deletePushNotificationSettings(user.getDevicePushNotificationId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if ((response != null && response.isSuccessful())) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (response != null && firstRequest) {
                    // Only the first attempt may go through the error handler, so the resend after
                    // a refresh cannot start another refresh.
                    handleDeletePushNotificationsError(context, response.code(), callback);
                } else {
                    CrashReporter.recordFailure(RequestType.DELETE_PUSH);
                    if (callback != null) {
                        callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                CrashReporter.recordException(RequestType.DELETE_PUSH, t);
                if (callback != null) {
                    callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                }
            }
        });
    }

    /**
     * A 401 refreshes the token and repeats the delete once with firstRequest false; other codes
     * end in REQUEST_ERROR.
     */
    private static void handleDeletePushNotificationsError(final Context context, int responseCode, final OnRequestCallback callback) {
        if (responseCode == 401) {
            // The user is checked again because it may have been removed while the first request
            // was in flight; the retry also reads it again after the refresh.
            if (RealmController.get().getUser() != null) {
                refreshAccessToken(context, new OnRequestCallback() {
                    @Override
                    public void onSuccess() {
                        deletePushNotificationsRequest(RealmController.get().getUser(), false, context, callback);
                    }

                    @Override
                    public void onLoadFailure(FailureTypeEnum failureType) {
                        if (callback != null) {
                            callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                }
            }
        } else {
            if (callback != null) {
                // The status code is recorded only when a callback is present, since the call sits
                // inside the null check.
                CrashReporter.recordResponseCodeFailure(RequestType.DELETE_PUSH, responseCode);
                callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
            }
        }
    }

    /**
     * Uploads push notification settings. Callers pass firstRequest true on their first attempt;
     * the retry after a token refresh comes back through this same method with false.
     */
    public static void sendPushNotificationsSettings(Context context, PushNotificationsRequest request, final OnRequestCallback callback, boolean firstRequest) {
        if (RealmController.get().getUser() == null) {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.USER_CREDENTIALS);
            }
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            final boolean isFirstRequest = firstRequest;
            ApiClient.get().ralrorelSkodeApiService.sendPushNotificationSettings(request).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Only an exact 204 counts as success; for example a 200 goes to the error
                    // branch and, on a first request, ends as REQUEST_ERROR through the handler
                    // because it is not 401.
                    if (response != null && response.code() == 204) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (response != null) {
                        if (isFirstRequest) {
                            handlePostPushNotificationsError(context, response.code(), request, callback);
                        } else {
                            CrashReporter.recordFailure(RequestType.SEND_PUSH);
                            if (callback != null) {
                                callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    CrashReporter.recordException(RequestType.SEND_PUSH, t);
                    if (callback != null) {
                        callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
            }
        }
    }

    /**
     * On 401 the token is refreshed and sendPushNotificationsSettings is called again with
     * firstRequest false, which re-checks the user and connectivity before resending; other codes
     * are recorded with their status and reported as REQUEST_ERROR.
     */
    private static void handlePostPushNotificationsError(Context context, final int responseCode, final PushNotificationsRequest request, final OnRequestCallback callback) {
        if (responseCode == 401) {
            refreshAccessToken(context, new OnRequestCallback() {
                @Override
                public void onSuccess() {
                    sendPushNotificationsSettings(context, request, callback, false);
                }

                @Override
                public void onLoadFailure(FailureTypeEnum failureType) {
                    if (callback != null) {
                        callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        } else {
            CrashReporter.recordResponseCodeFailure(RequestType.SEND_PUSH, responseCode);
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.REQUEST_ERROR);
            }
        }
    }

    /**
     * Sends the locally stored report tokens to the server and deletes from Realm the tokens the
     * server returns in its list. It is fire-and-forget: a non-success or empty response changes
     * nothing, and only transport failures are recorded.
     */
    private static void sendReportsAcquire() {
        ApiClient.get().ralrorelSkodeApiService.sendReportsAcquire(new ReportsRequest(RealmController.get().getReportTokens())).enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response != null && response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    RealmController.get().deleteReportTokens(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                CrashReporter.recordException(RequestType.REPORTS_ACQUIRE, t);
            }
        });
    }

    /**
     * Loads two office lists in sequence: claim offices first, then getOffices. The callback
     * receives success only when the second request also succeeds, so a failure in either step is
     * reported once through the same callback.
     */
    public static void getOfficesCombined(Context context, final OnRequestCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiClient.get().ralrorelSkodeApiService.claimOffices().enqueue(new Callback<GetOfficesResponse>() {
                @Override
                public void onResponse(Call<GetOfficesResponse> call, Response<GetOfficesResponse> response) {
                    // A 2xx response with an empty or missing claim office list fails here and the
                    // second request is not made.
                    if (response != null && response.isSuccessful() && response.body() != null && response.body().getOfficeList() != null && !response.body().getOfficeList().isEmpty()) {
                        RealmController.get().saveClaimOffices(response.body().getOfficeList());
                        getOffices(callback);
                    } else if (response != null && response.code() == 304) {
                        // On 304 the stored claim offices are kept and the chain moves on to the
                        // second list.
                        getOffices(callback);
                    } else {
                        CrashReporter.recordFailure(RequestType.CLAIM_OFFICES);
                        if (callback != null) {
                            callback.onLoadFailure(isHttpWebLoginNeededError(response) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetOfficesResponse> call, Throwable t) {
                    CrashReporter.recordException(RequestType.CLAIM_OFFICES, t);
                    if (callback != null) {
                        callback.onLoadFailure(isHttpWebLoginNeededError(t) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onLoadFailure(FailureTypeEnum.NO_INTERNET);
            }
        }
    }

    /**
     * Loads the general office list and stores it. Unlike the claim offices step, the list itself
     * is not checked for emptiness, so any 2xx body is saved and reported as success.
     */
    private static void getOffices(final OnRequestCallback callback) {
        ApiClient.get().ralrorelSkodeApiService.offices().enqueue(new Callback<GetOfficesResponse>() {
            @Override
            public void onResponse(Call<GetOfficesResponse> call, Response<GetOfficesResponse> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    RealmController.get().saveRalrorelOffices(response.body().getOfficeList());
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (response != null && response.code() == 304) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    CrashReporter.recordFailure(RequestType.OFFICES);
                    if (callback != null) {
                        callback.onLoadFailure(isHttpWebLoginNeededError(response) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetOfficesResponse> call, Throwable t) {
                CrashReporter.recordException(RequestType.OFFICES, t);
                if (callback != null) {
                    callback.onLoadFailure(isHttpWebLoginNeededError(t) ? FailureTypeEnum.WEB_LOGIN_NEEDED : FailureTypeEnum.REQUEST_ERROR);
                }
            }
        });
    }

    /**
     * Returns an RxJava 1 error action that records the throwable under the given request type and
     * then hands it to ApiUtils.handleErrorCallback together with the callback.
     */
    public static rx.functions.Action1<Throwable> getSimpleThrowableCallback(final RequestType requestType, final BaseResponseCallback callback) {
        return throwable -> {
            CrashReporter.recordException(requestType, throwable);
            ApiUtils.handleErrorCallback(throwable, callback);
        };
    }

    /**
     * True only for status 409 with a WebLoginNeeded header equal to "true"; the comparison is
     * case-sensitive, so 409 with "TRUE" or 401 with "true" both return false, and a null response
     * returns false.
     */
    public static boolean isHttpWebLoginNeededError(Response<?> response) {
        if (response == null) {
            return false;
        }
        return (response.code() == 409) && ("true".equals(response.headers().get("WebLoginNeeded")));
    }

    /**
     * Only an HttpException is examined, and only its WebLoginNeeded header; the status code is
     * not checked here, so any HTTP error code with the header set to "true" qualifies. Other
     * throwables, such as network I/O errors, return false.
     */
    public static boolean isHttpWebLoginNeededError(Throwable error) {
        if (error instanceof HttpException) {
            HttpException exception = (HttpException) error;
            return exception != null && exception.response() != null && "true".equals(exception.response().headers().get("WebLoginNeeded"));
        }
        return false;
    }
}
