/*
 * Holds a user's profile. Its DataBean repeats the first seven fields of LoginEntity.DataBean but
 * is a separate class: it has no token and adds qq and address, so a change to one class does not
 * carry over to the other.
 */
package com.valrelia.tv.entity;

/**
 * 个人资料 /api/user/myInfo
 */
public class MyDataEntity {
    private DataBean data;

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
        /**
         * Balance is a String, so comparisons or sums need parsing first; a missing value stays
         * null.
         */
        private String balance;
        private String qq;
        private String address;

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

        public String getQq() {
            return qq;
        }

        public String getAddress() {
            return address;
        }
    }
}
