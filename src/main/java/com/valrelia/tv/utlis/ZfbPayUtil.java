/*
 * Logs the order string at error level under the tag "orderInfo", then starts a new background
 * thread whose Runnable has an empty run method.
 */
package com.valrelia.tv.utlis;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class ZfbPayUtil {
    private static final int SDK_PAY_OK = 200;
    private static final int SDK_PAY_ERROR = 201;

    public static void Pay(Context mContext, String orderInfo, Handler mHandler) {
        Log.e("orderInfo", orderInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
