/*
 * Gson-read product with its subjects; the price and the counts arrive as text and must be parsed
 * before any arithmetic.
 */
package com.valrelia.tv.entity;

import com.valrelia.tv.dao.entity.SubjectsBean;

import java.util.List;

/**
 * 一个题库产品及其科目
 */
public class TopicQuestionBean {
    private String id;
    private String name;
    private String good_price;
    private String itemtotal;
    private String fake_sale_num;
    /**
     * The subjects reuse the dao SubjectsBean type; this is null when the key is missing.
     */
    private List<SubjectsBean> subjects;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGood_price() {
        return good_price;
    }

    public String getItemtotal() {
        return itemtotal;
    }

    public String getFake_sale_num() {
        return fake_sale_num;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }
}
