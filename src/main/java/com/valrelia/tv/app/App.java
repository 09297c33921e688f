package com.valrelia.tv.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valrelia.tv.utlis.SharedPrefUtil;

import org.xutils.x;

/**
 * The Application: starts xUtils and hands out the app context and the signed-in user's token and id.
 */
public class App extends Application {

    /**
     * Signed in today; set by the sign-in dialog, cleared on logout.
     */
    public static boolean isSin;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * The stored login token, or "" when logged out.
     */
    public static String getToken() {
        return SharedPrefUtil.getInstance().getString(SharedPrefUtil.USERTOKEN);
    }

    public static String getUserId_2() {
        return SharedPrefUtil.getInstance().getUserId();
    }

    public static boolean islogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
