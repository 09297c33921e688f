/*
 * Builds a GET URL by appending URL-encoded query parameters.
 */
package com.valrelia.tv.constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class Url {

    /**
     * url?k1=v1&k2=v2, values URL-encoded.
     */
    public static String jointUrl(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        // Starts with & when the URL already has a query. For "a/b" and {id=1, q="x y"} in that
        // order, the result is a/b?id=1&q=x+y.
        String sep = url.contains("?") ? "&" : "?";
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                sb.append(sep).append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue() + "", "UTF-8"));
                sep = "&";
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
