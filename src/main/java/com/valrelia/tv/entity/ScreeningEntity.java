/*
 * Holds filter options as a top-level list with no wrapper. Each DataBean has an id, a name and
 * one ChildBean (a single object, not a list) holding its SubjectsBean subjects and extra pairs.
 */
package com.valrelia.tv.entity;

import com.valrelia.tv.dao.entity.SubjectsBean;

import java.util.List;

/**
 * 筛选项 /api/apiLibrary/subjectOptsByExam：考试、科目、类型
 */
public class ScreeningEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private ChildBean child;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ChildBean getChild() {
            return child;
        }

        public static class ChildBean {
            private List<SubjectsBean> subjects;
            private List<ExtraBean> extra;

            public List<SubjectsBean> getSubjects() {
                return subjects;
            }

            public List<ExtraBean> getExtra() {
                return extra;
            }

            /**
             * val and name are separate Strings, so the value a caller sends and the label it
             * shows can differ.
             */
            public static class ExtraBean {
                private String val;
                private String name;

                public String getVal() {
                    return val;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
