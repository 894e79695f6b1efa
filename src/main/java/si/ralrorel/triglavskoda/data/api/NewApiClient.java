/*
 * Builds the Retrofit service for the version 2 SSO login API against one fixed base URL, with an
 * RxJava call adapter and lenient Gson. One interceptor adds the stored Authorization token, then
 * the shared server-setting interceptor can redirect the request. configure replaces the instance
 * that get returns, which is null until then.
 */
package si.ralrorel.triglavskoda.data.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import si.ralrorel.triglavskoda.data.api.services.sso.v2.RalrorelLoginApiService;

public class NewApiClient {
    private static final String TAG = "NewApiClient";
    private static NewApiClient instance = null;
    /**
     * Static, so the token is shared by every NewApiClient and read on each request; changing it
     * needs no rebuild.
     */
    private static String newAuthorizationHeader;

    public final RalrorelLoginApiService ralrorelSSOService;

    public NewApiClient() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

        okBuilder.readTimeout(60, TimeUnit.SECONDS);
        okBuilder.writeTimeout(30, TimeUnit.SECONDS);
        okBuilder.connectTimeout(30, TimeUnit.SECONDS);

        okBuilder.interceptors()
                .add(chain -> {
                    Request.Builder builder = chain.request().newBuilder();

                    // Null sends no Authorization header. header replaces any Authorization value
                    // the service method put on the request itself.
                    if (newAuthorizationHeader != null) {
                        builder.header("Authorization", newAuthorizationHeader);
                    }


                    return chain.proceed(builder.build());
                });
        ApiClient.addServerSetting(okBuilder);
        OkHttpClient httpClient = okBuilder.build();
        GsonBuilder gsonBuilder = new GsonBuilder();

        // Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names.
        gsonBuilder.setLenient();

        Gson gson = gsonBuilder
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ENDPOINT)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build();

        // Instantiate interface classes
        ralrorelSSOService = retrofit.create(RalrorelLoginApiService.class);
    }

    public static void configure() {
        instance = new NewApiClient();
    }

    public static NewApiClient get() {
        return instance;
    }

    private static final String ENDPOINT = "https://skleni.insurer.example/";

    public void setNewAuthorizationHeader(String newAuthorizationHeader) {
        NewApiClient.newAuthorizationHeader = newAuthorizationHeader;
    }
}
