// Stand-in server for the app's backend: notes on questions (per user and question), likes, course notes, error reports.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.str;

/**
 * Area "notes": course notes {id, user_id, title, content, create_time} and question notes, which
 * also have item_id and status ("0" public, "2" awaiting review). "note_likes": {note_id, user_id}.
 * "item_feedback": the error reports.
 */
public final class NoteApi {

    private static final Gson GSON = new Gson();

    private NoteApi() {
    }

    public static void register(Server s) {
        s.on("/api/Items/myNote", NoteApi::myNote);
        s.on("/api/Items/saveNote", NoteApi::saveNote);
        s.on("/api/Items/noteList", NoteApi::noteList);
        s.on("/api/Items/addNoteFabulous", NoteApi::addFabulous);
        s.on("/api/note", r -> Reply.page(r, mine(r, false)));
        s.on("/api/note/delete", NoteApi::delete);
        s.on("/api/Note/deletetiku", NoteApi::delete);
        s.on("/api/Note/tikunote", NoteApi::tikuNotes);
        s.on("/api/note/edit", NoteApi::edit);
        s.on("/api/Items/itemsFeedBack", NoteApi::feedBack);
    }

    /** itemId: the user's note on the question, {} when none. */
    static Object myNote(Req r) {
        JsonObject n = itemNote(r, r.user(), r.need("itemId", "缺少试题"));
        JsonObject d = new JsonObject();
        if (n != null) {
            d.addProperty("id", str(n, "id"));
            d.addProperty("content", str(n, "content"));
            d.addProperty("status", str(n, "status"));
        }
        return Reply.ok(d);
    }

    /** itemId, status, content, noteId: one note per user and question, made or changed. */
    static Object saveNote(Req r) {
        JsonObject u = r.user();
        String itemId = r.need("itemId", "缺少试题");
        String content = r.get("content").trim();
        if (content.isEmpty()) {
            throw Reply.fail(500, "请输入笔记内容");
        }
        JsonObject n = itemNote(r, u, itemId);
        if (!r.get("noteId").isEmpty() && (n == null || !str(n, "id").equals(r.get("noteId")))) {
            throw Reply.fail(500, "笔记不存在");
        }
        if (n == null) {
            n = new JsonObject();
            n.addProperty("user_id", str(u, "id"));
            n.addProperty("item_id", itemId);
            r.server.store.add("notes", n);
        }
        String status = "2".equals(r.get("status")) ? "2" : "0";
        n.addProperty("content", content);
        n.addProperty("status", status);
        n.addProperty("create_time", now());
        return Reply.ok("2".equals(status) ? "发布成功,等待审核" : "发布成功", view(r, n, u));
    }

