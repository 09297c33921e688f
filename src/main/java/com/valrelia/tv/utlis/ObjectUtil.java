package com.valrelia.tv.utlis;

import java.util.Collection;
import java.util.Map;

public class ObjectUtil {

    /**
     * True for null, an empty text, an empty collection and an empty map.
     */
    public static boolean isNullOrEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        return false;
    }
}
