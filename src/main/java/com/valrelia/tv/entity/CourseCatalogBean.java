/*
 * Catalog reply: the lessons of a class, as LessonsBean items, sit at getData().getLessons().
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * Description: 班级课件目录
 */
public class CourseCatalogBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LessonsBean> lessons;

        public List<LessonsBean> getLessons() {
            return lessons;
        }
    }
}
