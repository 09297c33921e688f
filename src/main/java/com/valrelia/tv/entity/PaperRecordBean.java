/*
 * Wraps exam-record rows two levels down, read as getData().getData(). Each row pairs a user's
 * name and avatar with a score, time used and last time.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 试卷考试记录 /api/paper/examList
 */
public class PaperRecordBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String head_img;
            private String username;
            /**
             * Score and use_time are Strings, so ranking rows by score needs parsing: compared as
             * text, "9" sorts after "10".
             */
            private String score;
            private String use_time;
            private String last_time;

            public String getHead_img() {
                return head_img;
            }

            public String getUsername() {
                return username;
            }

            public String getScore() {
                return score;
            }

            public String getUse_time() {
                return use_time;
            }

            public String getLast_time() {
                return last_time;
            }
        }
    }
}
