/*
 * The outer class has no fields; only the nested DataBean carries an int id.
 */
package com.valrelia.tv.dao.entity;

/**
 * 题库产品下的分类，id 0 为章节练习
 */
public class SubjectBelowBean {
    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
