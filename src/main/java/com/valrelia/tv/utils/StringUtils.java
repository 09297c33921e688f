package com.valrelia.tv.utils;

import android.text.TextUtils;

import java.util.Iterator;

/**
 * These string helpers return "" rather than throwing for empty input, except stringtomin.
 */
public class StringUtils {
    public static final String EMPTY = "";
    /**
     * <p>Joins the elements of the provided <code>Iterable</code> into
     * a single String containing the provided elements.</p>
     *
     * <p>No delimiter is added before or after the list. Null objects or empty
     * strings within the iteration are represented by empty strings.</p>
     *
     * @param iterable  the <code>Iterable</code> providing the values to join together, may be null
     * @param separator the separator to use, null treated as ""
     * @return the joined String, <code>null</code> if null iterable input
     */
    public static String join(final Iterable<?> iterable, final String separator) {
        if (iterable == null) {
            return null;
        }
        // A null iterable gives null, not "".
        return join(iterable.iterator(), separator);
    }
    /**
     * <p>Joins the elements of the provided <code>Iterator</code> into
     * a single String containing the provided elements.</p>
     *
     * <p>No delimiter is added before or after the list. Null objects or empty
     * strings within the iteration are represented by empty strings.</p>
     *
     * @param iterator  the <code>Iterator</code> of values to join together, may be null
     * @param separator the separator to use, null treated as ""
     * @return the joined String, <code>null</code> if null iterator input
     */
    public static String join(final Iterator<?> iterator, final String separator) {

        // handle null, zero and one elements before building a buffer
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return EMPTY;
        }
        final Object first = iterator.next();
        if (!iterator.hasNext()) {
            // A single element goes through toMyString, so a lone null becomes "".
            return toMyString(first);
        }

        // two or more elements
        final StringBuilder buf = new StringBuilder(256); // Java default is 16, probably too small
        if (first != null) {
            buf.append(first);
        }

        // Null elements add nothing, but their separator is still added. For example, "a", null,
        // "c" with "," gives "a,,c". A null separator joins elements directly.
        while (iterator.hasNext()) {
            if (separator != null) {
                buf.append(separator);
            }
            final Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }
        return buf.toString();
    }
    /**
     * <p>Gets the <code>String</code> that is valid for the given Object.</p>
     *
     * @param obj  the object to check, null returns an empty string
     * @return the passed in Object's toString, or an empty string if <code>null</code>
     */
    @Deprecated
    public static String toMyString(final Object obj) {
        return obj == null ? EMPTY : obj.toString();
    }

    public static String stringtomin(String time){
        // Converts seconds to whole minutes, truncating toward zero: "125" gives "2", "-90" gives
        // "-1". Non-numeric or null input throws NumberFormatException.
        return String.valueOf(Integer.valueOf(time) / 60);
    }

    //隐藏 手机号
    public static String subStartOrEnd(String phone){
        if(TextUtils.isEmpty(phone)){
            return "";
        }
        // Only strings longer than 11 characters are masked, keeping the first and last character:
        // "abcdefghijkl" gives "a***l". Shorter strings come back unchanged.
        if (phone.length() > 11) {
            phone = phone.substring(0, 1) + "***" + phone.substring(phone.length() - 1, phone.length());
        }
        return phone;
    }

    //把第一个.及之后的部分砍掉
    public  static  String Split(String str){
        if (TextUtils.isEmpty(str)) return "";
        try {
            // "1.5.2" gives "1" and ".5" gives "". For "...", split returns an empty array, so the
            // catch falls through and the input is returned unchanged.
            return str.split("\\.")[0];
        } catch (Exception e) {

        }
        return  str;
    }
}
