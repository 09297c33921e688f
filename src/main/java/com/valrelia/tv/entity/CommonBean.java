package com.valrelia.tv.entity;

import com.google.gson.JsonElement;

/**
 * Description: 通用返回
 */
public class CommonBean {

    private int code;
    private String msg;
    /**
     * Kept as JSON, so toString() gives the JSON text of data.
     */
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
