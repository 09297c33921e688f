/*
 * Wrong-answer summary reply: DataBean pairs filter_info, three string ids for subject, sub-exam
 * and type, with a list of counted rows per question type.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * Description: 错题记录
 */
public class ErrorBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private FilterInfoBean filter_info;
        private List<ListBean> list;

        public FilterInfoBean getFilter_info() {
            return filter_info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class FilterInfoBean {
            private String subject_id;
            private String sub_exam_id;
            /**
             * sub_exam_id and subject_id share their names with fields of FilterBean's first two
             * levels.
             */
            private String type_id;

            public String getSubject_id() {
                return subject_id;
            }

            public String getSub_exam_id() {
                return sub_exam_id;
            }

            public String getType_id() {
                return type_id;
            }
        }

        public static class ListBean {
            private String type_name;
            /**
             * count is a string, so totals need parsing; item_type is kept beside the readable
             * type_name.
             */
            private String count;
            private String item_type;

            public String getType_name() {
                return type_name;
            }

            public String getCount() {
                return count;
            }

            public String getItem_type() {
                return item_type;
            }
        }
    }
}
