/*
 * Filter-tree reply: filter_list holds exams, each exam's child holds subjects, and each subject's
 * child holds question types; every level carries string ids and names.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * Description: 题库筛选（考试-科目-题型）
 */
public class FilterBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no filter_list, as nothing initialises it.
         */
        private List<FilterListBean> filter_list;

        public List<FilterListBean> getFilter_list() {
            return filter_list;
        }

        public static class FilterListBean {
            private String sub_exam_id;
            private String sub_exam_name;
            /**
             * The second level is ChildBeanX, not ChildBean; the plain name is taken by the third
             * level.
             */
            private List<ChildBeanX> child;

            public String getSub_exam_id() {
                return sub_exam_id;
            }

            public String getSub_exam_name() {
                return sub_exam_name;
            }

            public List<ChildBeanX> getChild() {
                return child;
            }

            public static class ChildBeanX {
                private String subject_id;
                private String subject_name;
                /**
                 * Third level: the leaves, with only an id and a name and no further children.
                 */
                private List<ChildBean> child;

                public String getSubject_id() {
                    return subject_id;
                }

                public String getSubject_name() {
                    return subject_name;
                }

                public List<ChildBean> getChild() {
                    return child;
                }

                public static class ChildBean {
                    /**
                     * The leaf id is named just id, unlike the prefixed ids of the upper levels.
                     */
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
}
