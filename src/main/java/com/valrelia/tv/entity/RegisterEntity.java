package com.valrelia.tv.entity;

/**
 * 注册 /api/register 与短信登录 /api/login/smslogin 的返回
 */
public class RegisterEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /** The same user fields as the log-in reply. */
    public static class DataBean extends LoginEntity.DataBean {
    }
}
