/*
 * Turns numeric times into clock-style strings. formatTime takes a millisecond duration and builds
 * [hh:]mm:ss. formatDate reads a seconds timestamp as HH:mm:ss in the device's default time zone.
 * double2Date builds on formatDate and keeps only the minutes and seconds.
 */
package com.valrelia.tv.aliplayer.utils;

import java.util.Calendar;

public class Formatter {

    public Formatter(){}

    /** 时间单位转为String类型 */
    public static String formatTime(int time) {
        String timeStr = "";
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Sub-second remainders are truncated. For example, 3725000 gives second=3725, then
        // minute=62 and second=5, then hour=1 and minute=2, which formats as "01:02:05".
        second = time / 1000;
        if (second >= 60) {
            minute = second / 60; // 取整
            second = second % 60; // 取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // The hour field only appears when it is non-zero, so durations under an hour come out as
        // mm:ss. Hours above 99 print with all their digits. A negative time fails every
        // comparison and yields "00:00".
        if (hour > 9) {
            timeStr += hour + ":";
        } else if (hour > 0) {
            timeStr += "0" + hour + ":";
        }
        if (minute > 9) {
            timeStr += minute + ":";
        } else if (minute > 0) {
            timeStr += "0" + minute + ":";
        } else {
            timeStr += "00:";
        }
        if (second > 9) {
            timeStr += second;
        } else if (second > 0) {
            timeStr += "0" + second;
        } else {
            timeStr += "00";
        }

        return timeStr;
    }

    public static String formatDate(long time){
        Calendar calendar = Calendar.getInstance();
        // The argument is in seconds, not milliseconds, so it is scaled by 1000 before being
        // handed to Calendar.
        calendar.setTimeInMillis(time*1000);
        String date = "";
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        date +=(hour<10?("0"+hour):(""+hour)) + ":";
        int mintue = calendar.get(Calendar.MINUTE);
        date +=(mintue<10?("0"+mintue):(""+mintue)) + ":";
        int second = calendar.get(Calendar.SECOND);
        date +=(second<10?("0"+second):(""+second));
        return date;
    }
    public static String double2Date(double startime){
        // This shifts the timestamp back 8*60*60 seconds, formats it, and then drops the leading
        // "HH:" with substring(3). The result is just "mm:ss".
        return formatDate(new Double(startime).longValue() - 8*60*60).substring(3);
    }

}
