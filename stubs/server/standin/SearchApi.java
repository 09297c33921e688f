// Stand-in server for the app's backend: keyword search over courses (area "packages") and question banks ("products").
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.Store.str;

public final class SearchApi {

    private SearchApi() {
    }

    public static void register(Server s) {
        s.on("/api/index/search", SearchApi::search);
    }

    /** keyword, type (course / question), page, limit: data {course: [...], question: [...]}, the asked page. */
    static Object search(Req r) {
        String keyword = r.need("keyword", "请输入搜索内容");
        List<JsonObject> course = new ArrayList<>();
        List<JsonObject> question = new ArrayList<>();
        if ("course".equals(r.get("type"))) {
            for (JsonObject p : r.server.store.list("packages")) {
                if (str(p, "name").contains(keyword)) {
                    JsonObject o = p.deepCopy();
                    o.addProperty("img", r.url(str(p, "img")));
                    course.add(o);
                }
            }
        } else if ("question".equals(r.get("type"))) {
            for (JsonObject p : r.server.store.list("products")) {
                if (str(p, "name").contains(keyword)) {
                    JsonObject o = p.deepCopy();
                    JsonArray subjects = new JsonArray();
                    for (JsonElement id : p.has("subjects") ? p.getAsJsonArray("subjects") : new JsonArray()) {
                        subjects.add(r.server.store.find("subjects", "id", id.getAsString()));
                    }
                    o.add("subjects", subjects);
                    question.add(o);
                }
            }
        }
        JsonObject found = new JsonObject();
        found.add("course", new Gson().toJsonTree(r.slice(course)));
        found.add("question", new Gson().toJsonTree(r.slice(question)));
        JsonObject d = new JsonObject();
        d.add("data", found);
        return Reply.ok(d);
    }
}
