// Stand-in for the insurer's claims API (InsurerClaims/api/...): profile, policy data, offices, codes, claims, assistance, reports, surveys, push.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ClaimsRoutes {
    private static final Set<String> ANSWERS = Set.of("YES", "NO", "NOT_ANSWERED");
    private final SkodeServer server;

    ClaimsRoutes(SkodeServer server) {
        this.server = server;
    }

    Reply handle(Req r) {
        Store store = server.store;
        switch (r.seg(2)) {
            case "iInsurerProxy":
                r.require("GET");
                return proxy(r, store);
            case "policyData":
                r.require("GET");
                return Reply.ok(policyData(store, r.query));
            case "offices":
            case "claimOffices":
                r.require("GET");
                JsonObject offices = new JsonObject();
                offices.add("officeList", store.offices(r.seg(2)));
                return SkodeServer.cached(r, offices);
            case "codes":
                r.require("GET");
                JsonObject codes = new JsonObject();
                codes.add("codes", store.codes());
                return SkodeServer.cached(r, codes);
            case "claims":
            case "assistance":
                r.require("POST");
                return submit(r, store);
            case "reports":
                return reports(r, store);
            case "surveyAnswers":
                r.require("POST");
                return survey(r.json(), store);
            case "push-notifications":
                return push(r);
            default:
                return Reply.error(404, "not_found");
        }
    }

    /** iInsurerProxy?path=rest/claims/profile | rest/claims/insurances, for the signed-in user. */
    private Reply proxy(Req r, Store store) {
        JsonObject user = server.signedIn(r);
        JsonArray policies = new JsonArray();
        for (JsonElement p : user.getAsJsonArray("policies")) {
            JsonObject policy = p.getAsJsonObject().deepCopy();
            policy.remove("carBrand");
            JsonObject holder = new JsonObject();
            holder.add("firstname", user.get("name"));
            holder.add("lastname", user.get("surname"));
            policy.add("policyHolder", holder);
            policies.add(policy);
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "SUCCESS");
        String path = r.query.getOrDefault("path", "");
        if (path.equals("rest/claims/insurances")) {
            out.add("data", policies);
        } else if (path.equals("rest/claims/profile")) {
            JsonObject data = new JsonObject();
            data.add("lastLogin", user.get("lastLogin"));
            data.add("name", user.get("name"));
            data.add("surname", user.get("surname"));
            data.add("postalAddress", user.get("postalAddress"));
            data.add("postalCode", user.get("postalCode"));
            data.add("street", user.get("street"));
            data.add("mobileTelephoneNumber", user.get("phone"));
            data.add("mail", user.get("email"));
            data.add("policies", policies);
            out.add("data", data);
        } else {
            return Reply.error(404, "not_found");
        }
        return Reply.ok(out);
    }

    /**
     * The policy's data when surnameOrTitle names its holder: 400 for an unknown policy or another
     * name, 423 for a locked policy. Seeded policyData first, else built from the profile policy.
     */
    private static JsonObject policyData(Store store, Map<String, String> q) {
        String number = q.getOrDefault("policyNumber", "").trim();
        String name = q.getOrDefault("surnameOrTitle", "").trim();
        JsonObject seeded = store.seed.getAsJsonObject("policyData").getAsJsonObject(number);
        String holder;
        String title;
        JsonObject data = new JsonObject();
        String carBrand = null;
        if (seeded != null) {
            holder = seeded.get("holder").getAsString();
            title = seeded.get("title").getAsString();
            carBrand = seeded.has("carBrand") ? seeded.get("carBrand").getAsString() : null;
            data = seeded.getAsJsonObject("data");
        } else {
            JsonObject owner = null;
            JsonObject policy = null;
            for (JsonObject u : store.users.values()) {
                for (JsonElement p : u.getAsJsonArray("policies")) {
                    if (p.getAsJsonObject().get("policyNumber").getAsString().equals(number)) {
                        owner = u;
                        policy = p.getAsJsonObject();
                    }
                }
            }
            if (policy == null) {
                throw new Reply.Fail(400, "policy_not_found");
            }
            holder = owner.get("surname").getAsString();
            title = owner.get("name").getAsString() + " " + holder;
            carBrand = policy.has("carBrand") ? policy.get("carBrand").getAsString() : null;
            JsonObject fields = new JsonObject();
            fields.addProperty("Številka police", number);
            fields.add("Vrsta", policy.get("name"));
            fields.addProperty("Zavarovalec", title);
            if (policy.has("friendlyName")) {
                fields.add("Predmet", policy.getAsJsonObject("friendlyName").get("name"));
            }
            data.add("Polica", fields);
        }
        Locale sl = Locale.forLanguageTag("sl");
        if (name.isEmpty() || !(name.toLowerCase(sl).equals(holder.toLowerCase(sl)) || name.toLowerCase(sl).equals(title.toLowerCase(sl)))) {
            throw new Reply.Fail(400, "policy_holder_mismatch");
        }
        if (seeded != null && seeded.has("locked") && seeded.get("locked").getAsBoolean()) {
            throw new Reply.Fail(423, "policy_locked");
        }
        JsonObject out = new JsonObject();
        out.addProperty("policyNumber", number);
        out.addProperty("policyOwnerTitle", title);
        out.addProperty("carBrand", carBrand);
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonElement> g : data.entrySet()) {
            JsonArray pairs = new JsonArray();
            for (Map.Entry<String, JsonElement> kv : g.getValue().getAsJsonObject().entrySet()) {
                pairs.add(pair(kv.getKey(), kv.getValue()));
            }
            groups.add(pair(g.getKey(), pairs));
        }
        out.add("policyData", groups);
        return out;
    }

    private static JsonObject pair(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.add("value", value);
        return o;
    }

    /** POST claims | assistance: stores the request; a guest's report is found again by its clientRequestToken. */
    private Reply submit(Req r, Store store) {
        String owner = server.caller(r);
        JsonObject body = r.json();
        boolean claim = r.seg(2).equals("claims");
        JsonElement subtype = body.get("reportSubTypeEnum");
        if (subtype == null || !subtype.isJsonPrimitive()
                || !claim && !Set.of("CAR", "BICYCLE", "HOME").contains(subtype.getAsString())) {
            throw new Reply.Fail(400, "invalid_report_sub_type");
        }
        Store.Rec rec = store.add(claim ? "CLAIM" : "ASSISTANCE", body, owner, System.currentTimeMillis());
        JsonObject out = new JsonObject();
        out.addProperty(claim ? "claimId" : "idCase", rec.caseId);
        out.addProperty("reportId", rec.id);
        out.addProperty("clientRequestToken", rec.token);
        out.addProperty("userAuthorized", owner != null);
        return Reply.ok(out);
    }

    private Reply reports(Req r, Store store) {
        if (r.seg(3).isEmpty() || r.seg(3).equals("acquire")) {
            r.require("POST");
            JsonObject body = r.json();
            List<String> tokens = new ArrayList<>();
            if (body.get("clientRequestTokens") instanceof JsonArray a) {
                a.forEach(t -> tokens.add(t.getAsString()));
            }
            return r.seg(3).isEmpty() ? list(server.caller(r), tokens, store) : acquire(server.signedIn(r), tokens, store);
        }
        r.require("GET");
        Store.Rec rec = store.byToken(r.seg(3));
        if (rec == null || rec.owner != null && !rec.owner.equals(server.caller(r))) {
            throw new Reply.Fail(404, "report_not_found");
        }
        if (r.seg(4).equals("details")) {
            JsonObject details = rec.body.deepCopy();
            details.addProperty("clientRequestToken", rec.token);
            if (details.get("identification") instanceof JsonObject id) {
                details.add("policyNumber", id.get("policyNumber"));
                details.add("policyOwnerTitle", id.get("insuredPersonTitle"));
            }
            return Reply.ok(details);
        }
        JsonArray attachments = rec.body.get("attachments") instanceof JsonArray a ? a : new JsonArray();
        int idx;
        try {
            idx = Integer.parseInt(r.seg(4));
        } catch (NumberFormatException e) {
            idx = -1;
        }
        if (!r.seg(5).equals("attachment") || idx < 0 || idx >= attachments.size()) {
            throw new Reply.Fail(404, "attachment_not_found");
        }
        return Reply.ok(attachments.get(idx));
    }

    /** Reports of the signed-in user, plus guest reports named by their tokens. */
    private static Reply list(String caller, List<String> tokens, Store store) {
        JsonArray out = new JsonArray();
        for (Store.Rec rec : store.reports) {
            if (caller != null && caller.equals(rec.owner) || rec.owner == null && tokens.contains(rec.token)) {
                out.add(report(rec, store));
            }
        }
        JsonObject o = new JsonObject();
        o.add("reports", out);
        return Reply.ok(o);
    }

    /** Guest reports named by the tokens become the user's; answers the tokens that are now the user's. */
    private static Reply acquire(JsonObject user, List<String> tokens, Store store) {
        String email = Store.key(user.get("email").getAsString());
        JsonArray out = new JsonArray();
        for (String token : tokens) {
            Store.Rec rec = store.byToken(token);
            if (rec != null && rec.owner == null) {
                rec.owner = email;
            }
            if (rec != null && email.equals(rec.owner)) {
                out.add(token);
            }
        }
        return Reply.ok(out);
    }

    private static JsonObject report(Store.Rec rec, Store store) {
        JsonObject b = rec.body;
        boolean claim = rec.type.equals("CLAIM");
        JsonObject o = new JsonObject();
        o.addProperty("id", rec.id);
        o.addProperty("ztReportId", rec.ztReportId);
        o.addProperty("clientRequestToken", rec.token);
        o.addProperty("reportType", rec.type);
        o.add("reportSubtype", b.get("reportSubTypeEnum"));
        String insurance = str(b, "reportInsuranceTypeEnum");
        o.addProperty("reportInsuranceTypeEnum", "BICYCLE".equals(insurance) ? "BICYCLE_BICYCLE" : insurance);
        o.addProperty("policyNumber", claim && b.get("identification") instanceof JsonObject id ? str(id, "policyNumber") : str(b, "policyNumber"));
        String cause = str(b, "accidentCauseDescription");
        if (cause == null && str(b, "accidentCause") != null) {
            cause = store.codeLabel(claim ? "CLAIM" : "ASSISTANCE", b.get("reportSubTypeEnum").getAsString(), str(b, "accidentCause"));
        }
        o.addProperty("causeDescription", cause);
        o.addProperty("locationAddress", str(b, claim ? "accidentLocationDescription" : "locationDescription"));
        if (b.get("accidentLocation") instanceof JsonObject loc) {
            o.add("latitude", loc.get("latitude"));
            o.add("longitude", loc.get("longitude"));
        }
        JsonArray statuses = new JsonArray();
        for (Object[] s : rec.statuses) {
            JsonObject st = new JsonObject();
            st.addProperty("reportStatusEnum", (String) s[0]);
            st.addProperty("lastChanged", (Long) s[1]);
            statuses.add(st);
        }
        Object[] last = rec.statuses.get(rec.statuses.size() - 1);
        o.addProperty("lastStatus", (String) last[0]);
        o.addProperty("lastChanged", (Long) last[1]);
        o.add("reportStatuses", statuses);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** POST surveyAnswers for a stored report; answers YES, NO, NOT_ANSWERED or none. */
    private static Reply survey(JsonObject body, Store store) {
        JsonElement id = body.get("reportId");
        if (id == null || id.isJsonNull() || store.byId(id.getAsInt()) == null) {
            throw new Reply.Fail(400, "unknown_report");
        }
        for (int i = 1; i <= 5; i++) {
            String answer = str(body, "question" + i + "Answer");
            if (answer != null && !ANSWERS.contains(answer)) {
                throw new Reply.Fail(400, "invalid_answer");
            }
        }
        JsonObject stored = body.deepCopy();
        stored.addProperty("surveyAnswerId", store.surveys.size() + 1);
        store.surveys.add(stored);
        JsonObject out = new JsonObject();
        out.add("surveyAnswerId", stored.get("surveyAnswerId"));
        return Reply.ok(out);
    }

    /** POST push-notifications {device:{devicePushNotificationId, deviceTypeEnum}} → 204; DELETE push-notifications/TYPE/id. */
    private Reply push(Req r) {
        JsonObject devices = server.signedIn(r).getAsJsonObject("pushDevices");
        if (r.method.equalsIgnoreCase("DELETE")) {
            JsonElement type = devices.get(r.seg(4));
            if (type == null || !type.getAsString().equals(r.seg(3))) {
                throw new Reply.Fail(404, "device_not_found");
            }
            devices.remove(r.seg(4));
            return Reply.empty(204);
        }
        r.require("POST");
        JsonObject device = r.json().get("device") instanceof JsonObject d ? d : new JsonObject();
        String id = str(device, "devicePushNotificationId");
        if (id == null || id.isEmpty()) {
            throw new Reply.Fail(400, "missing_device_id");
        }
        String type = str(device, "deviceTypeEnum");
        devices.addProperty(id, type == null ? "ANDROID" : type);
        return Reply.empty(204);
    }
}
