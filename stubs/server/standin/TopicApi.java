// Stand-in server for the app's backend: question sets, answer records, wrong-question book, favourites.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.str;

/**
 * Areas: "items" (seeded questions: item_id, subject_id, sub_exam_id, know_id, paper_id, type, main_type, pid,
 * title, options, answer, score, min, analysis), "item_subjects" (seeded filter tree), "record_sets" (one answer
 * round: id, user_id, kind know|paper, know_id, paper_id, subject_id, status 0 open / 1 done, records_type, score, use_time,
 * create_time), "records" (one answer: id, user_id, records_id, item_id, kind, know_id, paper_id, subject_id, type,
 * answer, score, is_right "1"/"0"; updated in place when answered again) and "favorites" (user_id, item_id).
 */
public final class TopicApi {

    private TopicApi() {
    }

    public static void register(Server s) {
        s.on("/api/know/getItemsList", r -> newRound(r, "know", r.get("knowId")));
        s.on("/api/paper/itemsList", r -> newRound(r, "paper", r.get("paperId")));
        s.on("/api/Paper/recordsItemsList", TopicApi::paperPractice);
        s.on("/api/Know/getAllItemDedicat", TopicApi::resume);
        s.on("/api/Know/errorItemsRecords", TopicApi::roundErrors);
        s.on("/api/Know/errReItemsList", r -> redoErrors(r, "know"));
        s.on("/api/paper/errReItemsList", r -> redoErrors(r, "paper"));
        s.on("/api/know/saveRecords", r -> save(r, ownSet(r, r.get("recordsId"))));
        s.on("/api/paper/savePaperRecords", TopicApi::savePaper);
        s.on("/api/Know/saveErrRecords", TopicApi::saveErrors);
        s.on("/api/Paper/saveErrRecords", TopicApi::saveErrors);
        s.on("/api/Items/favorites", TopicApi::favorite);
        s.on("/api/Items/itemsFavList", TopicApi::favList);
        s.on("/api/Items/favoritesItemsInfo", TopicApi::favItem);
        s.on("/api/Items/errorItemsRecords", TopicApi::errorBook);
        s.on("/api/Items/UserFilterList", TopicApi::filterList);
    }

    /**
     * knowId (with its child points' questions, as the tree counts them) or paperId, + itemType, type (0 all,
     * 1 not yet answered by the user, 2 answered wrong last time), num: opens a new round; data {list, recordsId}.
     */
    static Object newRound(Req r, String kind, String id) {
        JsonObject u = r.user();
        List<String> owners = new ArrayList<>(Collections.singletonList(id));
        for (JsonObject child : "know".equals(kind) ? r.server.store.where("know", "pid", id) : new ArrayList<JsonObject>()) {
            owners.add(str(child, "id"));
        }
        Map<String, String> last = new HashMap<>();
        for (JsonObject rec : r.server.store.where("records", "user_id", str(u, "id"))) {
            last.put(str(rec, "item_id"), str(rec, "is_right"));
        }
        List<JsonObject> items = new ArrayList<>();
        for (String owner : owners) {
            for (JsonObject it : r.server.store.where("items", kind + "_id", owner)) {
                String answered = last.get(str(it, "item_id"));
                if ((r.get("itemType").isEmpty() || "0".equals(r.get("itemType")) || str(it, "type").equals(r.get("itemType")))
                        && ("1".equals(r.get("type")) ? answered == null : !"2".equals(r.get("type")) || "0".equals(answered))) {
                    items.add(it);
                }
            }
        }
        if (r.get("num").matches("\\d+") && items.size() > Integer.parseInt(r.get("num"))) {
            items = items.subList(0, Integer.parseInt(r.get("num")));
        }
        if (items.isEmpty()) {
            throw Reply.fail(500, "暂无试题");
        }
        JsonObject set = new JsonObject();
        set.addProperty("user_id", str(u, "id"));
        set.addProperty("kind", kind);
        set.addProperty(kind + "_id", id);
        set.addProperty("subject_id", r.get("subjectId"));
        set.addProperty("status", "0");
        set.addProperty("records_type", r.get("recordsType"));
        set.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.server.store.add("record_sets", set);
        return round(r, u, items, set);
    }

