/*
 * Formats a millisecond duration as [hh:]mm:ss. Hours come from a plain division rather than
 * wrapping, so durations past a day just show a larger hour count.
 */
package com.valrelia.tv.aliplayer.utils;

/**
 * 时间换算工具类
 *
 */
public class TimeFormater {

    /** 毫秒换算为对应的String,[hh:]mm:ss格式 */
    public static String formatMs(long ms){

        // The cast to int drops sub-second precision. For example, 3725999 ms gives s=3725,
        // second=5, minute=2, hour=1, which formats as "01:02:05".
        int s = (int)(ms / 1000);
        int second = s % 60;
        int minute = (s / 60) % 60;
        int hour = s / 3600;

        String str = "";
        StringBuilder sb = new StringBuilder(str);
        // The hour field is left out entirely when it is zero. A negative input makes every field
        // fail its comparisons, so the output is "00:00".
        if (hour > 9) {
            sb.append(hour);
            sb.append(":");
        } else if (hour > 0) {
            sb.append("0");
            sb.append(hour);
            sb.append(":");
        }
        if (minute > 9) {
            sb.append(minute);
            sb.append(":");
        } else if (minute > 0) {
            sb.append("0");
            sb.append(minute);
            sb.append(":");
        } else {
            sb.append("00");
            sb.append(":");
        }
        if (second > 9) {
            sb.append(second);
        } else if (second > 0) {
            sb.append("0");
            sb.append(second);
        } else {
            sb.append("00");
        }
        str = sb.toString();

        return str;
    }

}
