/*
 * Gson-read reply whose products sit at data.data, each read as a TopicQuestionBean.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 题库产品列表 /api/product/index
 */
public class TopicBankBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TopicQuestionBean> data;

        public List<TopicQuestionBean> getData() {
            return data;
        }
    }
}
