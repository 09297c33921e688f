/*
 * Turns JSON text into an object of the given class, using a fresh Gson for each call.
 */
package com.valrelia.tv.utils;

import com.google.gson.Gson;

public class GsonBinder {

    public static <T> T toObj(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
