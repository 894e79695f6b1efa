// Stand-in for the insurer's REST server (claims API, SSO OAuth, login API): start/stop, HTTP plumbing, routing, token checks.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The insurer's server on 127.0.0.1. The app reaches it through system property ralrorel.server
 * (= url()); paths keep their own prefixes (InsurerClaims/api/..., sso-web/oauth..., login-api/api/...).
 */
public final class SkodeServer {
    private static final byte[] B2C_KEY = "skode-server-b2c-stand-in".getBytes(StandardCharsets.UTF_8);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SsoRoutes sso = new SsoRoutes(this);
    private final ClaimsRoutes claims = new ClaimsRoutes(this);
    private boolean verbose;

    private SkodeServer(int port, JsonObject seed) throws IOException {
        store = new Store(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port), seeded from seed.json. */
    public static SkodeServer start(int port) throws IOException {
        return new SkodeServer(port, loadSeed());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value for system property ralrorel.server. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        SkodeServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.verbose = true;
        System.out.println("SkodeServer listening on " + server.url());
    }

    /** A B2C access token for the account with this e-mail (what the MSAL stand-in hands the app). */
    public static String issueB2cToken(String email) {
        String e = Store.key(email);
        return "b2c." + Base64.getUrlEncoder().withoutPadding().encodeToString(e.getBytes(StandardCharsets.UTF_8)) + "." + mac(e);
    }

    /** The e-mail a B2C token was issued for, or null when it is not one of ours. */
    static String b2cEmail(String token) {
        String[] p = token == null ? new String[0] : token.split("\\.");
        if (p.length != 3 || !p[0].equals("b2c")) {
            return null;
        }
        try {
            String e = new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8);
            return MessageDigest.isEqual(mac(e).getBytes(StandardCharsets.UTF_8), p[2].getBytes(StandardCharsets.UTF_8)) ? e : null;
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    private static String mac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(B2C_KEY, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    // --- state hooks for tests -------------------------------------------------------------

    /** Lets every classic access token expire, so the next call answers 401 and the app refreshes. */
    public void expireAccessTokens() {
        synchronized (store) {
            store.accessTokens.replaceAll((k, t) -> new Store.Tok(t.email(), 0L));
        }
    }

    /** Marks the user's e-mail address as verified (the link of the verification e-mail). */
    public void verifyEmail(String email) {
        synchronized (store) {
            store.user(email).addProperty("emailVerified", true);
        }
    }

    /** Moves a stored report to a new status (e.g. CLOSED), as the insurer's processing would. */
    public void setReportStatus(int reportId, String status) {
        synchronized (store) {
            store.byId(reportId).statuses.add(new Object[]{status, System.currentTimeMillis()});
        }
    }

    /** Push device ids registered by the user, as "TYPE/id". */
    public List<String> pushDevices(String email) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            store.user(email).getAsJsonObject("pushDevices").entrySet().forEach(e -> out.add(e.getValue().getAsString() + "/" + e.getKey()));
            return out;
        }
    }

    /** Survey answers received so far, as JSON text. */
    public String surveyAnswers() {
        synchronized (store) {
            JsonArray a = new JsonArray();
            store.surveys.forEach(a::add);
            return GSON.toJson(a);
        }
    }

    // --- auth ---------------------------------------------------------------------------------

    /**
     * The signed-in user's e-mail, or null for a guest (no Authorization header). The app sends
     * "Bearer base64(access_token)" for classic users and "Bearer token" for B2C users: both are
     * tried. 401 for an unknown or expired token, 409 + WebLoginNeeded for a user who must sign in
     * on the web (outside the login API).
     */
    String caller(Req r) {
        String h = r.header("Authorization");
        if (h == null || h.isBlank()) {
            return null;
        }
        String t = h.trim().regionMatches(true, 0, "Bearer ", 0, 7) ? h.trim().substring(7).trim() : h.trim();
        String email = store.emailOfToken(t);
        if (email == null && base64Text(t) != null) {
            email = store.emailOfToken(base64Text(t));
        }
        if (email == null) {
            throw new Reply.Fail(401, "invalid_token");
        }
        if (!r.seg(0).equals("login-api")) { // the login API sends such a user to the web through its next task
            checkWebLogin(store.user(email));
        }
        return email;
    }

    /** The text a base64 value encodes, or null when it is not base64. */
    static String base64Text(String value) {
        try {
            return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The signed-in user; 401 without one. */
    JsonObject signedIn(Req r) {
        String email = caller(r);
        if (email == null) {
            throw new Reply.Fail(401, "unauthorized");
        }
        return store.user(email);
    }

    static void checkWebLogin(JsonObject user) {
        if (user.has("webLoginNeeded") && user.get("webLoginNeeded").getAsBoolean()) {
            throw new Reply.Fail(Reply.error(409, "web_login_needed").header("WebLoginNeeded", "true"));
        }
    }

    // --- HTTP ---------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            synchronized (store) {
                reply = route(r);
            }
        } catch (Reply.Fail f) {
            reply = f.reply;
        } catch (RuntimeException e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.code);
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        if (reply.body == null) {
            ex.sendResponseHeaders(reply.code, -1);
        } else {
            byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private Reply route(Req r) {
        if (r.seg(0).equals("sso-web") && r.seg(1).equals("oauth") || r.seg(0).equals("login-api") && r.seg(1).equals("api")) {
            return sso.handle(r);
        }
        if (r.seg(0).equals("InsurerClaims") && r.seg(1).equals("api")) {
            return claims.handle(r);
        }
        return Reply.error(404, "not_found");
    }

    /** Answers body with an ETag, or 304 when the client already holds that version. */
    static Reply cached(Req r, JsonObject body) {
        String etag = "\"" + Integer.toHexString(GSON.toJson(body).hashCode()) + "\"";
        Reply reply = etag.equals(r.header("If-None-Match")) ? Reply.empty(304) : Reply.ok(body);
        return reply.header("ETag", etag);
    }

    /**
     * seed.json: system property ralrorel.server.seed, else the class path (server/seed.json),
     * else stubs/server/seed.json under the working directory.
     */
    private static JsonObject loadSeed() throws IOException {
        String path = System.getProperty("ralrorel.server.seed");
        if (path == null) {
            try (InputStream in = SkodeServer.class.getResourceAsStream("seed.json")) {
                if (in != null) {
                    return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
            path = "stubs/server/seed.json";
        }
        return JsonParser.parseString(Files.readString(Path.of(path), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
