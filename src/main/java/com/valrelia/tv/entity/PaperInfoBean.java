/*
 * Holds one paper's summary under data: name, time, score, item and user counts, and a
 * description. Every value, numeric ones included, is a String, so comparisons or sums need
 * parsing first.
 */
package com.valrelia.tv.entity;

/**
 * 试卷详情 /api/paper/info
 */
public class PaperInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String time;
        private String score;
        private String item_num;
        private String user_num;
        private String description;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getScore() {
            return score;
        }

        public String getItem_num() {
            return item_num;
        }

        public String getUser_num() {
            return user_num;
        }

        public String getDescription() {
            return description;
        }
    }
}
