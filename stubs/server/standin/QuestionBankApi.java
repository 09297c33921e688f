// Stand-in server for the app's backend: question-bank products and subjects, knowledge points, papers, paper comments and exam records.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.Store.str;

/**
 * Areas: products {id,exam_id,name,good_price,fake_sale_num,subjects:[ids]} under the exams of /api/exam,
 * subjects {id,product_id,name}, know {id,subject_id,pid,title,is_try,level}, papers {id,subject_id,type,name,
 * time,score,is_try,description}, purchases {user_id,type "product",item_id,end_time} (added by tests),
 * paper_comments, paper_comment_likes. Counts come from the items {item_id,know_id,paper_id,subject_id}, the
 * answers in records {user_id,records_id,item_id,kind,is_right} and the rounds in record_sets {id,user_id,kind,
 * know_id,paper_id,records_type,score,use_time,create_time} that the question paths keep.
 */
public final class QuestionBankApi {

    private static final Gson GSON = new Gson();

    private QuestionBankApi() {
    }

    public static void register(Server s) {
        s.on("/api/Items/tikulist", QuestionBankApi::myBanks);
        s.on("/api/product/index", r -> Reply.page(r, products(r, r.server.store.where("products", "exam_id", r.get("examId")), null)));
        s.on("/api/know/index", QuestionBankApi::knowIndex);
        s.on("/api/know/getFilterList", r -> Reply.ok(filters()));
        s.on("/api/paper/index", QuestionBankApi::paperIndex);
        s.on("/api/paper/info", QuestionBankApi::paperInfo);
        s.on("/api/paper/commentList", QuestionBankApi::comments);
        s.on("/api/paper/addFabulous", QuestionBankApi::like);
        s.on("/api/paper/addComment", QuestionBankApi::addComment);
        s.on("/api/paper/examList", QuestionBankApi::examList);
    }

