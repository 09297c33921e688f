/*
 * Trial-course detail reply: DataBean groups three parts, the course info with its teachers, the
 * selectable class groups, and the lesson list. All leaf values are strings, so prices, counts and
 * coin amounts need parsing before use.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * Description: 试听课程详情
 */
public class AuditionClassEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;
        /**
         * Two levels: each SelectDataBean holds a list of ClassesBean, each with a string id and
         * name.
         */
        private List<SelectDataBean> selectData;
        /**
         * Uses LessonsBean, the same lesson type that CourseCatalogBean's catalog holds.
         */
        private List<LessonsBean> lessons;

        public InfoBean getInfo() {
            return info;
        }

        public List<SelectDataBean> getSelectData() {
            return selectData;
        }

        public List<LessonsBean> getLessons() {
            return lessons;
        }

        public static class InfoBean {
            private String name;
            private String lessonNum;
            private String buy_num;
            /**
             * price and gift_coin are separate strings; nothing here combines them.
             */
            private String price;
            private String gift_coin;
            private String desc;
            /**
             * A course can have several teachers, each with an avatar, name and main subject.
             */
            private List<TeacherBean> teacher;

            public String getName() {
                return name;
            }

            public String getLessonNum() {
                return lessonNum;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public String getPrice() {
                return price;
            }

            public String getGift_coin() {
                return gift_coin;
            }

            public String getDesc() {
                return desc;
            }

            public List<TeacherBean> getTeacher() {
                return teacher;
            }

            public static class TeacherBean {
                private String avatar;
                private String name;
                private String main_subject;

                public String getAvatar() {
                    return avatar;
                }

                public String getName() {
                    return name;
                }

                public String getMain_subject() {
                    return main_subject;
                }
            }
        }

        public static class SelectDataBean {
            private List<ClassesBean> classes;

            public List<ClassesBean> getClasses() {
                return classes;
            }

            /**
             * Nested inside SelectDataBean, so it is addressed as SelectDataBean.ClassesBean.
             */
            public static class ClassesBean {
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
    }
}
