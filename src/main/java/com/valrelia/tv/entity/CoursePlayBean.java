/*
 * Resume-position reply: index is a string position and classes is a list of ClassBean.
 */
package com.valrelia.tv.entity;

import java.util.ArrayList;

/**
 * Description: 继续学习的课件位置
 */
public class CoursePlayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String index;
        /**
         * An ArrayList of Serializable ClassBean, so the whole list can go into an Intent or
         * Bundle.
         */
        private ArrayList<ClassBean> classes;//所在班级

        public String getIndex() {
            return index;
        }

        public ArrayList<ClassBean> getClasses() {
            return classes;
        }
    }
}
