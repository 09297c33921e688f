package com.valrelia.tv.utlis;

import android.text.TextUtils;

import java.util.Locale;

public class TimeUtils {

    /**
     * Seconds as HH:mm:ss, e.g. 3725 gives 01:02:05.
     */
    public static String getLeftTime(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * A used time in seconds, sent as text; empty counts as 0.
     */
    public static String conversionTime(String seconds) {
        return getLeftTime(TextUtils.isEmpty(seconds) ? 0 : Long.parseLong(seconds));
    }

    /**
     * Milliseconds left, as HH:mm:ss.
     */
    public static String getTime(long ms) {
        return getLeftTime(ms / 1000);
    }
}
