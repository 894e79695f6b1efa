/*
 * Declares the RxJava 1 Retrofit endpoints of the login API for the signed-in user: profile, next
 * required task, last-login update, and reading and accepting terms in a given language. Each
 * request runs when its returned Observable is subscribed.
 */
package si.ralrorel.triglavskoda.data.api.services.sso.v2;

import java.util.List;

import rx.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import si.ralrorel.triglavskoda.data.api.model.CustomResponse;
import si.ralrorel.triglavskoda.data.api.model.sso.v2.models.LanguageEnum;
import si.ralrorel.triglavskoda.data.api.model.sso.v2.response.AdTerms;
import si.ralrorel.triglavskoda.data.api.model.sso.v2.response.Me;
import si.ralrorel.triglavskoda.data.api.model.sso.v2.response.NextTask;

public interface RalrorelLoginApiService {

    @GET("https://skleni.insurer.example/login-api/api/me")
    Observable<CustomResponse<Me>> getMe();

    @GET("https://skleni.insurer.example/login-api/api/me/next-task")
    Observable<CustomResponse<NextTask>> getNextTask(@Query("requiredSecurityTier") Integer requiredSecurityTier);

    /**
     * Typed as Response rather than CustomResponse, so non-2xx statuses arrive as an emitted
     * Response instead of an error; only transport failures reach onError.
     */
    @GET("https://skleni.insurer.example/login-api/api/me/update-user-last-login")
    Observable<Response<Object>> updateLastLogin();

    @GET("https://skleni.insurer.example/login-api/api/me/terms")
    Observable<CustomResponse<List<AdTerms>>> getTerms(@Query("language")LanguageEnum lang);

    @FormUrlEncoded
    @POST("https://skleni.insurer.example/login-api/api/me/terms-accept")
    Observable<CustomResponse<Boolean>> acceptTerms(@Field("language")LanguageEnum lang);
}
