/*
 * Serializable subject entry read by Gson: the subject's name plus the list of classes under it.
 */
package com.valrelia.tv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐下的一个科目及其班级
 */
public class SubjectBean implements Serializable {
    private String subject;
    /**
     * The JSON key is "class", which is a Java keyword, so the field carries another name.
     */
    @SerializedName("class")
    private List<ClassBean> classX;

    public String getSubject() {
        return subject;
    }

    public List<ClassBean> getClassX() {
        return classX;
    }
}
