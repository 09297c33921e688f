/*
 * One subject name with its papers, each paper holding only a name; unlike the reply beans it has
 * setters, so it can also be built in code.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 题库目录：一个科目及其试卷
 */
public class TestModel {
    private String subname;
    /**
     * Null until it is set or filled from JSON.
     */
    private List<PapersBean> papers;

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public List<PapersBean> getPapers() {
        return papers;
    }

    public void setPapers(List<PapersBean> papers) {
        this.papers = papers;
    }

    public static class PapersBean {
        private String item_name;

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }
    }
}