    /** paperId, recordsId: the user's open practice round of the paper (recordsId if it is one), else a new one. */
    static Object paperPractice(Req r) {
        JsonObject u = r.user();
        JsonObject set = null;
        for (JsonObject s : r.server.store.where("record_sets", "user_id", str(u, "id"))) {
            if ("paper".equals(str(s, "kind")) && str(s, "paper_id").equals(r.get("paperId")) && "0".equals(str(s, "status"))
                    && (set == null || str(s, "id").equals(r.get("recordsId")))) {
                set = s;
            }
        }
        return set == null ? newRound(r, "paper", r.get("paperId")) : round(r, u, roundItems(r, set), set);
    }

    /** recordsId: the round's questions with the answers kept so far. */
    static Object resume(Req r) {
        JsonObject set = ownSet(r, r.get("recordsId"));
        return round(r, r.user(), roundItems(r, set), set);
    }

    /** recordsId: the questions answered wrong in that round, with their answers. */
    static Object roundErrors(Req r) {
        JsonObject set = ownSet(r, r.get("recordsId"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject rec : r.server.store.where("records", "records_id", str(set, "id"))) {
            if ("0".equals(str(rec, "is_right"))) {
                items.add(r.server.store.find("items", "item_id", str(rec, "item_id")));
            }
        }
        return round(r, r.user(), items, set);
    }

    /** subjectId, itemType (+ type for papers): the user's wrong questions of that kind, to answer again. */
    static Object redoErrors(Req r, String kind) {
        JsonObject u = r.user();
        JsonArray list = new JsonArray();
        for (JsonObject rec : wrong(r, u, kind, r.get("subjectId"), "")) {
            JsonObject it = r.server.store.find("items", "item_id", str(rec, "item_id"));
            if (str(it, "type").equals(r.get("itemType"))) {
                JsonObject o = show(r, u, it);
                o.addProperty("records_id", str(rec, "records_id"));
                o.addProperty("itemres_id", str(rec, "id"));
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** recordsId, answerData [{itemId, answer, score, is_right}], status. */
    static Object save(Req r, JsonObject set) {
        for (JsonElement e : answers(r)) {
            JsonObject a = e.getAsJsonObject();
            JsonObject it = r.server.store.find("items", "item_id", str(a, "itemId"));
            if (it == null) {
                throw Reply.fail(500, "试题不存在");
            }
            JsonObject rec = null;
            for (JsonObject old : r.server.store.where("records", "records_id", str(set, "id"))) {
                if (str(old, "item_id").equals(str(it, "item_id"))) {
                    rec = old;
                }
            }
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("user_id", str(set, "user_id"));
                rec.addProperty("records_id", str(set, "id"));
                rec.addProperty("item_id", str(it, "item_id"));
                rec.addProperty("kind", str(set, "kind"));
                for (String key : new String[]{"know_id", "paper_id", "subject_id", "type"}) {
                    rec.addProperty(key, str(it, key));
                }
                r.server.store.add("records", rec);
            }
            rec.addProperty("answer", str(a, "answer"));
            rec.addProperty("score", str(a, "score"));
            rec.addProperty("is_right", str(a, "is_right"));
        }
        set.addProperty("status", r.get("status"));
        return Reply.ok("保存成功", null);
    }

    /** recordsId (or the strId of the answers), answerData, status, score, useTime. */
    static Object savePaper(Req r) {
        JsonObject u = r.user();
        JsonObject set = r.server.store.find("record_sets", "id", r.get("recordsId"));
        if (set == null || !str(set, "user_id").equals(str(u, "id")) || !"paper".equals(str(set, "kind"))) {
            JsonArray answers = answers(r);
            set = answers.size() == 0 ? null : r.server.store.find("record_sets", "id", str(answers.get(0).getAsJsonObject(), "strId"));
        }
        if (set == null || !str(set, "user_id").equals(str(u, "id"))) {
            throw Reply.fail(500, "记录不存在");
        }
        set.addProperty("score", r.get("score"));
        set.addProperty("use_time", r.get("useTime"));
        return save(r, set);
    }

    /** answerData [{itemresId, answer, score, is_right}]: answers the kept records again. */
    static Object saveErrors(Req r) {
        JsonObject u = r.user();
        List<JsonObject[]> updates = new ArrayList<>();
        for (JsonElement e : answers(r)) {
            JsonObject rec = r.server.store.find("records", "id", str(e.getAsJsonObject(), "itemresId"));
            if (rec == null || !str(rec, "user_id").equals(str(u, "id"))) {
                throw Reply.fail(500, "记录不存在");
            }
            updates.add(new JsonObject[]{rec, e.getAsJsonObject()});
        }
        for (JsonObject[] up : updates) {
            for (String key : new String[]{"answer", "score", "is_right"}) {
                up[0].addProperty(key, str(up[1], key));
            }
        }
        return Reply.ok("保存成功", null);
    }

    /** itemId (+ subjectId): adds or removes a favourite; data 1 added, 0 removed. */
    static Object favorite(Req r) {
        JsonObject u = r.user();
        JsonObject it = r.server.store.find("items", "item_id", r.need("itemId", "试题不存在"));
        if (it == null) {
            throw Reply.fail(500, "试题不存在");
        }
        JsonObject fav = favoriteOf(r, u, str(it, "item_id"));
        if (fav != null) {
            r.server.store.list("favorites").remove(fav);
            return Reply.ok("取消收藏成功", 0);
        }
        fav = new JsonObject();
        fav.addProperty("user_id", str(u, "id"));
        fav.addProperty("item_id", str(it, "item_id"));
        fav.addProperty("subject_id", str(it, "subject_id"));
        r.server.store.add("favorites", fav);
        return Reply.ok("收藏成功", 1);
    }

    /** subjectId ("all" or one): data {list: {list: [{item_id, itemcontent, is_favorites}]}}. */
    static Object favList(Req r) {
        JsonObject u = r.user();
        JsonArray list = new JsonArray();
        for (JsonObject fav : r.server.store.where("favorites", "user_id", str(u, "id"))) {
            if ("all".equals(r.get("subjectId")) || str(fav, "subject_id").equals(r.get("subjectId"))) {
                JsonObject it = r.server.store.find("items", "item_id", str(fav, "item_id"));
                JsonObject content = new JsonObject();
                content.addProperty("content", str(it, "title"));
                content.addProperty("subject_id", str(it, "subject_id"));
                content.addProperty("type", str(it, "type"));
                JsonObject o = new JsonObject();
                o.addProperty("item_id", str(it, "item_id"));
                o.addProperty("itemcontent", content.toString());
                o.addProperty("is_favorites", "1");
                list.add(o);
            }
        }
        JsonObject inner = new JsonObject();
        inner.add("list", list);
        JsonObject data = new JsonObject();
        data.add("list", inner);
        return Reply.ok(data);
    }

    /** item_id: data {list: [the question]}. */
    static Object favItem(Req r) {
        JsonObject u = r.user();
        JsonObject it = r.server.store.find("items", "item_id", r.get("item_id"));
        if (it == null) {
            throw Reply.fail(500, "试题不存在");
        }
        JsonArray list = new JsonArray();
        list.add(show(r, u, it));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /**
     * subjectId, subExamId, type (0 knowledge points, else papers): wrong questions counted per question type;
     * data {filter_info, list: [{type_name, count, item_type}]}. A filter not sent is the user's first subject / 0.
     */
    static Object errorBook(Req r) {
        JsonObject u = r.user();
        String type = r.get("type").isEmpty() ? "0" : r.get("type");
        String kind = "0".equals(type) ? "know" : "paper";
        String subject = r.get("subjectId");
        if (subject.isEmpty()) {
            List<JsonObject> all = wrong(r, u, kind, "", r.get("subExamId"));
            subject = str(all.isEmpty() ? r.server.store.list("item_subjects").get(0)
                    : r.server.store.find("items", "item_id", str(all.get(0), "item_id")), "subject_id");
        }
        Map<String, JsonObject> byType = new LinkedHashMap<>();
        for (JsonObject rec : wrong(r, u, kind, subject, r.get("subExamId"))) {
            JsonObject it = r.server.store.find("items", "item_id", str(rec, "item_id"));
            JsonObject row = byType.get(str(it, "type"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("type_name", str(it, "type_name"));
                row.addProperty("count", 0);
                row.addProperty("item_type", str(it, "type"));
                byType.put(str(it, "type"), row);
            }
            row.addProperty("count", row.get("count").getAsInt() + 1);
        }
        JsonObject filter = new JsonObject();
        filter.addProperty("subject_id", subject);
        filter.addProperty("sub_exam_id", r.get("subExamId").isEmpty()
                ? str(r.server.store.find("item_subjects", "subject_id", subject), "sub_exam_id") : r.get("subExamId"));
        filter.addProperty("type_id", type);
        JsonArray list = new JsonArray();
        for (JsonObject row : byType.values()) {
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("filter_info", filter);
        data.add("list", list);
        return Reply.ok(data);
    }

    /** data {filter_list: [{sub_exam_id, sub_exam_name, child: [{subject_id, subject_name, child: [{id, name}]}]}]}. */
    static Object filterList(Req r) {
        r.user();
        Map<String, JsonObject> exams = new LinkedHashMap<>();
        for (JsonObject sub : r.server.store.list("item_subjects")) {
            JsonObject exam = exams.get(str(sub, "sub_exam_id"));
            if (exam == null) {
                exam = new JsonObject();
                exam.addProperty("sub_exam_id", str(sub, "sub_exam_id"));
                exam.addProperty("sub_exam_name", str(sub, "sub_exam_name"));
                exam.add("child", new JsonArray());
                exams.put(str(sub, "sub_exam_id"), exam);
            }
            JsonObject subject = new JsonObject();
            subject.addProperty("subject_id", str(sub, "subject_id"));
            subject.addProperty("subject_name", str(sub, "subject_name"));
            JsonArray types = new JsonArray();
            String[] names = {"知识点练习", "试卷"};
            for (int i = 0; i < names.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("id", String.valueOf(i));
                t.addProperty("name", names[i]);
                types.add(t);
            }
            subject.add("child", types);
            exam.getAsJsonArray("child").add(subject);
        }
        JsonArray list = new JsonArray();
        for (JsonObject exam : exams.values()) {
            list.add(exam);
        }
        JsonObject data = new JsonObject();
        data.add("filter_list", list);
        return Reply.ok(data);
    }

    /** The user's round with that id, else code 500. */
    private static JsonObject ownSet(Req r, String id) {
        JsonObject set = r.server.store.find("record_sets", "id", id);
        if (set == null || !str(set, "user_id").equals(str(r.user(), "id"))) {
            throw Reply.fail(500, "记录不存在");
        }
        return set;
    }

    private static List<JsonObject> roundItems(Req r, JsonObject set) {
        String kind = str(set, "kind");
        return r.server.store.where("items", kind + "_id", str(set, kind + "_id"));
    }

    /** data {list: the questions with the round's answers (user_answer, user_score, is_right) and str_id, recordsId}. */
    private static Object round(Req r, JsonObject u, List<JsonObject> items, JsonObject set) {
        JsonArray list = new JsonArray();
        for (JsonObject it : items) {
            JsonObject o = show(r, u, it);
            o.addProperty("str_id", str(set, "id"));
            for (JsonObject rec : r.server.store.where("records", "records_id", str(set, "id"))) {
                if (str(rec, "item_id").equals(str(it, "item_id"))) {
                    o.addProperty("user_answer", str(rec, "answer"));
                    o.addProperty("user_score", str(rec, "score"));
                    o.addProperty("is_right", Integer.parseInt(str(rec, "is_right")));
                    o.addProperty("records_id", str(rec, "records_id"));
                    o.addProperty("itemres_id", str(rec, "id"));
                }
            }
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("recordsId", str(set, "id"));
        return Reply.ok(data);
    }

    /** A copy of the question with is_favorites and the notes for the user. */
    private static JsonObject show(Req r, JsonObject u, JsonObject it) {
        JsonObject o = it.deepCopy();
        o.addProperty("is_favorites", favoriteOf(r, u, str(it, "item_id")) == null ? "0" : "1");
        NoteApi.attach(r, u, o);
        return o;
    }

    private static JsonObject favoriteOf(Req r, JsonObject u, String itemId) {
        for (JsonObject fav : r.server.store.where("favorites", "user_id", str(u, "id"))) {
            if (str(fav, "item_id").equals(itemId)) {
                return fav;
            }
        }
        return null;
    }

    /** The user's latest answer of each question of that kind (and subject / sub exam, when given) that is wrong. */
    private static List<JsonObject> wrong(Req r, JsonObject u, String kind, String subject, String subExam) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject rec : r.server.store.where("records", "user_id", str(u, "id"))) {
            if (kind.equals(str(rec, "kind"))) {
                latest.put(str(rec, "item_id"), rec);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rec : latest.values()) {
            JsonObject it = r.server.store.find("items", "item_id", str(rec, "item_id"));
            if ("0".equals(str(rec, "is_right")) && (subject.isEmpty() || subject.equals(str(it, "subject_id")))
                    && (subExam.isEmpty() || subExam.equals(str(it, "sub_exam_id")))) {
                found.add(rec);
            }
        }
        return found;
    }

    private static JsonArray answers(Req r) {
        try {
            return JsonParser.parseString(r.need("answerData", "没有作答")).getAsJsonArray();
        } catch (RuntimeException e) {
            if (e instanceof Reply.Fail) {
                throw e;
            }
            throw Reply.fail(500, "answerData 格式错误");
        }
    }
}
