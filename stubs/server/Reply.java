// Stand-in plumbing of the insurer's REST server: one answer (status, JSON body, headers), and the failure that carries one.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {

    /** Thrown by a route to answer at once, e.g. 401 for a missing or wrong token. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Reply reply;

        Fail(Reply reply) {
            super(reply.code + "");
            this.reply = reply;
        }

        Fail(int code, String error) {
            this(Reply.error(code, error));
        }
    }

    final int code;
    final JsonElement body;
    final Map<String, String> headers = new LinkedHashMap<>();

    Reply(int code, JsonElement body) {
        this.code = code;
        this.body = body;
    }

    static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    static Reply empty(int code) {
        return new Reply(code, null);
    }

    static Reply error(int code, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return new Reply(code, o);
    }

    Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
