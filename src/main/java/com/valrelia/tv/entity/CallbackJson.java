/*
 * Generic reply; code is an Integer, so it is null when absent, and data stays untyped as Object.
 */
package com.valrelia.tv.entity;

/**
 * Reply envelope {"code":200,"msg":"...","data":...}.
 */
public class CallbackJson {

    private Integer code;
    private String msg;
    private Object data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
