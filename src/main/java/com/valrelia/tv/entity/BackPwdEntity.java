/*
 * Password-recovery reply with a primitive int code and a message string.
 */
package com.valrelia.tv.entity;

/**
 * Description: 找回密码返回
 */
public class BackPwdEntity {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
