// Stand-in server for the app's backend: my orders (paid / unpaid) and one order's detail.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.Store.str;

/**
 * Area "orders", one record per order: id, user_id, sn, type (course / question / book), type_name,
 * name, img, price, is_paid ("0" / "1"), status, create_time, paid_time, exam_name, validity,
 * lesson_num, classes [names], test_questions_num, book_author, book_press, consignee, phone, address.
 */
public final class OrderApi {

    private OrderApi() {
    }

    public static void register(Server s) {
        s.on("/api/order/myOrder", OrderApi::myOrder);
        s.on("/api/order/detail", OrderApi::detail);
    }

    /** token, isPaid ("0" / "1"; all when not sent), page, limit: the user's orders, newest first. */
    static Object myOrder(Req r) {
        String userId = str(r.user(), "id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : r.server.store.where("orders", "user_id", userId)) {
            if (r.get("isPaid").isEmpty() || r.get("isPaid").equals(str(o, "is_paid"))) {
                mine.add(0, o);
            }
        }
        return Reply.page(r, mine);
    }

    /** token, sn: the order with the section of its type (courseInfo, questionInfo or bookInfo). */
    static Object detail(Req r) {
        JsonObject o = r.server.store.find("orders", "sn", r.get("sn"));
        if (o == null || !str(o, "user_id").equals(str(r.user(), "id"))) {
            throw Reply.fail(500, "订单不存在");
        }
        JsonObject d = new JsonObject();
        for (String key : new String[]{"name", "sn", "type_name", "create_time", "paid_time", "status", "exam_name",
                "price", "consignee", "phone", "address"}) {
            d.addProperty(key, str(o, key));
        }
        JsonObject info = new JsonObject();
        if ("course".equals(str(o, "type"))) {
            info.addProperty("lesson_num", str(o, "lesson_num"));
            info.addProperty("validity", str(o, "validity"));
            info.add("classes", o.has("classes") ? o.get("classes") : new JsonArray());
            d.add("courseInfo", info);
        } else if ("question".equals(str(o, "type"))) {
            info.addProperty("test_questions_num", str(o, "test_questions_num"));
            info.addProperty("validity", str(o, "validity"));
            d.add("questionInfo", info);
        } else {
            info.addProperty("book_author", str(o, "book_author"));
            info.addProperty("book_press", str(o, "book_press"));
            d.add("bookInfo", info);
        }
        return Reply.ok(d);
    }
}
