/*
 * Static helpers around SharedPreferences that take a Context and, for most methods, a file name,
 * so callers choose which preferences file each value lives in. Scalars are put and committed at
 * once. Lists and objects become JSON through a new Gson per call and are read back by parsing
 * that string. setInteger and getInteger instead use the default preferences file, cached in
 * mPreference.
 */
package com.valrelia.tv.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtils {



    /**
     * Name of the dedicated file and of the single key that holds the first-install marker.
     */
    private static String ISFIRSTINSTALL = "isFirstInstallFileName";
    private static String ISFIRSTINSTALL_KEY = "isFirstInstall_Key";


    public static void setIsFirstInstall(Context context,String str){
        if(str == null) return;
        // At commit the Editor applies clear() before the put whatever the call order, so the file
        // ends up holding only this key. A null str is ignored.
        context.getSharedPreferences(ISFIRSTINSTALL, context.MODE_PRIVATE).edit().putString(ISFIRSTINSTALL_KEY, str).clear().commit();
    }

    public static String getIsFirstInstall(Context context,String def){
        // A null default returns "" without reading preferences.
        if(def == null) return "";
        return context.getSharedPreferences(ISFIRSTINSTALL, context.MODE_PRIVATE).getString(ISFIRSTINSTALL_KEY, def);
    }

    /**
     * The String, int and long overloads differ only in the put call, and each commits before
     * returning.
     */
    public static void write(Context context, String fileName, String key, String value){
        SharedPreferences settings = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = settings.edit();
        sharedata.putString(key, value);
        sharedata.commit();
    }

    public static void write(Context context, String fileName, String key, int value){
    SharedPreferences settings = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
    SharedPreferences.Editor sharedata = settings.edit();
        sharedata.putInt(key, value);
        sharedata.commit();
}

    public static void write(Context context, String fileName, String key, long value){
    SharedPreferences settings = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
    SharedPreferences.Editor sharedata = settings.edit();
    sharedata.putLong(key, value);
    sharedata.commit();
}



	public static void setInteger(Context context, String key, int value)
	{
		getPreference(context).edit().putInt(key, value).commit();
	}

	public static int getInteger(Context context, String key, int defValue)
	{
		return getPreference(context).getInt(key, defValue);
	}



    /**
     * Set on the first getPreference call from whatever Context is passed then. Later Contexts are
     * not used once it is set.
     */
    public static SharedPreferences mPreference;

	public static SharedPreferences getPreference(Context context)
	{
		if (mPreference == null)
		{
			mPreference = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return mPreference;
	}


    /**
     * A null or empty list writes nothing, so any earlier value stored under key stays in place.
     */
    public static <T> void writeList(Context context, String fileName, String key, List<T> datas){
        if(datas != null && datas.size() > 0){
            SharedPreferences settings = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
            Gson gson = new Gson();
            String dataStr = gson.toJson(datas);
            SharedPreferences.Editor sharedata = settings.edit();
            sharedata.putString(key, dataStr);
            sharedata.commit();
        }



    }


    /**
     * Stores any object as Gson JSON with no empty check. A null object is stored as the text
     * "null".
     */
    public static void writeList3(Context context, String fileName, String key, Object datas){
            SharedPreferences settings = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
            Gson gson = new Gson();
            String dataStr = gson.toJson(datas);
            SharedPreferences.Editor sharedata = settings.edit();
            sharedata.putString(key, dataStr);
            sharedata.commit();
    }

    /**
     * A missing key or text Gson cannot read ends in the catch block, so the caller gets null in
     * both cases.
     */
    public static <T> T readList3(Context context, String fileName, String key, Class<T> clazz){
        SharedPreferences preferences = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        String dataStr = preferences.getString(key, null);
        try {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(dataStr);
            Gson gson = new Gson();
            T d = gson.fromJson(jsonElement, clazz);
            return d;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Same as writeList but for a list of lists. An empty outer list writes nothing.
     */
    public static <T> void wwriteListTwo(Context context, String fileName, String key, List<List<T>> datas){
        if(datas != null && datas.size() > 0){
            SharedPreferences settings = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
            Gson gson = new Gson();
            String dataStr = gson.toJson(datas);
            SharedPreferences.Editor sharedata = settings.edit();
            sharedata.putString(key, dataStr);
            sharedata.commit();
        }
    }


    /**
     * Three levels of nesting, with the same skip on a null or empty outer list.
     */
    public static <T> void wwriteListThree(Context context, String fileName, String key, List<List<List<T>>> datas){
        if(datas != null && datas.size() > 0){
            SharedPreferences settings = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
            Gson gson = new Gson();
            String dataStr = gson.toJson(datas);
            SharedPreferences.Editor sharedata = settings.edit();
            sharedata.putString(key, dataStr);
            sharedata.commit();
        }
    }


    /**
     * Each array element is converted with clazz. On a parse error the exception is printed and
     * the elements read so far are returned.
     */
    public static <T> List<T>  readList2(Context context, String fileName, String key, Class<T> clazz){
        List<T> datas = new ArrayList<T>();
        SharedPreferences preferences = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        String dataStr = preferences.getString(key, null);
        if(dataStr == null){
           return datas;
        }else{
            try {
                Gson gson = new Gson();
                for (JsonElement obj : new JsonParser().parse(dataStr).getAsJsonArray()) {
                    datas.add(gson.fromJson(obj, clazz));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return datas;
    }


    /**
     * The TypeToken is fixed to List<String>, so the stored JSON is read as strings whatever T the
     * caller names. An absent key gives an empty list.
     */
    public static <T> List<T> readList(Context context, String fileName, String key){
        List<T> datas = new ArrayList<T>();
        SharedPreferences preferences = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        String dataStr = preferences.getString(key, null);
       if(dataStr == null){
           return datas;
       }

        Gson gson = new Gson();

        datas = gson.fromJson(dataStr, new TypeToken<List<String>>() {
        }.getType());

        return datas;
    }


	/**
	 * Returns null when the key is absent, where readInt and readLong fall back to 0.
	 */
	public static String readString(Context context, String fileName, String key){

        SharedPreferences preferences = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
		return preferences.getString(key, null);
    }

	public static int readInt(Context context, String fileName, String key){

		SharedPreferences preferences = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
		return preferences.getInt(key, 0);
    }



    public static long readLong(Context context, String fileName, String key){
        SharedPreferences preferences = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        return preferences.getLong(key, 0);
    }



    public static void remove(Context context, String fileName, String key){
        SharedPreferences settings = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = settings.edit();
        sharedata.remove(key);
        sharedata.commit();
    }


    /**
     * An absent key gives an empty list. Otherwise Gson parses the JSON using the type captured by
     * the anonymous TypeToken subclass.
     */
    public static <T> List<List<T>> readListTwo(Context context, String fileName, String key){
        List<List<T>> datas = new ArrayList<List<T>>();
        SharedPreferences preferences = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        String dataStr = preferences.getString(key, null);

        if(dataStr == null){
            return datas;
        }

        Gson gson = new Gson();

        datas = gson.fromJson(dataStr, new TypeToken<List<List<T>>>() {
        }.getType());
        return datas;
    }


    /**
     * Removes only the entry whose key equals fileName, inside that same file. All other keys in
     * the file are left as they are.
     */
    public static void remove(Context context, String fileName){
        SharedPreferences settings = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = settings.edit();
        sharedata.remove(fileName);
        sharedata.commit();
    }



}
