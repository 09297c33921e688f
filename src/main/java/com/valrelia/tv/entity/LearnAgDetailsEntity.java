/*
 * Holds one agreement's title and body text under a single data wrapper; both are plain Strings,
 * and either stays null when unset.
 */
package com.valrelia.tv.entity;

/**
 * Description: 学习协议详情
 */
public class LearnAgDetailsEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String agreement_title;
        private String content;//HTML

        public String getAgreement_title() {
            return agreement_title;
        }

        public String getContent() {
            return content;
        }
    }
}
