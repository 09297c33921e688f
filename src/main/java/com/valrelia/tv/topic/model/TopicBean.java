/*
 * Gson-read reply for a question list: the questions and the record id both sit under data.
 */
package com.valrelia.tv.topic.model;

import java.util.List;

/**
 * 试题列表的返回；recordsId 为本次答题记录，提交时带回
 */
public class TopicBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ChapterHomeworkResult> list;
        /**
         * A text id that is null when the reply lacks it.
         */
        private String recordsId;

        public List<ChapterHomeworkResult> getList() {
            return list;
        }

        public String getRecordsId() {
            return recordsId;
        }
    }
}
