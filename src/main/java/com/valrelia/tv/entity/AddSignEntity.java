/*
 * Sign-in reply: an int status code plus a balance string inside data.
 */
package com.valrelia.tv.entity;

/**
 * Description: 签到领学习币返回
 */
public class AddSignEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
