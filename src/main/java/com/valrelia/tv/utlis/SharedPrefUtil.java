/*
 * Wraps one app-wide SharedPreferences file behind a lazily built singleton. Typed get and put
 * methods handle single values, and setUserInfor and clearUserInfor batch the profile keys into
 * one commit. write/read and saveList/readList store objects and lists as Gson JSON strings.
 * addList and removeList read the whole stored list with readList, change it in memory and write
 * it back with saveList.
 */
package com.valrelia.tv.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valrelia.tv.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * All keys live in one private preferences file, "EXAMW", and every key below carries the
 * "com.valrelia.tv" prefix. Every write uses commit(), which blocks until the disk write finishes.
 */
public class SharedPrefUtil {

    /**
     * The prefix and the suffix are joined with no separator, so IS_LOGIN is
     * "com.valrelia.tvislogin". clearUserInfor removes IS_LOGIN, but setUserInfor does not write
     * it.
     */
    public final static String IS_LOGIN = "com.valrelia.tv" + "islogin";
    public final static String USERID = "com.valrelia.tv" + "id";
    public final static String USERNAME = "com.valrelia.tv" + "username";
    public final static String USERNICKNAME = "com.valrelia.tv" + "nickname";
    public final static String USERMOBILE= "com.valrelia.tv" + "mobile";
    public final static String USERBALANCE = "com.valrelia.tv" + "balance";
    public final static String AVATAR = "com.valrelia.tv" + "avatar";
    public static final String REALNAME = "com.valrelia.tv" + "realname";
    public final static String USERTOKEN = "com.valrelia.tv" + "token";
    public final static String TESTTCATEGORIES = "com.valrelia.tv" + "testtcategories";
    public final static String TESTTCATEGORIESDialog = "com.valrelia.tv" + "testtcategories_dialog";
    public final static String LESSONID = "com.valrelia.tv" + "LESSONID";
    public final static String LESSONPROGROSS = "com.valrelia.tv" + "LESSONPROGROSS";
    public final static String TESTTCATEGORIESDialog_ID = "com.valrelia.tv" + "testtcategories_dialogId";
    public final static String TESTTCATEGORIES_ID = "com.valrelia.tv" + "testtcategoriesid";
    public final static String TESTTCATEGORIEST = "com.valrelia.tv" + "testtcategoriesT";
    public final static String TESTTCATEGORIES_IDT = "com.valrelia.tv" + "testtcategoriesidT";
    public final static String LESSONURL = "com.valrelia.tv" + "LESSONURL";
    public final static String LESSONISCHAOSW = "com.valrelia.tv" + "LESSONISCHAOSW";
    public final static String NETWORK_TESTCALSS = "com.valrelia.tv" + "networktestcalss";
    public final static String NETWORK_TESTCALSS_ID = "com.valrelia.tv" + "networktestcalssid";
    public final static String OLDE_TESTTCATEGORIES = "com.valrelia.tv" + "oldetesttcategories";
    public final static String OLDE_TESTTCATEGORIES_ID = "com.valrelia.tv" + "olde_testtcategoriesid";
    /**
     * Both statics are set by the constructor. getInstance tests sharedPrefs, not instance, to
     * decide whether to build a new object.
     */
    private static SharedPrefUtil instance;
    private static SharedPreferences sharedPrefs;
    private Gson gson;

