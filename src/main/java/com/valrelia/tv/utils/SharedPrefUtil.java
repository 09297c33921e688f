/*
 * Stores app settings, login details, lesson state and JSON-serialised objects and lists in one
 * private SharedPreferences file, reached through a single lazily built instance. Callers obtain
 * it with getInstance and then use the typed getters and setters with the key constants declared
 * here. Every write opens its own editor and calls commit, so it reaches storage before the method
 * returns. Objects go through Gson as JSON strings. The list helpers read the whole stored list,
 * change it in memory and save it back, so each change rewrites the full value.
 */
package com.valrelia.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valrelia.tv.app.App;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefUtil {
    /**
     * Static and set by the constructor; getInstance uses it being non-null as the sign that the
     * instance already exists.
     */
    private static SharedPreferences sharedPrefs;
    private static SharedPrefUtil instance;
    /**
     * Each key is the package prefix joined to a suffix with no separator: "com.valrelia.tv" +
     * "testtcategoriesid" gives "com.valrelia.tvtesttcategoriesid". Changing a suffix leaves data
     * already stored under the old key unreachable.
     */
    public static final String TESTTCATEGORIES_ID = "com.valrelia.tv" + "testtcategoriesid"; //题库Id
    public static final String TESTTCATEGORIES = "com.valrelia.tv" + "testtcategories"; //题库
    public static final String OLDE_TESTTCATEGORIES_ID = "com.valrelia.tv" + "olde_testtcategoriesid"; //旧的题库id
    public static final String OLDE_TESTTCATEGORIES = "com.valrelia.tv" + "oldetesttcategories"; //旧的题库
    public static final String TESTTCATEGORIES_IDT = "com.valrelia.tv" + "testtcategoriesidT"; //模拟题库Id
    public static final String TESTTCATEGORIESDialog_ID = "com.valrelia.tv" + "testtcategories_dialogId";

    public static final String TESTTCATEGORIESDialog = "com.valrelia.tv" + "testtcategories_dialog";

    public static final String TESTTCATEGORIEST = "com.valrelia.tv" + "testtcategoriesT"; //模拟题库

    // ------------------ User Info -------------------

    public static final String IS_LOGIN = "com.valrelia.tv" + "islogin";
    /**
     * This resolves to "com.valrelia.tvid". Keep every suffix distinct, because two keys with the
     * same suffix share one stored value.
     */
    public static final String USERID = "com.valrelia.tv" + "id";
    public static final String USERNAME = "com.valrelia.tv" + "username";
    public static final String USERNICKNAME = "com.valrelia.tv" + "nickname";
    public static final String REALNAME = "com.valrelia.tv" + "realname";
    public static final String AVATAR = "com.valrelia.tv" + "avatar";
    public static final String USERMOBILE = "com.valrelia.tv" + "mobile";
    public static final String USERBALANCE = "com.valrelia.tv" + "balance";
    public static final String USERTOKEN = "com.valrelia.tv" + "token";

    public static final String LESSONID = "com.valrelia.tv" + "LESSONID";
    public static final String LESSONISCHAOSW = "com.valrelia.tv" + "LESSONISCHAOSW";
    //课程播放进度
    public static final String LESSONPROGROSS = "com.valrelia.tv" + "LESSONPROGROSS";
    //课程播放地址
    public static final String LESSONURL = "com.valrelia.tv" + "LESSONURL";

    //检测网络用的测试数据
    public static final String NETWORK_TESTCALSS = "com.valrelia.tv" + "networktestcalss";
  public static final String NETWORK_TESTCALSS_ID = "com.valrelia.tv" + "networktestcalssid";

    /**
     * Shared by write, read, saveList and readList, so all JSON under these keys uses the same
     * default Gson settings.
     */
    private Gson gson;


    /**
     * The file name "EXAMW" fixes where every key lives; changing it leaves previously stored
     * values behind in the old file.
     */
    private SharedPrefUtil(Context context) {
        sharedPrefs = context.getSharedPreferences("EXAMW", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    /**
     * The first call builds the instance from the application context, which also sets
     * sharedPrefs, so later calls skip construction and return that same object.
     */
    public static SharedPrefUtil getInstance() {
        if (sharedPrefs == null) {
            instance = new SharedPrefUtil(App.getAppContext());
        }
        return instance;
    }

    //存取数据
    public String getString(String key, String defVal) {
        return sharedPrefs.getString(key, defVal);
    }

    /**
     * An absent key yields "", so callers cannot tell a missing value from a stored empty string.
     */
    public String getString(String key) {
        return sharedPrefs.getString(key, "");
    }

    public boolean getBool(String key) {
        return sharedPrefs.getBoolean(key, false);
    }

    public boolean getBool(String key, boolean def) {
        return sharedPrefs.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sharedPrefs.getInt(key, def);
    }

    public Float getFloat(String key) {
        return sharedPrefs.getFloat(key, 0.0f);
    }

    public Float getFloat(String key, float f) {
        return sharedPrefs.getFloat(key, f);
    }


    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously and blocks the calling thread until the value is stored; the
        // other put methods behave the same.
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBool(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putFloat(String key, float f) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putFloat(key, f);
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key, long def) {
        return sharedPrefs.getLong(key, def);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove(key);
        editor.commit();
    }

    // 存储用户登录后的信息
    public void setUserInfor(String id, String username, String nickname, String avatar, String realname, String mobile, String balance, String token) {
        // All eight fields go through one editor and one commit, so they are stored together.
        // IS_LOGIN is not set here and must be written separately with putBool.
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(USERID, id);
        editor.putString(USERNAME, username);
        editor.putString(USERNICKNAME, nickname);
        editor.putString(AVATAR, avatar);
        editor.putString(REALNAME, realname);
        editor.putString(USERMOBILE, mobile);
        editor.putString(USERBALANCE, balance);
        editor.putString(USERTOKEN, token);
        editor.commit();
    }

    // 清空用户信息
    public void clearUserInfor() {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove(USERID);
        editor.remove(USERNAME);
        editor.remove(USERNICKNAME);
        editor.remove(AVATAR);
        editor.remove(REALNAME);
        editor.remove(USERMOBILE);
        editor.remove(USERBALANCE);
        editor.remove(USERTOKEN);
        // Unlike setUserInfor, this also drops IS_LOGIN, so getBool(IS_LOGIN) returns its default
        // afterwards.
        editor.remove(IS_LOGIN);
        editor.commit();
    }

    // 获取用户id
    public String getUserId() {
        return sharedPrefs.getString(USERID, "");
    }

    public String getUserMobile() {
        return sharedPrefs.getString(USERMOBILE, "");
    }

    public String getUserRealname() {
        return sharedPrefs.getString(REALNAME, "");
    }


    /******************************************************************************************/

    /**
     * 写入Json数据
     */
    public void write(String key, Object data) {

        // The object becomes a JSON string stored under key; read turns it back with the same
        // Gson.
        String json = gson.toJson(data);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, json);
        editor.commit();
    }


    public <T> T read(String key, Class<T> classOfT) {

        T t = null;
        // A missing key gives null and skips parsing, so read returns null. Malformed JSON is not
        // caught here, and Gson's exception reaches the caller.
        String json = sharedPrefs.getString(key, null);

        if (json != null)
            t = gson.fromJson(json, classOfT);
        return t;
    }


    //数据列表序列化
    public <T> void saveList(String key, List<T> data) {

        SharedPreferences.Editor editor = sharedPrefs.edit();

        // Null and empty lists are both stored as "", which readList treats as empty. For example,
        // saving an empty list and reading it back gives a new empty ArrayList.
        if (data == null || data.size() == 0) {
            editor.putString(key, "");
        } else {
            String json = gson.toJson(data);
            editor.putString(key, json);
        }

        editor.commit();
    }


    //数据列表反序列化
    public <T> List<T> readList(String key, Class<T> classOfT) {

        List<T> list = new ArrayList<>();
        String json = sharedPrefs.getString(key, null);

        if (TextUtils.isEmpty(json)) {
            return list;
        }

        try {
            // Each element is converted one at a time with classOfT because a List<T> class token
            // cannot carry the element type. If the stored text is not a JSON array, the exception
            // is caught and an empty list is returned.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, classOfT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * 列表添加对象
     *
     * @param <T>
     * @param key
     * @param t
     * @param cls
     */
    public <T> void addList(String key, T t, Class<T> cls) {

        List<T> datas = readList(key, cls);

        // contains compares with T's equals. With Object's identity equals, deserialised elements
        // never match t, so t is appended each time.
        if (t == null || datas.contains(t)) {
            return;
        }

        datas.add(t);
        saveList(key, datas);

        return;
    }

    /**
     * 移除对象
     *
     * @param <T>
     * @param key
     * @param t
     * @param cls
     * @return
     */
    public <T> boolean removeList(String key, T t, Class<T> cls) {

        List<T> datas = readList(key, cls);

        if (t == null || !datas.contains(t)) {
            return false;
        }

        // List.remove drops only the first equal element. Stored [a, a, b] becomes [a, b] after
        // removing a.
        datas.remove(t);
        saveList(key, datas);

        return true;
    }

    /**
     * 移除对象
     *
     * @param <T>
     * @param key
     * @param t
     * @param cls
     * @return
     */
    public <T> boolean removeList(String key, List<T> t, Class<T> cls) {

        List<T> datas = readList(key, cls);

        // Only a null or empty t returns false. Otherwise the list is saved again and true is
        // returned, even when no element of t was present.
        if (t == null || t.size() == 0) {
            return false;
        }
        // Each entry of t removes at most one matching occurrence. With stored [a, a, b] and t =
        // [a], the saved list is [a, b]; t = [a, a] leaves [b].
        for (int i = 0; i < t.size(); i++) {
            if (datas.contains(t.get(i))) {
                datas.remove(t.get(i));
            }
        }

        saveList(key, datas);

        return true;
    }
}
