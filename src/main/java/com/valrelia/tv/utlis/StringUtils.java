/*
 * Static string helpers: joining an iterable or iterator with an optional delimiter, turning an
 * integer string into its value divided by 60, masking long strings, and cutting text at the first
 * dot.
 */
package com.valrelia.tv.utlis;

import android.text.TextUtils;

import java.util.Iterator;

public class StringUtils {

    public static final String EMPTY = "";

    /**
     * 数组转换csv
     */
    public static String join(Iterable<?> iterable, String delimiter) {
        if (iterable == null) {
            return null;
        }
        // Delegates to the iterator overload, so a null iterable yields null and an empty one
        // yields the empty string.
        return join(iterable.iterator(), delimiter);

    }

    public static String join(Iterator<?> iterator, String delimiter) {
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return EMPTY;
        }
        Object obj = iterator.next();
        // A single element goes through toMyString, so a lone null element becomes "" rather than
        // "null".
        if (!iterator.hasNext()) {
            return toMyString(obj);
        }
        StringBuilder buf = new StringBuilder(256); // Java default is 16, PROBABLY TOO SMALL
        if (obj != null) {
            buf.append(obj);
        }
        // Null elements add nothing, but their delimiters still appear, e.g. a, null, b joined
        // with "," gives "a,,b"; a null delimiter joins with no separator.
        while (iterator.hasNext()) {
            if (delimiter != null) {
                buf.append(delimiter);
            }
            obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }
        return buf.toString();
    }

    @Deprecated
    public static String toMyString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * 将String转换成以分钟为单位
     */
    public static String stringtomin(String time) {
        // Integer.valueOf throws NumberFormatException on null or non-numeric text; the division
        // truncates, e.g. "125" gives "2".
        int time_int = Integer.valueOf(time);
        int time_min = time_int / 60;
        return String.valueOf(time_min);
    }

    //长度超过11位时只保留首尾字符，中间用星号代替
    public static String subStartOrEnd(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Only strings of 12 or more characters are masked, e.g. "abcdefghijkl" becomes "a***l";
        // 11 characters or fewer come back unchanged.
        if (s.length() > 11) {
            return s.substring(0, 1) + "***" + s.substring(s.length() - 1, s.length());
        }
        return s;
    }

    public static String Split(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            // Splits on a literal dot and keeps the part before the first one, e.g. "3.14" gives
            // "3"; for "..." the split has no parts, indexing throws, and the catch returns the
            // input unchanged.
            String[] ss = s.split("\\.");
            s = ss[0];
        } catch (Exception e) {

        }

        return s;
    }
}
