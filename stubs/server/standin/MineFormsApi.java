// Stand-in server for the app's backend: learning agreements, feedback with pictures, avatar upload, join-in applications.
package standin;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static standin.Store.str;

public final class MineFormsApi {

    private MineFormsApi() {
    }

    public static void register(Server s) {
        s.on("/api/agreement/index", MineFormsApi::agreements);
        s.on("/api/agreement/detail", MineFormsApi::agreementDetail);
        s.on("/api/agreement/sign", MineFormsApi::sign);
        s.on("/api/feedback/saveImg", r -> Reply.ok(img(upload(r))));
        s.on("/api/feedback/saveData", MineFormsApi::saveFeedback);
        s.on("/api/user/changeAvatar", MineFormsApi::changeAvatar);
        s.on("/api/register/addGgency", MineFormsApi::addAgency);
    }

    /** token, page: the user's agreements with their sign state. */
    static Object agreements(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : r.server.store.where("agreements", "user_id", str(r.user(), "id"))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "is_sign", "sign_time"}) {
                row.add(key, a.get(key));
            }
            rows.add(row);
        }
        return Reply.page(r, rows);
    }

    /** token, id: title and HTML of one of the user's agreements. */
    static Object agreementDetail(Req r) {
        JsonObject a = agreement(r);
        JsonObject d = new JsonObject();
        d.add("agreement_title", a.get("agreement_title"));
        d.add("content", a.get("content"));
        return Reply.ok(d);
    }

    /** token, id, realname, idCard (18 characters), phone (11 digits): signs an unsigned agreement. */
    static Object sign(Req r) {
        JsonObject a = agreement(r);
        String realname = r.need("realname", "请填写姓名");
        if (r.get("idCard").trim().length() != 18) {
            throw Reply.fail(500, "身份证号码不正确");
        }
        if (!r.get("phone").trim().matches("\\d{11}")) {
            throw Reply.fail(500, "电话号码不正确");
        }
        if (!"0".equals(str(a, "is_sign"))) {
            throw Reply.fail(500, "您已经签署了该协议");
        }
        a.addProperty("realname", realname);
        a.addProperty("idCard", r.get("idCard"));
        a.addProperty("phone", r.get("phone"));
        a.addProperty("is_sign", "1");
        a.addProperty("sign_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return Reply.ok("签署成功", null);
    }

    /** token, content, contact, img_list (";"-joined picture urls). */
    static Object saveFeedback(Req r) {
        JsonObject f = new JsonObject();
        f.addProperty("user_id", str(r.user(), "id"));
        f.addProperty("content", r.need("content", "请输入您的意见反馈内容"));
        f.addProperty("contact", r.need("contact", "请输入您的手机号"));
        f.addProperty("img_list", r.get("img_list"));
        r.server.store.add("feedback", f);
        return Reply.ok("提交成功", null);
    }

    /** token, file: the picture becomes the user's avatar. */
    static Object changeAvatar(Req r) throws Exception {
        JsonObject u = r.user();
        String url = upload(r);
        u.addProperty("avatar", url);
        return Reply.ok("修改成功", img(url));
    }

    /** username, mobile, code (SMS), address; one application per phone. */
    static Object addAgency(Req r) {
        Store st = r.server.store;
        String mobile = r.need("mobile", "手机号不能为空");
        if (st.find("agencies", "mobile", mobile) != null) {
            throw Reply.fail(500, "请勿重复提交");
        }
        if (!st.useSms(mobile, r.get("code"))) {
            throw Reply.fail(500, "验证码错误");
        }
        JsonObject a = new JsonObject();
        a.addProperty("username", r.need("username", "请输入姓名"));
        a.addProperty("mobile", mobile);
        a.addProperty("address", r.need("address", "请输入公司地址"));
        st.add("agencies", a);
        return Reply.ok("提交成功", null);
    }

    /** The user's agreement of param id, else code 500. */
    private static JsonObject agreement(Req r) {
        JsonObject a = r.server.store.find("agreements", "id", r.get("id"));
        if (a == null || !str(a, "user_id").equals(str(r.user(), "id"))) {
            throw Reply.fail(500, "协议不存在");
        }
        return a;
    }

    /** Keeps the uploaded "file" of a signed-in user (served at the returned full url). */
    private static String upload(Req r) throws Exception {
        String userId = str(r.user(), "id");
        Req.Upload f = r.files.get("file");
        if (f == null || f.bytes.length == 0) {
            throw Reply.fail(500, "请选择图片");
        }
        Path p = Files.createTempFile("upload", ".jpg");
        p.toFile().deleteOnExit();
        Files.write(p, f.bytes);
        String path = "/files/uploads/" + p.getFileName();
        r.server.on(path, q -> p);
        JsonObject up = new JsonObject();
        up.addProperty("user_id", userId);
        up.addProperty("img", path);
        r.server.store.add("uploads", up);
        return r.url(path);
    }

    private static JsonObject img(String url) {
        JsonObject d = new JsonObject();
        d.addProperty("img", url);
        return d;
    }
}
