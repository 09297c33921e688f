/*
 * Wraps a list of LearnHistoryEntity rows one level below data, so callers read
 * getData().getData() and check both levels.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * Description: 学习记录列表
 */
public class LearnHistoryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LearnHistoryEntity> data;

        public List<LearnHistoryEntity> getData() {
            return data;
        }
    }
}
