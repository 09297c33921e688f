/*
 * Reply reduced to its msg string; it has no other fields.
 */
package com.valrelia.tv.entity;

/**
 * Description: 通用返回（只读msg）
 */
public class GeneralEntiy {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
