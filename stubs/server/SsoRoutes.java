// Stand-in for the insurer's SSO (sso-web/oauth: token grants, user status, verification e-mail) and login API (login-api/api/me...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

final class SsoRoutes {
    private final SkodeServer server;

    SsoRoutes(SkodeServer server) {
        this.server = server;
    }

    Reply handle(Req r) {
        Store store = server.store;
        if (r.seg(0).equals("login-api")) {
            return loginApi(r, store);
        }
        switch (r.seg(2)) {
            case "":
                r.require("POST");
                return token(r.form(), store);
            case "user":
                r.require("GET");
                if (!r.seg(3).equals("status")) {
                    break;
                }
                checkClient(r.header("X-Client-Id"), r.header("X-Client-Secret"), store);
                JsonObject user = server.signedIn(r);
                JsonObject status = new JsonObject();
                status.add("emailVerified", user.get("emailVerified"));
                status.add("extraIdentityProofingToken", user.get("extraIdentityProofingToken"));
                status.add("latestTosAccepted", user.get("latestTosAccepted"));
                return Reply.ok(status);
            case "resend-verification-email":
                r.require("POST");
                checkClient(r.header("X-Client-Id"), r.header("X-Client-Secret"), store);
                JsonObject u = server.signedIn(r);
                String template = r.header("Verification-Url-Template");
                if (template == null || !template.contains("%s")) {
                    throw new Reply.Fail(400, "missing_verification_url_template");
                }
                u.addProperty("verificationLink", String.format(template, UUID.randomUUID()));
                JsonObject ok = new JsonObject();
                ok.addProperty("STATUS", "OK");
                return Reply.ok(ok);
            default:
                break;
        }
        return Reply.error(404, "not_found");
    }

    private static void checkClient(String id, String secret, Store store) {
        if (!store.clientId.equals(id) || !store.clientSecret.equals(secret)) {
            throw new Reply.Fail(401, "invalid_client");
        }
    }

    /** POST sso-web/oauth: password grant (username, password) or refresh (refresh_token, base64 as the app sends it). */
    private static Reply token(Map<String, String> f, Store store) {
        checkClient(f.get("client_id"), f.get("client_secret"), store);
        String refresh = f.get("refresh_token");
        if (refresh != null) {
            if (!store.refreshTokens.containsKey(refresh)) {
                refresh = SkodeServer.base64Text(refresh);
            }
            String email = refresh == null ? null : store.refreshTokens.get(refresh);
            if (email == null) {
                throw new Reply.Fail(401, "invalid_grant");
            }
            SkodeServer.checkWebLogin(store.user(email));
            return Reply.ok(store.issueTokens(email, refresh));
        }
        if (!"password".equals(f.get("grant_type"))) {
            throw new Reply.Fail(400, "unsupported_grant_type");
        }
        JsonObject user = store.user(f.get("username"));
        if (user == null || !user.get("password").getAsString().equals(f.get("password"))) {
            throw new Reply.Fail(401, "invalid_grant");
        }
        SkodeServer.checkWebLogin(user);
        user.addProperty("lastLogin", System.currentTimeMillis());
        return Reply.ok(store.issueTokens(user.get("email").getAsString(), null));
    }

    private Reply loginApi(Req r, Store store) {
        if (!r.seg(2).equals("me")) {
            return Reply.error(404, "not_found");
        }
        JsonObject user = server.signedIn(r);
        JsonElement data;
        switch (r.seg(3)) {
            case "":
                r.require("GET");
                data = me(user);
                break;
            case "next-task":
                r.require("GET");
                data = nextTask(user, r.query.get("requiredSecurityTier"));
                break;
            case "update-user-last-login":
                r.require("GET");
                user.addProperty("lastLogin", System.currentTimeMillis());
                data = new com.google.gson.JsonPrimitive(true);
                break;
            case "terms":
                r.require("GET");
                data = terms(store, r.query.get("language"));
                break;
            case "terms-accept":
                r.require("POST");
                boolean known = terms(store, r.form().get("language")).size() > 0;
                if (known) {
                    user.addProperty("latestTosAccepted", true);
                }
                data = new com.google.gson.JsonPrimitive(known);
                break;
            default:
                return Reply.error(404, "not_found");
        }
        JsonObject envelope = new JsonObject();
        envelope.add("data", data);
        envelope.addProperty("status", "OK");
        return Reply.ok(envelope);
    }

    private static JsonObject me(JsonObject user) {
        JsonObject me = new JsonObject();
        me.add("email", user.get("email"));
        me.add("emailVerified", user.get("emailVerified"));
        me.add("name", user.get("name"));
        me.add("surname", user.get("surname"));
        me.add("mobileTelephoneNumber", user.get("phone"));
        me.add("addressStreet", user.get("street"));
        me.add("addressPostCode", user.get("postalCode"));
        me.add("addressPostName", user.get("postalAddress"));
        me.add("extraIdentityToken", user.get("extraIdentityProofingToken"));
        me.addProperty("securityTier", securityTier(user));
        me.addProperty("oid", UUID.nameUUIDFromBytes(user.get("email").getAsString().getBytes(StandardCharsets.UTF_8)).toString());
        JsonArray policies = user.getAsJsonArray("policies");
        if (policies.size() > 0) {
            me.add("primaryPolicy", policies.get(0).getAsJsonObject().get("policyNumber"));
        }
        return me;
    }

    private static int securityTier(JsonObject user) {
        return user.has("securityTier") ? user.get("securityTier").getAsInt() : 2;
    }

    /** EXTRA_IDENTITY_PROOFING while a proofing token is open, GO_TO_WEB_PAGE for a web-login user, the seed's nextTask if any, else by security tier. */
    private static JsonObject nextTask(JsonObject user, String requiredTier) {
        JsonObject task = new JsonObject();
        String proofing = user.has("extraIdentityProofingToken") ? user.get("extraIdentityProofingToken").getAsString() : "";
        if (!proofing.isEmpty()) {
            task.addProperty("nextTaskType", "EXTRA_IDENTITY_PROOFING");
            task.addProperty("oneTimeToken", proofing);
            return task;
        }
        int required = requiredTier == null ? 0 : Integer.parseInt(requiredTier);
        boolean web = user.has("webLoginNeeded") && user.get("webLoginNeeded").getAsBoolean();
        String type = web ? "GO_TO_WEB_PAGE" : user.has("nextTask") ? user.get("nextTask").getAsString()
                : securityTier(user) >= required ? "REDIRECT_ON_FINAL_PAGE" : "REQUIRED_TIER_2";
        task.addProperty("nextTaskType", type);
        task.addProperty("oneTimeToken", UUID.randomUUID().toString());
        return task;
    }

    private static JsonArray terms(Store store, String language) {
        JsonArray out = new JsonArray();
        for (JsonElement t : store.seed.getAsJsonArray("terms")) {
            if (t.getAsJsonObject().get("locale").getAsString().equals(language)) {
                out.add(t);
            }
        }
        return out;
    }
}
