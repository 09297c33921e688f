package com.valrelia.tv.entity;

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

        public String getIndex() {
            return index;
        }
    }
}
