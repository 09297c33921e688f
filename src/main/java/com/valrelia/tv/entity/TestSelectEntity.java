/*
 * Same shape as the category reply without the icon: a code plus a list of id and name pairs, with
 * every id kept as text.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 下级考试分类 /api/exam（带 pid、type）
 */
public class TestSelectEntity {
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

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
