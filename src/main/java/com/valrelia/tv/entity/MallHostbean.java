/*
 * Groups row types for a home page: path holders under BannersBean, and a hot-course row with
 * image and name. The outer classes declare no fields of their own. SearchEntity reuses
 * HotCourseBean, so changing that class also changes search results.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 商城首页：轮播图与热门课程
 */
public class MallHostbean {
    public static class DataBean {
        public static class BannersBean {
            public static class AppQuestionBean {
                private String path;

                public String getPath() {
                    return path;
                }
            }

            public static class AppCourseBean {
                private String path;

                public String getPath() {
                    return path;
                }
            }
        }

        public static class HotCourseBean {
            private String img;
            private String name;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }
        }
    }
}
