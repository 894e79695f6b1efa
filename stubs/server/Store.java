// Stand-in for the insurer's back-end data: users, tokens, policies, offices, codes, reports, surveys and push devices, in memory, seeded from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Store {

    /** A stored claim or assistance request and its status history. */
    static final class Rec {
        int id;
        Integer caseId;
        Integer ztReportId;
        String token;
        String owner;
        String type;
        JsonObject body;
        final List<Object[]> statuses = new ArrayList<>();
    }

    record Tok(String email, long expires) {
    }

    final JsonObject seed;
    final String clientId;
    final String clientSecret;
    final long accessTokenMillis;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Tok> accessTokens = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final List<Rec> reports = new ArrayList<>();
    final List<JsonObject> surveys = new ArrayList<>();
    private int nextReportId = 1001;
    private int nextCaseId = 50001;

    Store(JsonObject seed) {
        this.seed = seed;
        clientId = seed.getAsJsonObject("client").get("id").getAsString();
        clientSecret = seed.getAsJsonObject("client").get("secret").getAsString();
        accessTokenMillis = seed.get("accessTokenSeconds").getAsLong() * 1000L;
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            user.add("pushDevices", new JsonObject());
            users.put(key(user.get("email").getAsString()), user);
        }
        for (JsonElement r : seed.getAsJsonArray("reports")) {
            JsonObject o = r.getAsJsonObject();
            Rec rec = add(o.get("type").getAsString(), o.getAsJsonObject("body").deepCopy(), key(o.get("owner").getAsString()), 0L);
            rec.statuses.clear();
            for (JsonElement s : o.getAsJsonArray("statuses")) {
                rec.statuses.add(new Object[]{s.getAsJsonArray().get(0).getAsString(), s.getAsJsonArray().get(1).getAsLong()});
            }
            rec.ztReportId = o.has("ztReportId") ? o.get("ztReportId").getAsInt() : null;
        }
    }

    static String key(String email) {
        return email == null ? null : email.trim().toLowerCase(Locale.ROOT);
    }

    JsonObject user(String email) {
        return email == null ? null : users.get(key(email));
    }

    /** Issues an access/refresh pair for the user and answers it as the OAuth token JSON. */
    JsonObject issueTokens(String email, String refreshToken) {
        String access = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, new Tok(key(email), System.currentTimeMillis() + accessTokenMillis));
        if (refreshToken == null) {
            refreshToken = UUID.randomUUID().toString().replace("-", "");
            refreshTokens.put(refreshToken, key(email));
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refreshToken);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", accessTokenMillis / 1000L);
        return o;
    }

    /** The e-mail an access token (classic or B2C) stands for, or null when it is unknown or expired. */
    String emailOfToken(String token) {
        Tok t = accessTokens.get(token);
        if (t != null && t.expires() > System.currentTimeMillis()) {
            return t.email();
        }
        String b2c = SkodeServer.b2cEmail(token);
        return b2c != null && users.containsKey(b2c) ? b2c : null;
    }

    /** Stores a claim or assistance request; owner is null for a guest. */
    Rec add(String type, JsonObject body, String owner, long now) {
        Rec r = new Rec();
        r.id = nextReportId++;
        r.caseId = nextCaseId++;
        r.token = UUID.randomUUID().toString();
        r.owner = owner;
        r.type = type;
        r.body = body;
        r.statuses.add(new Object[]{"OPEN", now});
        reports.add(r);
        return r;
    }

    Rec byToken(String token) {
        for (Rec r : reports) {
            if (r.token.equals(token)) {
                return r;
            }
        }
        return null;
    }

    Rec byId(int id) {
        for (Rec r : reports) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    /** The codes of the seed as ReportCode JSON objects. */
    JsonArray codes() {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> byType : seed.getAsJsonObject("codes").entrySet()) {
            for (Map.Entry<String, JsonElement> byClaim : byType.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement c : byClaim.getValue().getAsJsonArray()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("label", c.getAsJsonArray().get(1).getAsString());
                    o.addProperty("code", c.getAsJsonArray().get(0).getAsString());
                    o.addProperty("codeType", byType.getKey());
                    o.addProperty("claimReportType", byClaim.getKey());
                    out.add(o);
                }
            }
        }
        return out;
    }

    String codeLabel(String codeType, String claimType, String code) {
        for (JsonElement c : codes()) {
            JsonObject o = c.getAsJsonObject();
            if (o.get("codeType").getAsString().equals(codeType) && o.get("claimReportType").getAsString().equals(claimType)
                    && o.get("code").getAsString().equals(code)) {
                return o.get("label").getAsString();
            }
        }
        return null;
    }

    /** Offices of the seed ("offices" or "claimOffices") as Office JSON objects. */
    JsonArray offices(String name) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            JsonArray a = e.getAsJsonArray();
            JsonObject o = new JsonObject();
            o.add("id", a.get(0));
            o.add("officeName", a.get(1));
            o.add("officeAddress", a.get(2));
            o.add("officePost", a.get(3));
            o.add("latitude", a.get(4));
            o.add("longitude", a.get(5));
            if (a.size() > 6) {
                o.add("dealership", a.get(6));
            }
            out.add(o);
        }
        return out;
    }
}
