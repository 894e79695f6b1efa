/*
 * Declares the Retrofit calls for the single-sign-on service: getting an OAuth access token,
 * reading the user's verification status and asking for the verification email again. Each
 * endpoint is an absolute URL, which Retrofit uses as is instead of resolving it against the base
 * URL.
 */
package si.ralrorel.triglavskoda.data.api.services;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import si.ralrorel.triglavskoda.data.api.model.oauth.AccessToken;
import si.ralrorel.triglavskoda.data.api.model.profile.verification.UserStatus;

public interface RalrorelSkodeSSOService {

    @FormUrlEncoded
    @POST("https://www.insurer.example/sso-web/oauth")
    Call<AccessToken> getAccessToken(@Field("client_id") String clientId,
                                     @Field("client_secret") String clientSecret,
                                     @Field("device_name") String deviceModel,
                                     @Field("device_uuid") String androidId,
                                     @Field("grant_type") String grantType,
                                     @Field("username") String username,
                                     @Field("password") String password,
                                     @Field("redirect_url") String redirectUrl,
                                     @Field("response_type") String responseType,
                                     @Field("refresh_token") String refreshToken
    );

    @GET("https://www.insurer.example/sso-web/oauth/user/status")
    Call<UserStatus> getUserStatusData();

    /**
     * The template goes out as a request header, not in the body, and the reply is parsed as an
     * untyped Object.
     */
    @POST("https://www.insurer.example/sso-web/oauth/resend-verification-email")
    Call<Object> resendVerificationEmail(@Header("Verification-Url-Template") String verificationUrlTemplate);
}
