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

    public static class DataBean {
        private String id;
        private String username;
        private String nickname;
        private String avatar;
        private String realname;
        private String mobile;
        private String balance;
        private String token;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBalance() {
            return balance;
        }

        public String getToken() {
            return token;
        }
    }
}