    private SharedPrefUtil(Context context) {
        sharedPrefs = context.getSharedPreferences("EXAMW", Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    /**
     * On first use this builds from App.getAppContext(). Once sharedPrefs is non-null, every later
     * call returns that same instance.
     */
    public static SharedPrefUtil getInstance() {
        if (sharedPrefs == null)
            instance = new SharedPrefUtil(App.getAppContext());
        return instance;
    }

    public String getString(String key, String value){

        return sharedPrefs.getString(key, value);
    }

    /**
     * A missing key reads as "", the same default that getUserId, getUserMobile and
     * getUserRealname use.
     */
    public String getString(String key){

        return sharedPrefs.getString(key, "");
    }

    public boolean getBool( String key) {
        return sharedPrefs.getBoolean(key, false);
    }

    public boolean getBool( String key, boolean value) {
        return sharedPrefs.getBoolean(key, value);
    }

    public int getInt(String key, int value) {
        return sharedPrefs.getInt(key, value);
    }

    /**
     * Returns a boxed Float; a missing key gives 0.0.
     */
    public Float getFloat(String key) {
        return sharedPrefs.getFloat(key, 0);
    }

    public Float getFloat(String key,float value) {
        return sharedPrefs.getFloat(key, value);
    }

    /**
     * Each single-value put opens its own edit and commits it. Writing several keys this way costs
     * one blocking write per key, while setUserInfor groups its keys into one.
     */
    public void putInt( String key, int value) {

        Editor editor = sharedPrefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }


    public void putString( String key, String value) {

        Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }




    public void putBool( String key, boolean value) {
        Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putFloat( String key, float value) {
        Editor editor = sharedPrefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putLong( String key, long value) {
        Editor editor = sharedPrefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key, long value) {
        return sharedPrefs.getLong(key, value);
    }


    public void remove(String key) {
        Editor editor = sharedPrefs.edit();
        editor.remove(key);
        editor.commit();
    }


    /**
     * All eight profile strings go into one edit and become visible together on commit. A null
     * argument acts as a remove for that key, as SharedPreferences defines for putString with
     * null.
     */
    public void setUserInfor(String userid, String username,String nickname, String avatar,String realname, String mobile, String realBalance, String token) {
        Editor editor = sharedPrefs.edit();
        editor.putString(USERID, userid);
        editor.putString(USERNAME, username);
        editor.putString(USERNICKNAME, nickname);
        editor.putString(AVATAR, avatar);
        editor.putString(REALNAME, realname);
        editor.putString(USERMOBILE, mobile);
        editor.putString(USERBALANCE, realBalance);
        editor.putString(USERTOKEN, token);
        editor.commit();
    }


    /**
     * Removes the same eight profile keys plus IS_LOGIN in one commit.
     */
    public void clearUserInfor() {
        Editor editor = sharedPrefs.edit();
        editor.remove(USERID);
        editor.remove(USERNAME);
        editor.remove(USERNICKNAME);
        editor.remove(AVATAR);
        editor.remove(REALNAME);
        editor.remove(USERMOBILE);
        editor.remove(USERBALANCE);
        editor.remove(USERTOKEN);
        editor.remove(IS_LOGIN);
        editor.commit();
    }



    public String getUserId() {
        return sharedPrefs.getString(USERID, "");
    }

    public String getUserMobile() {
        return sharedPrefs.getString(USERMOBILE, "");
    }
    public String getUserRealname() {
        return sharedPrefs.getString(REALNAME, "");
    }

    /**
     * Any object is turned into JSON by Gson and stored as a plain string; read parses it back.
     */
    public void write(String key, Object value) {
        Editor editor = sharedPrefs.edit();
        String jsonSettings = this.gson.toJson(value);
        editor.putString(key, jsonSettings);
        editor.commit();
    }

    /**
     * Returns null when the key is absent. Otherwise Gson parses the stored JSON into a new
     * instance of clazz.
     */
    public <T> T read(String key, Class<T> clazz) {
        String jsonSettings = this.sharedPrefs.getString(key, null);
        if (jsonSettings == null)
            return null;
        else
            return this.gson.fromJson(jsonSettings, clazz);
    }


    /**
     * A null or empty list is stored as "". readList treats that value as an empty list instead of
     * trying to parse it.
     */
    public <T> void saveList(String key, List<T> datas) {

        Editor editor = sharedPrefs.edit();

        if (datas == null || datas.size() == 0 ) {
            editor.putString(key, "");
        } else {
            String jsonSettings = this.gson.toJson(datas);
            editor.putString(key, jsonSettings);
        }

        editor.commit();
    }

    /**
     * Each array element is converted on its own with clazz. If the text is not a JSON array or an
     * element fails, the exception is printed and the elements parsed so far are returned.
     */
    public <T> List<T> readList(String key, Class<T> clazz) {
        List<T> datas = new ArrayList<T>();
        String jsonSettings = this.sharedPrefs.getString(key, null);

        if (TextUtils.isEmpty(jsonSettings)) {
            return datas;
        }
        try {
            for (JsonElement obj : new JsonParser().parse(jsonSettings).getAsJsonArray())
                datas.add(this.gson.fromJson(obj, clazz));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * Works like a set insert, with duplicates found through List.contains, that is T.equals
     * against freshly parsed copies. A null item or one already present leaves storage untouched.
     */
    public <T> void addList(String key, T d, Class<T> clazz) {
        List<T> datas = readList(key, clazz);
        if (d != null) {
            if (datas.contains(d)) {
                return;
            }
        } else {
            return;
        }
        datas.add(d);
        saveList(key, datas);
    }

    /**
     * Removes the first equal element and rewrites the list. It returns false without writing when
     * d is null or not found, and removing the last element stores "" through saveList.
     */
    public <T> boolean removeList(String key, T d, Class<T> clazz) {
        List<T> datas = readList(key, clazz);
        if (d != null) {
            if (datas.contains(d)) {
                datas.remove(d);
            } else {
                return false;
            }
        } else {
            return false;

        }
        saveList(key, datas);
        return true;
    }

    /**
     * Removes one occurrence of each drList item that is present. It returns true and rewrites
     * even when nothing matched, and false only for a null or empty drList.
     */
    public <T> boolean removeList(String key, List<T> drList, Class<T> clazz) {
        List<T> datas = readList(key, clazz);
        if (drList != null && drList.size() != 0) {
            for (int i = 0; i < drList.size(); i++) {
                if (datas.contains(drList.get(i))) {
                    datas.remove(drList.get(i));
                }
            }
        } else {
            return false;

        }
        saveList(key, datas);
        return true;
    }


}