    /** itemId, page, limit: the public notes of other users on the question. */
    static Object noteList(Req r) {
        JsonObject u = r.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : r.server.store.where("notes", "item_id", r.need("itemId", "缺少试题"))) {
            if ("0".equals(str(n, "status")) && !str(n, "user_id").equals(str(u, "id"))) {
                list.add(view(r, n, u));
            }
        }
        return Reply.page(r, list);
    }

    /** noteId: one like per user and note. */
    static Object addFabulous(Req r) {
        JsonObject u = r.user();
        Store st = r.server.store;
        JsonObject n = st.find("notes", "id", r.get("noteId"));
        if (n == null || !"0".equals(str(n, "status"))) {
            throw Reply.fail(500, "笔记不存在");
        }
        if (liked(st, n, u)) {
            throw Reply.fail(500, "您已经点过赞了");
        }
        JsonObject like = new JsonObject();
        like.addProperty("note_id", str(n, "id"));
        like.addProperty("user_id", str(u, "id"));
        st.list("note_likes").add(like);
        JsonObject d = new JsonObject();
        d.addProperty("fabulous_count", String.valueOf(st.where("note_likes", "note_id", str(n, "id")).size()));
        return Reply.ok("点赞成功", d);
    }

    /** id: a note of the user (course or question note). */
    static Object delete(Req r) {
        r.server.store.list("notes").remove(own(r));
        return Reply.ok("删除成功", null);
    }

    /** id, title, content. */
    static Object edit(Req r) {
        JsonObject n = own(r);
        if (r.get("title").isEmpty() && r.get("content").isEmpty()) {
            throw Reply.fail(500, "标题和笔记不能为空");
        }
        n.addProperty("title", r.get("title"));
        n.addProperty("content", r.get("content"));
        return Reply.ok("修改成功", null);
    }

    /** The user's question notes, one entry per question: {title, note:[{id, content, create_time}]}. */
    static Object tikuNotes(Req r) {
        Map<String, List<JsonObject>> byItem = new LinkedHashMap<>();
        for (JsonObject n : mine(r, true)) {
            JsonObject one = new JsonObject();
            one.addProperty("id", str(n, "id"));
            one.addProperty("content", str(n, "content"));
            one.addProperty("create_time", str(n, "create_time"));
            byItem.computeIfAbsent(str(n, "item_id"), k -> new ArrayList<>()).add(one);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byItem.entrySet()) {
            JsonObject item = r.server.store.find("items", "item_id", e.getKey());
            JsonObject o = new JsonObject();
            // the app drops the last 4 characters of the title
            o.addProperty("title", (item == null ? "试题" + e.getKey() : str(item, "title")) + " 的笔记");
            o.add("note", GSON.toJsonTree(e.getValue()));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("data", GSON.toJsonTree(list));
        return Reply.ok(d);
    }

    /** itemId, pid, type (1 typo, 2 answer, 3 layout, 4 picture, 5 other), content. */
    static Object feedBack(Req r) {
        JsonObject u = r.user();
        String itemId = r.need("itemId", "缺少试题");
        if (!r.get("type").matches("[1-5]")) {
            throw Reply.fail(500, "请选择错误类型");
        }
        JsonObject f = new JsonObject();
        f.addProperty("user_id", str(u, "id"));
        f.addProperty("item_id", itemId);
        f.addProperty("pid", r.get("pid"));
        f.addProperty("type", r.get("type"));
        f.addProperty("content", r.need("content", "请输入问题描述！"));
        f.addProperty("create_time", now());
        r.server.store.add("item_feedback", f);
        return Reply.ok("提交成功", null);
    }

    /** The user's course notes (questionNotes false) or question notes, newest first. */
    private static List<JsonObject> mine(Req r, boolean questionNotes) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : r.server.store.where("notes", "user_id", str(r.user(), "id"))) {
            if (str(n, "item_id").isEmpty() != questionNotes) {
                list.add(n);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static JsonObject own(Req r) {
        JsonObject n = r.server.store.find("notes", "id", r.get("id"));
        if (n == null || !str(n, "user_id").equals(str(r.user(), "id"))) {
            throw Reply.fail(500, "笔记不存在");
        }
        return n;
    }

    private static JsonObject itemNote(Req r, JsonObject u, String itemId) {
        for (JsonObject n : r.server.store.where("notes", "item_id", itemId)) {
            if (str(n, "user_id").equals(str(u, "id"))) {
                return n;
            }
        }
        return null;
    }

    private static boolean liked(Store st, JsonObject n, JsonObject u) {
        for (JsonObject l : st.where("note_likes", "note_id", str(n, "id"))) {
            if (str(l, "user_id").equals(str(u, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** A question note as the app reads it (NoteBean), seen by user me. */
    private static JsonObject view(Req r, JsonObject n, JsonObject me) {
        Store st = r.server.store;
        JsonObject author = st.find("users", "id", str(n, "user_id"));
        JsonObject v = new JsonObject();
        v.addProperty("note_id", str(n, "id"));
        v.addProperty("content", str(n, "content"));
        v.addProperty("status", str(n, "status"));
        v.addProperty("create_time", str(n, "create_time"));
        v.addProperty("head_img", author == null ? "" : r.url(str(author, "avatar")));
        v.addProperty("username", author == null ? "" : str(author, str(author, "nickname").isEmpty() ? "mobile" : "nickname"));
        v.addProperty("fabulous", String.valueOf(st.where("note_likes", "note_id", str(n, "id")).size()));
        v.addProperty("is_fabulous", liked(st, n, me) ? "1" : "0");
        return v;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
