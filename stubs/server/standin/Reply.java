// Stand-in server for the app's backend: the reply envelope {"code","msg","data"} the app reads.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

public final class Reply {

    /** Thrown from a handler: the reply is {"code":code,"msg":msg}. */
    public static final class Fail extends RuntimeException {
        public final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();

    private Reply() {
    }

    public static JsonObject ok(Object data) {
        return of(200, "成功", data);
    }

    public static JsonObject ok(String msg, Object data) {
        return of(200, msg, data);
    }

    public static JsonObject of(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", GSON.toJsonTree(data));
        }
        return o;
    }

    /** Use as {@code throw Reply.fail(500, "...")}. */
    public static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    /** ok with data {"total","per_page","current_page","last_page","data":[the asked page]}. */
    public static JsonObject page(Req r, List<?> items) {
        JsonObject p = new JsonObject();
        p.addProperty("total", items.size());
        p.addProperty("per_page", r.limit());
        p.addProperty("current_page", r.page());
        p.addProperty("last_page", Math.max(1, (items.size() + r.limit() - 1) / r.limit()));
        p.add("data", GSON.toJsonTree(r.slice(items)));
        return ok(p);
    }
}
