/*
 * Declares the claims API endpoints that ApiClient turns into an object whose methods return Calls
 * for the caller to execute or enqueue. Every path is relative, so it resolves under the test or
 * production base URL chosen in ApiClient. Request and response bodies go through ApiClient's Gson
 * converter.
 */
package si.ralrorel.triglavskoda.data.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import si.ralrorel.triglavskoda.data.api.model.Attachment;
import si.ralrorel.triglavskoda.data.api.model.assistance.InsertAssistanceProxyRequest;
import si.ralrorel.triglavskoda.data.api.model.assistance.InsertAssistanceProxyResponse;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyRequest;
import si.ralrorel.triglavskoda.data.api.model.claim.InsertClaimProxyResponse;
import si.ralrorel.triglavskoda.data.api.model.codes.ReportCodesResponse;
import si.ralrorel.triglavskoda.data.api.model.insurances.InsurancesResponse;
import si.ralrorel.triglavskoda.data.api.model.offices.GetOfficesResponse;
import si.ralrorel.triglavskoda.data.api.model.policyData.PolicyDataResponse;
import si.ralrorel.triglavskoda.data.api.model.profile.ProfileResponse;
import si.ralrorel.triglavskoda.data.api.model.pushNotifications.PushNotificationsRequest;
import si.ralrorel.triglavskoda.data.api.model.reports.ReportsRequest;
import si.ralrorel.triglavskoda.data.api.model.reports.ReportsResponse;
import si.ralrorel.triglavskoda.data.api.model.reports.details.ReportDetailsResponse;
import si.ralrorel.triglavskoda.data.api.model.surveyAnswers.InsertSurveyAnswerRequest;
import si.ralrorel.triglavskoda.data.api.model.surveyAnswers.InsertSurveyAnswerResponse;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportInsuranceTypeEnum;

/**
 * Headers, timeouts and any server redirect come from the client this service is created with, not
 * from these declarations.
 */
public interface RalrorelSkodeApiService {

  /**
   * Fetches data for a user's profile
   */
  @GET("InsurerClaims/api/iInsurerProxy?path=rest%2Fclaims%2Fprofile")
  Call<ProfileResponse> getProfileData();

    /**
     * Fetches data for a user's insurances
     */
    @GET("InsurerClaims/api/iInsurerProxy?path=rest%2Fclaims%2Finsurances")
    Call<InsurancesResponse> getInsurancesData();

    /**
   * Fetches data for policy data
   *
   * @param surnameOrTitle reported by name
   * @param policyNumber   a user's policy number
   * @param reportType     reported by type
   */
  @GET("InsurerClaims/api/policyData")
  Call<PolicyDataResponse> getPolicyData(@Query("surnameOrTitle") String surnameOrTitle,
                                         @Query("policyNumber") String policyNumber,
                                         @Query("reportSubTypeEnum") ClaimReportTypeEnum reportType,
                                         @Query("reportInsuranceTypeEnum") ReportInsuranceTypeEnum reportInsuranceTypeEnum);

  /**
   * offices and claimOffices share one response type and differ only in path.
   */
  @GET("InsurerClaims/api/offices")
  Call<GetOfficesResponse> offices();

  @GET("InsurerClaims/api/claimOffices")
  Call<GetOfficesResponse> claimOffices();

  /**
   * Gson serialises the request object to the JSON body and parses the reply into the proxy
   * response.
   */
  @POST("InsurerClaims/api/claims")
  Call<InsertClaimProxyResponse> sendClaimData(@Body InsertClaimProxyRequest request);

  @POST("InsurerClaims/api/assistance")
  Call<InsertAssistanceProxyResponse> sendAssistanceData(@Body InsertAssistanceProxyRequest request);

  /**
   * The reply is a bare JSON array of strings.
   */
  @POST("InsurerClaims/api/reports/acquire")
  Call<List<String>> sendReportsAcquire(@Body ReportsRequest request);

    /**
     * Takes the same ReportsRequest body as the acquire call but returns full report data.
     */
    @POST("InsurerClaims/api/reports")
    Call<ReportsResponse> getReports(@Body ReportsRequest request);

    /**
     * Retrofit URL-encodes the token into its path segment, and idx is written in decimal, so 0
     * gives .../0/attachment.
     */
    @GET("InsurerClaims/api/reports/{clientRequestToken}/{idx}/attachment")
    Call<Attachment> getReportAttachement(@Path("clientRequestToken") String clientRequestToken, @Path("idx") int idx);

    @GET("InsurerClaims/api/reports/{clientRequestToken}/details")
    Call<ReportDetailsResponse> getReportDetails(@Path("clientRequestToken") String clientRequestToken);

  /**
   * Survey answers go out as a JSON body, like the claim and assistance posts.
   */
  @POST("InsurerClaims/api/surveyAnswers")
  Call<InsertSurveyAnswerResponse> sendSurveyAnswers(@Body InsertSurveyAnswerRequest request);

  @GET("InsurerClaims/api/codes")
  Call<ReportCodesResponse> getCodes();

  /**
   * Call<Void> leaves the response body unparsed, so only the status and headers reach the caller.
   */
  @POST("InsurerClaims/api/push-notifications")
  Call<Void> sendPushNotificationSettings(@Body PushNotificationsRequest request);

  /**
   * The platform segment is fixed to ANDROID; only the device id varies.
   */
  @DELETE("InsurerClaims/api/push-notifications/ANDROID/{devicePushNotificationId}")
  Call<Void> deletePushNotificationSettings(@Path("devicePushNotificationId") String devicePushNotificationId);
}
