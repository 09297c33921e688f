/*
 * Holds search hits two levels down, read as getData().getData(), split into a course list and a
 * question list. Course hits reuse MallHostbean's HotCourseBean, so each one carries only an image
 * and a name.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 搜索 /api/index/search：课程或题库
 */
public class SearchEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<MallHostbean.DataBean.HotCourseBean> course;
            private List<TopicQuestionBean> question;

            public List<MallHostbean.DataBean.HotCourseBean> getCourse() {
                return course;
            }

            public List<TopicQuestionBean> getQuestion() {
                return question;
            }
        }
    }
}
