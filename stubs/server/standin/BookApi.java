// Stand-in server for the app's backend: books, book orders (kept unpaid), comments and their likes.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.Store.str;

/**
 * Area "books": id, exam_id (an exam offering "book"), book_name, best_price, stock, sales_volumn, benefit, img,
 * url (description page), book_author, book_press. Area "comments": uuid, business_key (the book id),
 * business_type ("1" book), user_id, nickname, avatar, comments, likes, create_time. Area "likes":
 * uuid, user_id. Orders go to area "orders" (see OrderApi) with is_paid "0".
 */
public final class BookApi {

    private BookApi() {
    }

    public static void register(Server s) {
        s.on("/api/apibook/bookPage", r -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : LibraryApi.filter(r, r.server.store.list("books"))) {
                books.add(view(r, b));
            }
            return Reply.page(r, books);
        });
        s.on("/api/apibook/bookDetail", BookApi::detail);
        s.on("/api/order/create", BookApi::order);
        s.on("/api/apicomment/commentPage", BookApi::comments);
        s.on("/api/apicomment/likeComment", BookApi::like);
    }

    /** book_id: the book with its comment count and latest comments. */
    static Object detail(Req r) {
        JsonObject b = r.server.store.find("books", "id", r.get("book_id"));
        if (b == null) {
            throw Reply.fail(500, "图书不存在");
        }
        JsonObject o = view(r, b);
        o.addProperty("url", r.url(str(b, "url")));
        JsonArray latest = new JsonArray();
        List<JsonObject> all = r.server.store.where("comments", "business_key", str(b, "id"));
        for (int i = all.size() - 1; i >= 0 && latest.size() < 3; i--) {
            latest.add(comment(r, all.get(i), null));
        }
        o.addProperty("comments_total", String.valueOf(all.size()));
        o.add("data", latest);
        return Reply.ok(o);
    }

    /** token, type "book", id, num: an unpaid order for num copies. */
    static Object order(Req r) {
        JsonObject me = r.user();
        JsonObject b = r.server.store.find("books", "id", r.get("id"));
        if (!"book".equals(r.get("type")) || b == null) {
            throw Reply.fail(500, "图书不存在");
        }
        int num = r.get("num").matches("[1-9]\\d*") ? Integer.parseInt(r.get("num")) : 1;
        if (num > Integer.parseInt("0" + str(b, "stock"))) {
            throw Reply.fail(500, "库存不足");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", r.server.store.nextId("orders"));
        o.addProperty("sn", "B" + System.currentTimeMillis() + str(o, "id"));
        o.addProperty("user_id", str(me, "id"));
        o.addProperty("type", "book");
        o.addProperty("type_name", "图书");
        o.addProperty("name", str(b, "book_name"));
        o.addProperty("img", str(b, "img"));
        o.addProperty("num", String.valueOf(num));
        o.addProperty("price", String.format("%.2f", Double.parseDouble(str(b, "best_price")) * num));
        o.addProperty("is_paid", "0");
        o.addProperty("status", "待支付");
        o.addProperty("create_time", LibraryApi.now());
        o.addProperty("book_author", str(b, "book_author"));
        o.addProperty("book_press", str(b, "book_press"));
        o.addProperty("consignee", str(me, "realname"));
        o.addProperty("phone", str(me, "mobile"));
        o.addProperty("address", str(me, "address"));
        r.server.store.add("orders", o);
        JsonObject d = new JsonObject();
        d.addProperty("sn", str(o, "sn"));
        return Reply.ok("下单成功", d);
    }

    /** data (business_key, business_type), page, limit; a token marks what its user liked. */
    static Object comments(Req r) {
        JsonObject me = r.server.store.userByToken(r.get("token"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : LibraryApi.filter(r, r.server.store.list("comments"))) {
            found.add(0, comment(r, c, me));
        }
        return Reply.page(r, found);
    }

    /** uuid, user_id, like_type (1 like, 2 take back): one like per user and comment. */
    static Object like(Req r) {
        Store st = r.server.store;
        JsonObject c = st.find("comments", "uuid", r.get("uuid"));
        if (st.find("users", "id", r.get("user_id")) == null || c == null) {
            throw Reply.fail(500, "点赞失败");
        }
        JsonObject mine = liked(r, c, r.get("user_id"));
        int likes = Integer.parseInt("0" + str(c, "likes"));
        if ("1".equals(r.get("like_type")) && mine == null) {
            JsonObject l = new JsonObject();
            l.addProperty("uuid", str(c, "uuid"));
            l.addProperty("user_id", r.get("user_id"));
            st.add("likes", l);
            c.addProperty("likes", String.valueOf(likes + 1));
        } else if ("2".equals(r.get("like_type")) && mine != null) {
            st.list("likes").remove(mine);
            c.addProperty("likes", String.valueOf(likes - 1));
        }
        return Reply.ok(null);
    }

    private static JsonObject view(Req r, JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("img", r.url(str(b, "img")));
        return o;
    }

    private static JsonObject comment(Req r, JsonObject c, JsonObject me) {
        JsonObject o = c.deepCopy();
        o.addProperty("avatar", r.url(str(c, "avatar")));
        o.addProperty("user_liked", me != null && liked(r, c, str(me, "id")) != null ? 1 : 0);
        return o;
    }

    private static JsonObject liked(Req r, JsonObject c, String userId) {
        for (JsonObject l : r.server.store.where("likes", "uuid", str(c, "uuid"))) {
            if (str(l, "user_id").equals(userId)) {
                return l;
            }
        }
        return null;
    }
}
