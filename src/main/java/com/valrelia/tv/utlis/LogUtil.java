package com.valrelia.tv.utlis;

import android.util.Log;

/**
 * Debug and error log lines under one tag.
 */
public class LogUtil {

    private static final String TAG = "com.valrelia.tv";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
