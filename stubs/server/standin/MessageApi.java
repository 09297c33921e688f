// Stand-in server for the app's backend: the user's messages and their read flag.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static standin.Store.str;

/**
 * Area "messages", one record per message: id, user_id, title, content, create_time, status ("1" = read).
 */
public final class MessageApi {

    private MessageApi() {
    }

    public static void register(Server s) {
        s.on("/api/message/index", MessageApi::index);
        s.on("/api/message/savemessage", MessageApi::read);
    }

    /** token, page: the user's messages, newest first. */
    static Object index(Req r) {
        List<JsonObject> mine = new ArrayList<>(r.server.store.where("messages", "user_id", str(r.user(), "id")));
        Collections.reverse(mine);
        return Reply.page(r, mine);
    }

    /** token, id: marks the user's message read. */
    static Object read(Req r) {
        JsonObject m = r.server.store.find("messages", "id", r.get("id"));
        if (m == null || !str(m, "user_id").equals(str(r.user(), "id"))) {
            throw Reply.fail(500, "消息不存在");
        }
        m.addProperty("status", "1");
        return Reply.ok(null);
    }
}
