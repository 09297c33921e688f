/*
 * Gson-read reply with a numeric code and a list of categories, each holding an id, a name and an
 * icon, all as text.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 考试分类 /api/exam
 */
public class TestCategriesEntity {
    /**
     * Stays 0 when the reply has no code field.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String app_icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getApp_icon() {
            return app_icon;
        }
    }
}
