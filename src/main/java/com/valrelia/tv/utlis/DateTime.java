package com.valrelia.tv.utlis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTime {

    /**
     * Parses text with the pattern; null when it does not match.
     */
    public static Date formatString(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Calendar days from date1 to date2 (negative when date2 is earlier).
     */
    public static int differentDays(Date date1, Date date2) {
        return (int) Math.round((startOfDay(date2) - startOfDay(date1)) / (24 * 60 * 60 * 1000d));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
