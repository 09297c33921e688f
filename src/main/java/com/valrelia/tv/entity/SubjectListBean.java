/*
 * Gson-read subject choice for filtering; both the id and the name stay text.
 */
package com.valrelia.tv.entity;

/**
 * 筛选用的科目
 */
public class SubjectListBean {
    private String subject_id;
    private String subject_name;

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }
}
