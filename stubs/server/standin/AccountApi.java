// Stand-in server for the app's backend: login, SMS codes, register / bind phone, passwords, profile,
// change phone, app update, agreement and help pages.
package standin;

import com.google.gson.JsonObject;

import java.util.List;

import static standin.Store.str;

public final class AccountApi {

    private AccountApi() {
    }

    public static void register(Server s) {
        s.on("/api/login", AccountApi::login);
        s.on("/api/sms/sendCaptcha", AccountApi::sendCaptcha);
        s.on("/api/register", AccountApi::signUp);
        s.on("/api/login/smslogin", AccountApi::smsLogin);
        s.on("/api/retrievePassword", AccountApi::retrievePassword);
        s.on("/api/user/myInfo", r -> Reply.ok(profile(r, r.user())));
        s.on("/api/user/updateInfo", AccountApi::updateInfo);
        s.on("/api/user/newUpdateMobile", AccountApi::changeMobile);
        s.on("/api/index/appUpdate", AccountApi::appUpdate);
        s.on("/agreement/mobile.html", r -> Server.FILES.resolve("agreement/mobile.html"));
        s.on("/api/Register/help", r -> Server.FILES.resolve("agreement/help.html"));
    }

    /** username (account name or phone), password. */
    static Object login(Req r) {
        Store st = r.server.store;
        JsonObject u = st.find("users", "username", r.get("username"));
        if (u == null) {
            u = st.find("users", "mobile", r.get("username"));
        }
        if (u == null || !str(u, "password").equals(r.get("password"))) {
            throw Reply.fail(500, "账号或密码错误");
        }
        st.newToken(u);
        return Reply.ok("登录成功", profile(r, u));
    }

    /** mobile; the code goes to the log only. Code 500 once the phone has had its codes. */
    static Object sendCaptcha(Req r) {
        String mobile = r.get("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw Reply.fail(400, "手机号格式不正确");
        }
        String code = r.server.store.sendSms(mobile);
        if (code == null) {
            throw Reply.fail(500, "验证码发送次数已超限");
        }
        System.out.println("sms " + mobile + " " + code);
        return Reply.ok("验证码已发送", null);
    }

    /** mobile, code, password; with the token of a signed-in user it binds the phone to that user. */
    static Object signUp(Req r) {
        Store st = r.server.store;
        String mobile = r.get("mobile");
        String password = r.need("password", "请输入密码");
        JsonObject me = st.userByToken(r.get("token"));
        JsonObject owner = st.find("users", "mobile", mobile);
        if (owner != null && owner != me) {
            throw Reply.fail(500, me == null ? "该手机号已注册" : "该手机号已绑定其他账号");
        }
        useCode(r);
        JsonObject u = me != null ? me : newUser(st, mobile);
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        st.newToken(u);
        return Reply.ok(me == null ? "注册成功" : "绑定成功", profile(r, u));
    }

    /** mobile, code, password: sets the password of the phone's user (a new one if none) and signs in. */
    static Object smsLogin(Req r) {
        Store st = r.server.store;
        String password = r.need("password", "请输入密码");
        useCode(r);
        JsonObject u = st.find("users", "mobile", r.get("mobile"));
        if (u == null) {
            u = newUser(st, r.get("mobile"));
        }
        u.addProperty("password", password);
        st.newToken(u);
        return Reply.ok("设置成功", profile(r, u));
    }

    /** mobile, code, password: resets the password. */
    static Object retrievePassword(Req r) {
        JsonObject u = r.server.store.find("users", "mobile", r.get("mobile"));
        if (u == null) {
            throw Reply.fail(500, "该手机号未注册");
        }
        String password = r.need("password", "请输入密码");
        useCode(r);
        u.addProperty("password", password);
        return Reply.ok("密码重置成功", null);
    }

    /** token; nickname, realname, qq, addressId, address as sent. */
    static Object updateInfo(Req r) {
        JsonObject u = r.user();
        for (String key : new String[]{"nickname", "realname", "qq", "addressId", "address"}) {
            if (r.params.containsKey(key)) {
                u.addProperty(key, r.get(key));
            }
        }
        return Reply.ok("修改成功", null);
    }

    /**
     * token; update_mode "code" with old_mobile + old_code,
     * else password; new_mobile + new_code. Both codes are checked before either is used up.
     */
    static Object changeMobile(Req r) {
        Store st = r.server.store;
        JsonObject u = r.user();
        String newMobile = r.get("new_mobile");
        if ("code".equals(r.get("update_mode"))) {
            if (!r.get("old_mobile").equals(str(u, "mobile")) || !codeMatches(st, r.get("old_mobile"), r.get("old_code"))) {
                throw Reply.fail(500, "原手机号验证码错误");
            }
        } else if (!str(u, "password").equals(r.get("password"))) {
            throw Reply.fail(500, "密码错误");
        }
        JsonObject owner = st.find("users", "mobile", newMobile);
        if (owner != null) {
            throw Reply.fail(500, owner == u ? "新手机号与原手机号相同" : "该手机号已绑定其他账号");
        }
        if (!codeMatches(st, newMobile, r.get("new_code"))) {
            throw Reply.fail(500, "验证码错误");
        }
        st.useSms(r.get("old_mobile"), r.get("old_code"));
        st.useSms(newMobile, r.get("new_code"));
        u.addProperty("mobile", newMobile);
        return Reply.ok("手机号修改成功", null);
    }

    /** The newest entry of "appUpdate", its apkUrl as a full url. */
    static Object appUpdate(Req r) {
        List<JsonObject> versions = r.server.store.list("appUpdate");
        JsonObject v = versions.get(versions.size() - 1).deepCopy();
        v.addProperty("apkUrl", r.url(str(v, "apkUrl")));
        return Reply.ok(v);
    }

    private static boolean codeMatches(Store st, String mobile, String code) {
        return !code.isEmpty() && code.equals(st.smsCode(mobile));
    }

    private static void useCode(Req r) {
        if (!r.server.store.useSms(r.get("mobile"), r.get("code"))) {
            throw Reply.fail(500, "验证码错误");
        }
    }

    private static JsonObject newUser(Store st, String mobile) {
        JsonObject u = new JsonObject();
        u.addProperty("username", mobile);
        u.addProperty("nickname", "");
        u.addProperty("avatar", "");
        u.addProperty("realname", "");
        u.addProperty("mobile", mobile);
        u.addProperty("balance", "0");
        u.addProperty("qq", "");
        u.addProperty("address", "");
        return st.add("users", u);
    }

    /** The user as the app reads it (LoginEntity/RegisterEntity/MyDataEntity data): no password, full avatar url. */
    static JsonObject profile(Req r, JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        p.addProperty("avatar", r.url(str(u, "avatar")));
        return p;
    }
}