    /** The products grouped by root exam, each marked bought or not for the user. */
    static Object myBanks(Req r) {
        JsonObject me = r.user();
        JsonArray groups = new JsonArray();
        for (JsonObject root : r.server.store.where("exams", "pid", "0")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject exam : r.server.store.where("exams", "pid", str(root, "id"))) {
                found.addAll(r.server.store.where("products", "exam_id", str(exam, "id")));
            }
            if (!found.isEmpty()) {
                JsonObject g = new JsonObject();
                g.addProperty("name", str(root, "name"));
                g.add("child", GSON.toJsonTree(products(r, found, me)));
                groups.add(g);
            }
        }
        return Reply.ok(groups);
    }

    private static List<JsonObject> products(Req r, List<JsonObject> found, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : found) {
            JsonObject o = p.deepCopy();
            JsonArray subjects = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("subjects")) {
                subjects.add(r.server.store.find("subjects", "id", id.getAsString()));
            }
            o.add("subjects", subjects);
            o.addProperty("itemtotal", String.valueOf(items(r, "subject_id", subjectsOf(p)).size()));
            JsonObject bought = purchase(r, me, str(p, "id"));
            o.addProperty("is_buy", bought == null ? 0 : 1);
            o.addProperty("end_time", bought == null ? "" : str(bought, "end_time"));
            o.addProperty("buy_tip", bought == null ? "尚未购买" : "");
            out.add(o);
        }
        return out;
    }

    private static JsonObject purchase(Req r, JsonObject me, String productId) {
        if (me != null) {
            for (JsonObject p : r.server.store.where("purchases", "user_id", str(me, "id"))) {
                if (str(p, "type").equals("product") && str(p, "item_id").equals(productId)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The ids of the items whose key (subject_id, know_id or paper_id) is one of owners. */
    private static Set<String> items(Req r, String key, Set<String> owners) {
        Set<String> ids = new HashSet<>();
        for (JsonObject item : r.server.store.list("items")) {
            if (owners.contains(str(item, key))) {
                ids.add(str(item, "item_id"));
            }
        }
        return ids;
    }

    private static Set<String> subjectsOf(JsonObject product) {
        Set<String> ids = new HashSet<>();
        for (JsonElement id : product.getAsJsonArray("subjects")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    /** How many of items the user answered in rounds of kind, and how many of those last answers are wrong. */
    private static int[] done(Req r, JsonObject me, String kind, Set<String> items) {
        Map<String, String> last = new HashMap<>();
        for (JsonObject rec : me == null ? new ArrayList<JsonObject>() : r.server.store.where("records", "user_id", str(me, "id"))) {
            if (kind.equals(str(rec, "kind")) && items.contains(str(rec, "item_id"))) {
                last.put(str(rec, "item_id"), str(rec, "is_right"));
            }
        }
        return new int[]{last.size(), Collections.frequency(last.values(), "0")};
    }

    /** The user's last round of kind ("know" or "paper") on the knowledge point or paper id, or null. */
    private static JsonObject lastRound(Req r, JsonObject me, String kind, String id) {
        JsonObject last = null;
        for (JsonObject set : me == null ? new ArrayList<JsonObject>() : r.server.store.where("record_sets", "user_id", str(me, "id"))) {
            if (kind.equals(str(set, "kind")) && id.equals(str(set, kind + "_id"))) {
                last = set;
            }
        }
        return last;
    }

    /** The product and subject asked for: productId / subjectId, else the user's first bought product, else the first. */
    private static JsonObject productInfo(Req r, JsonObject me) {
        Store st = r.server.store;
        JsonObject subject = st.find("subjects", "id", r.get("subjectId"));
        JsonObject product = st.find("products", "id", r.get("productId"));
        if (product == null && subject != null) {
            product = st.find("products", "id", str(subject, "product_id"));
        }
        for (JsonObject p : me == null ? new ArrayList<JsonObject>() : st.where("purchases", "user_id", str(me, "id"))) {
            if (product == null && str(p, "type").equals("product")) {
                product = st.find("products", "id", str(p, "item_id"));
            }
        }
        if (product == null) {
            product = st.list("products").get(0);
        }
        if (subject == null) {
            subject = st.find("subjects", "id", product.getAsJsonArray("subjects").get(0).getAsString());
        }
        JsonObject bought = purchase(r, me, str(product, "id"));
        JsonObject info = new JsonObject();
        info.addProperty("subject_id", Integer.parseInt(str(subject, "id")));
        info.addProperty("name", str(product, "name"));
        info.addProperty("itemtotal", String.valueOf(items(r, "subject_id", subjectsOf(product)).size()));
        info.addProperty("good_price", str(product, "good_price"));
        info.addProperty("end_time", bought == null ? "" : str(bought, "end_time"));
        info.addProperty("is_buy", bought == null ? 0 : 1);
        return info;
    }

    /** token, productId, subjectId: the knowledge-point tree with the user's done/total and errors. */
    static Object knowIndex(Req r) {
        JsonObject me = r.server.store.userByToken(r.get("token"));
        JsonObject info = productInfo(r, me);
        JsonArray tree = new JsonArray();
        for (JsonObject k : r.server.store.where("know", "subject_id", str(info, "subject_id"))) {
            if (str(k, "pid").equals("0")) {
                JsonArray children = new JsonArray();
                Set<String> all = items(r, "know_id", Collections.singleton(str(k, "id")));
                for (JsonObject c : r.server.store.where("know", "pid", str(k, "id"))) {
                    Set<String> own = items(r, "know_id", Collections.singleton(str(c, "id")));
                    all.addAll(own);
                    children.add(node(r, me, c, own));
                }
                JsonObject n = node(r, me, k, all);
                n.addProperty("level", Integer.parseInt("0" + str(k, "level")));
                n.add("children", children);
                tree.add(n);
            }
        }
        JsonObject data = new JsonObject();
        data.add("product_info", info);
        data.add("know_list", tree);
        return Reply.ok(data);
    }

    private static JsonObject node(Req r, JsonObject me, JsonObject k, Set<String> items) {
        int[] d = done(r, me, "know", items);
        JsonObject round = lastRound(r, me, "know", str(k, "id"));
        JsonObject n = new JsonObject();
        n.addProperty("id", str(k, "id"));
        n.addProperty("title", str(k, "title"));
        n.addProperty("is_try", str(k, "is_try"));
        n.addProperty("item_num", items.size());
        n.addProperty("use_item_num", d[0]);
        n.addProperty("error_item_num", d[1]);
        n.addProperty("records", round == null ? 0 : Integer.parseInt(str(round, "id")));
        n.addProperty("status", !items.isEmpty() && d[0] >= items.size() ? 1 : 0);
        return n;
    }

    private static JsonObject filters() {
        JsonObject data = new JsonObject();
        data.add("item_type_list", pairs("0", "全部题型", "1", "单选题", "2", "多选题", "3", "不定项选择题", "4", "判断题", "5", "问答题"));
        data.add("num_list", GSON.toJsonTree(new int[]{10, 20, 50, 100}));
        data.add("type_list", pairs("0", "全部试题", "1", "未做试题", "2", "做错试题"));
        return data;
    }

    private static JsonArray pairs(String... idName) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < idName.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("id", idName[i]);
            o.addProperty("name", idName[i + 1]);
            a.add(o);
        }
        return a;
    }

    /** token, productId, subjectId, type, page/limit: the subject's papers of the type with the user's results. */
    static Object paperIndex(Req r) {
        JsonObject me = r.server.store.userByToken(r.get("token"));
        JsonObject info = productInfo(r, me);
        List<JsonObject> papers = new ArrayList<>();
        for (JsonObject p : r.server.store.where("papers", "subject_id", str(info, "subject_id"))) {
            if (r.get("type").isEmpty() || r.get("type").equals(str(p, "type"))) {
                Set<String> ids = items(r, "paper_id", Collections.singleton(str(p, "id")));
                int[] d = done(r, me, "paper", ids);
                JsonObject last = lastRound(r, me, "paper", str(p, "id"));
                JsonObject o = p.deepCopy();
                o.remove("description");
                o.addProperty("item_num", String.valueOf(ids.size()));
                o.addProperty("use_item_num", String.valueOf(d[0]));
                o.addProperty("error_item_num", String.valueOf(d[1]));
                o.addProperty("recordid", last == null ? "0" : str(last, "id"));
                o.addProperty("userscore", last == null || str(last, "score").isEmpty() ? "0" : str(last, "score"));
                o.addProperty("use_time", last == null || str(last, "use_time").isEmpty() ? "0" : str(last, "use_time"));
                papers.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("product_info", info);
        data.add("paper_list", Reply.page(r, papers).get("data"));
        return Reply.ok(data);
    }

    private static JsonObject paper(Req r) {
        JsonObject p = r.server.store.find("papers", "id", r.get("paperId"));
        if (p == null) {
            throw Reply.fail(500, "试卷不存在");
        }
        return p;
    }

    /** paperId: name, minutes, score, item count, how many users took it, description. */
    static Object paperInfo(Req r) {
        JsonObject p = paper(r);
        Set<String> users = new HashSet<>();
        for (JsonObject set : r.server.store.where("record_sets", "paper_id", str(p, "id"))) {
            users.add(str(set, "user_id"));
        }
        JsonObject o = p.deepCopy();
        o.addProperty("item_num", String.valueOf(items(r, "paper_id", Collections.singleton(str(p, "id"))).size()));
        o.addProperty("user_num", String.valueOf(users.size()));
        return Reply.ok(o);
    }

    private static void author(Req r, JsonObject o, String userId) {
        JsonObject u = r.server.store.find("users", "id", userId);
        o.addProperty("username", str(u, "nickname").isEmpty() ? str(u, "username") : str(u, "nickname"));
        o.addProperty("head_img", str(u, "avatar").isEmpty() ? "" : r.url(str(u, "avatar")));
    }

    /** paperId, page, order "1" (newest first), token (for is_fabulous). */
    static Object comments(Req r) {
        JsonObject me = r.server.store.userByToken(r.get("token"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.server.store.where("paper_comments", "paper_id", str(paper(r), "id"))) {
            JsonObject o = c.deepCopy();
            author(r, o, str(c, "user_id"));
            List<JsonObject> likes = r.server.store.where("paper_comment_likes", "comment_id", str(c, "id"));
            o.addProperty("fabulous", String.valueOf(likes.size()));
            boolean liked = false;
            for (JsonObject l : likes) {
                liked |= me != null && str(l, "user_id").equals(str(me, "id"));
            }
            o.addProperty("is_fabulous", liked ? "1" : "0");
            out.add(0, o);
        }
        return Reply.page(r, out);
    }

    /** token, commentId: one like per user and comment. */
    static Object like(Req r) {
        JsonObject me = r.user();
        JsonObject c = r.server.store.find("paper_comments", "id", r.get("commentId"));
        if (c == null) {
            throw Reply.fail(500, "评论不存在");
        }
        List<JsonObject> likes = r.server.store.where("paper_comment_likes", "comment_id", str(c, "id"));
        for (JsonObject l : likes) {
            if (str(l, "user_id").equals(str(me, "id"))) {
                throw Reply.fail(500, "您已经点过赞了");
            }
        }
        JsonObject l = new JsonObject();
        l.addProperty("comment_id", str(c, "id"));
        l.addProperty("user_id", str(me, "id"));
        r.server.store.add("paper_comment_likes", l);
        JsonObject data = new JsonObject();
        data.addProperty("fabulous_count", String.valueOf(likes.size() + 1));
        return Reply.ok(data);
    }

    /** paperId, token, content. */
    static Object addComment(Req r) {
        JsonObject me = r.user();
        JsonObject p = paper(r);
        JsonObject c = new JsonObject();
        c.addProperty("paper_id", str(p, "id"));
        c.addProperty("user_id", str(me, "id"));
        c.addProperty("content", r.need("content", "请填写你的评论").trim());
        c.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.server.store.add("paper_comments", c);
        return Reply.ok("评论成功", null);
    }

    /** paperId, page: everyone's handed-in exams of the paper, newest first. */
    static Object examList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject set : r.server.store.where("record_sets", "paper_id", str(paper(r), "id"))) {
            if ("2".equals(str(set, "records_type")) && !str(set, "score").isEmpty()) {
                JsonObject o = set.deepCopy();
                author(r, o, str(set, "user_id"));
                o.addProperty("last_time", str(set, "create_time"));
                out.add(0, o);
            }
        }
        return Reply.page(r, out);
    }
}
