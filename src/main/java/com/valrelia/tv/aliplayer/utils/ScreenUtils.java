/*
 * Reads the current display's pixel size through the application context's WindowManager. It then
 * classifies a horizontal coordinate against the screen's midpoint. Each call queries the display
 * again, so rotation is picked up automatically.
 */
package com.valrelia.tv.aliplayer.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getWidth (Context context){
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getHeight (Context context){
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**是否在右边*/
    public static boolean isInRight(Context context, int x) {
        // The midpoint uses integer division. With a width of 1080 the midpoint is 540, and x=540
        // is neither right nor left, so both checks return false at the exact center.
        if (x  > getWidth(context)/2) {
            return true;
        }
        return false;
    }

    /**是否在左边*/
    public static boolean isInLeft(Context context, int x) {
        // This is a strict less-than against the same midpoint as isInRight, so the two checks
        // never both return true.
        if (x  < getWidth(context)/2) {
            return true;
        }
        return false;
    }
}
