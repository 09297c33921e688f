// Stand-in server for the app's backend: library documents, bought with study coins and downloaded by their owners.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static standin.Store.str;

/**
 * Area "library": id, exam_id (an exam offering "document"), type (a val of "librarytypes"), doc_name, best_price
 * (study coins), download, size, format, create_time, url (preview page), file (the document).
 * Area "mylibrary": user_id, library_id, create_time: what each user bought.
 */
public final class LibraryApi {

    private LibraryApi() {
    }

    public static void register(Server s) {
        s.on("/api/apiLibrary/libraryPage", LibraryApi::libraryPage);
        s.on("/api/ApiLibrary/addToMyLibrary", LibraryApi::buy);
        s.on("/api/user/myLibrary", LibraryApi::myLibrary);
        s.on("/api/apiLibrary/subjectOptsByExam", LibraryApi::subjectOpts);
        s.on("/api/apiLibrary/downloadLibrary", LibraryApi::download);
    }

    /** data (filters), page, limit; a token marks what its user bought (is_buy "1"). */
    static Object libraryPage(Req r) {
        JsonObject me = r.server.store.userByToken(r.get("token"));
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject d : filter(r, r.server.store.list("library"))) {
            JsonObject o = d.deepCopy();
            o.addProperty("is_buy", me != null && owned(r, me, d) ? "1" : "0");
            o.addProperty("url", r.url(str(d, "url")));
            o.remove("file");
            docs.add(o);
        }
        return Reply.page(r, docs);
    }

    /** token, library_id: takes the price from the user's coins once; 502 when they are too few. */
    static Object buy(Req r) {
        JsonObject me = r.user();
        JsonObject d = r.server.store.find("library", "id", r.get("library_id"));
        if (d == null) {
            throw Reply.fail(500, "没有该文库");
        }
        if (!owned(r, me, d)) {
            int price = (int) Double.parseDouble("0" + str(d, "best_price"));
            int balance = (int) Double.parseDouble("0" + str(me, "balance"));
            if (balance < price) {
                throw Reply.fail(502, "学习币不足");
            }
            JsonObject own = new JsonObject();
            own.addProperty("user_id", str(me, "id"));
            own.addProperty("library_id", str(d, "id"));
            own.addProperty("create_time", now());
            r.server.store.add("mylibrary", own);
            if (price > 0) {
                CoinApi.change(r.server.store, me, "购买文库", String.valueOf(-price));
            }
        }
        return Reply.ok("购买成功", null);
    }

    /** token, page; exam_id (root exam), subject_id (its "document" exam), type: the user's documents. */
    static Object myLibrary(Req r) {
        Store st = r.server.store;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject own : st.where("mylibrary", "user_id", str(r.user(), "id"))) {
            JsonObject d = st.find("library", "id", str(own, "library_id"));
            JsonObject exam = st.find("exams", "id", str(d, "exam_id"));
            if (picked(r, "exam_id", exam == null ? "" : str(exam, "pid")) && picked(r, "subject_id", str(d, "exam_id"))
                    && picked(r, "type", str(d, "type"))) {
                mine.add(d);
            }
        }
        return Reply.page(r, mine);
    }

    /** type "1" with exam_id: that exam; else every root exam; each with its subjects and document types. */
    static Object subjectOpts(Req r) {
        Store st = r.server.store;
        JsonArray out = new JsonArray();
        for (JsonObject exam : "1".equals(r.get("type")) ? st.where("exams", "id", r.get("exam_id")) : st.where("exams", "pid", "0")) {
            JsonArray subjects = new JsonArray();
            for (JsonObject sub : st.where("exams", "pid", str(exam, "id"))) {
                if (str(sub, "type").contains("document")) {
                    subjects.add(sub);
                }
            }
            JsonObject child = new JsonObject();
            child.add("subjects", subjects);
            child.add("extra", new Gson().toJsonTree(st.list("librarytypes")));
            JsonObject o = new JsonObject();
            o.addProperty("id", str(exam, "id"));
            o.addProperty("name", str(exam, "name"));
            o.add("child", child);
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** GET id, token: the document's file, for its owner only. */
    static Object download(Req r) {
        JsonObject d = r.server.store.find("library", "id", r.get("id"));
        if (d == null || !owned(r, r.user(), d)) {
            throw Reply.fail(500, "请先购买该文库");
        }
        d.addProperty("download", String.valueOf(Integer.parseInt("0" + str(d, "download")) + 1));
        return Server.FILES.resolve(str(d, "file").substring("/files/".length()));
    }

    static boolean owned(Req r, JsonObject user, JsonObject doc) {
        for (JsonObject own : r.server.store.where("mylibrary", "user_id", str(user, "id"))) {
            if (str(own, "library_id").equals(str(doc, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** The records matching every {"field","op":"eq","val"} of the "data" param. */
    static List<JsonObject> filter(Req r, List<JsonObject> records) {
        List<JsonObject> found = new ArrayList<>(records);
        if (!r.get("data").isEmpty()) {
            for (JsonElement f : JsonParser.parseString(r.get("data")).getAsJsonArray()) {
                String field = f.getAsJsonObject().get("field").getAsString();
                String val = f.getAsJsonObject().get("val").getAsString();
                found.removeIf(o -> !str(o, field).equals(val));
            }
        }
        return found;
    }

    /** True when the param was not sent (or empty) or equals value. */
    private static boolean picked(Req r, String param, String value) {
        return r.get(param).isEmpty() || r.get(param).equals(value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
