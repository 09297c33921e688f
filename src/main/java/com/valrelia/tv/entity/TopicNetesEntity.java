/*
 * Gson-read reply holding a single note object under data, not a list.
 */
package com.valrelia.tv.entity;

/**
 * 我的试题笔记 /api/Items/myNote；status "2" 为审核中
 */
public class TopicNetesEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String content;
        /**
         * Kept as text, so compare it with equals against "2".
         */
        private String status;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }
    }
}
