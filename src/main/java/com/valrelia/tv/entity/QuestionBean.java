/*
 * Holds question banks grouped by category. The top-level data is a list with no wrapper: each
 * QuestionDataBean names a group and lists its ChildBean banks, and each bank lists its
 * SubjectsBean entries.
 */
package com.valrelia.tv.entity;

import com.valrelia.tv.dao.entity.SubjectsBean;

import java.util.List;

/**
 * 我的题库 /api/Items/tikulist，按分类分组
 */
public class QuestionBean {
    private List<QuestionDataBean> data;

    public List<QuestionDataBean> getData() {
        return data;
    }

    public static class QuestionDataBean {
        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String id;
            private String name;
            /**
             * This is an int, so test it against a number; LibraryBean keeps is_buy as a String,
             * so the same check cannot be copied between the two classes.
             */
            private int is_buy;
            private String buy_tip;
            /**
             * itemtotal and end_time are Strings, so parse them before comparing.
             */
            private String itemtotal;
            private String end_time;
            private List<SubjectsBean> subjects;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public String getBuy_tip() {
                return buy_tip;
            }

            public String getItemtotal() {
                return itemtotal;
            }

            public String getEnd_time() {
                return end_time;
            }

            public List<SubjectsBean> getSubjects() {
                return subjects;
            }
        }
    }
}
