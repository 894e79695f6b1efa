/*
 * Builds the Retrofit services for the main claims API and the older SSO service on one OkHttp
 * client, whose interceptors stamp app, platform and credential headers on each request and can
 * redirect it to another server. configure creates the shared instance that get returns.
 * setNewAuthorizationHeader rebuilds the services and stores the token that the header interceptor
 * reads on every request. Gson reads and writes RealmString as a bare JSON string.
 */
package si.ralrorel.triglavskoda.data.api;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import si.ralrorel.triglavskoda.ApiCredentials;
import si.ralrorel.triglavskoda.data.api.services.RalrorelSkodeSSOService;
import si.ralrorel.triglavskoda.data.db.model.RealmString;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ApiClient {
    private static final String TAG = "ApiClient";
    /**
     * Null until configure runs, so get returns null before that.
     */
    private static ApiClient instance = null;
    /**
     * Read by addRequestHeaders when each request is sent, not captured when the client is built.
     */
    private String newAuthorizationHeader;

    public RalrorelSkodeApiService ralrorelSkodeApiService;
    public RalrorelSkodeSSOService ralrorelSkodeSSOService;

    public ApiClient(boolean useTestServer) {
        instantiate(useTestServer);
    }

    /**
     * Runs before the server rewrite interceptor, so its URL checks see the request's own host.
     */
    private Response addRequestHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder()
                .addHeader("Application-Id", "SKODA")
                .addHeader("Platform", "Android")
                .addHeader("OSVersion", Build.VERSION.RELEASE)
                .addHeader("AppVersion", UiUtils.getAppVersion());

        if (newAuthorizationHeader != null && !newAuthorizationHeader.isEmpty()) {
            builder.addHeader("Authorization", newAuthorizationHeader);
        }

        // OAuth calls also carry the client id and secret and a JSON content type.
        if (request.url().toString().contains("sso-web/oauth/")) {
            builder.addHeader("X-Client-Id", ApiCredentials.clientId);
            builder.addHeader("X-Client-Secret", ApiCredentials.clientSecret);
            builder.addHeader("Content-Type", "application/json");
        }

        // header replaces the SKODA value added above, so these two endpoints get iInsurer as
        // their only Application-Id.
        if (request.url().toString().contains("sso-web/oauth/resend-verification-email") ||
                request.url().toString().contains("/sso-web/oauth/user/status")) {
            builder.header("Application-Id", "iInsurer");
        }

        // header replaces the value added above, so a non-empty token is sent once; an empty
        // string, skipped above, is still sent here as an empty Authorization header.
        if (newAuthorizationHeader != null) {
            builder.header("Authorization", newAuthorizationHeader);
        }

        return chain.proceed(builder.build());
    }

    /**
     * Drops any previous instance and builds a new one; services taken from the old instance keep
     * its base URL.
     */
    public static void configure(boolean useTestServer) {
        instance = null;
        if (0 == 0) {
            instance = new ApiClient(useTestServer);
        }
    }

    public static ApiClient get() {
        return instance;
    }

    private static final String ENDPOINT_TEST = "https://skleni.insurer.example/";
    private static final String ENDPOINT = "https://www.insurer.example/";

    public void instantiate(boolean useTestServer) {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

        okBuilder.readTimeout(60, TimeUnit.SECONDS);
        okBuilder.writeTimeout(30, TimeUnit.SECONDS);
        okBuilder.connectTimeout(30, TimeUnit.SECONDS);

        okBuilder.interceptors()
                .add(this::addRequestHeaders);
        addServerSetting(okBuilder);
        OkHttpClient httpClient = okBuilder.build();
        GsonBuilder gsonBuilder = new GsonBuilder();

        // Deserializer for RealmString
        gsonBuilder.registerTypeAdapter(RealmString.class, new TypeAdapter<RealmString>() {
            @Override
            public RealmString read(JsonReader reader) throws IOException {
                RealmString item = new RealmString();
                // A non-string value is skipped, so the parse does not fail: reading ["a", 5]
                // gives one RealmString holding "a" and one with no string set.
                if (reader.hasNext()) {
                    if (reader.peek().equals(JsonToken.STRING)) {
                        item.setString(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                }
                return item;
            }

            @Override
            public void write(JsonWriter writer, RealmString value) throws IOException {
                // Gson's JsonWriter writes JSON null when the held string is null.
                writer.value(value.getString());
            }
        });

        Gson gson = gsonBuilder
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(useTestServer ? ENDPOINT_TEST : ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // Callbacks on the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(httpClient)
                .build();


        // Instantiate interface classes
        ralrorelSkodeApiService = retrofit.create(RalrorelSkodeApiService.class);
        ralrorelSkodeSSOService = retrofit.create(RalrorelSkodeSSOService.class);
    }

    /**
     * While system property ralrorel.server is set (e.g. http://127.0.0.1:8080/), every request
     * goes to that server, absolute URLs included; only scheme, host and port change.
     */
    static void addServerSetting(OkHttpClient.Builder okBuilder) {
        okBuilder.interceptors().add(chain -> {
            // Read on every request, so setting or clearing the property takes effect without
            // rebuilding the client.
            String server = System.getProperty("ralrorel.server");
            if (server == null || server.isEmpty()) {
                return chain.proceed(chain.request());
            }
            // HttpUrl.get throws IllegalArgumentException for a value that is not an http or https
            // URL.
            HttpUrl target = HttpUrl.get(server);
            return chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                    .build());
        });
    }

    /**
     * Rebuilds before storing the token. The interceptor reads the field per request, so services
     * obtained earlier from this instance also send the new token.
     */
    public void setNewAuthorizationHeader(String newAuthorizationHeader, boolean useTestServer) {
        instantiate(useTestServer);
        this.newAuthorizationHeader = newAuthorizationHeader;
    }
}
