/*
 * Serializable subject with a string id and name, so it can be passed in an Intent or Bundle.
 */
package com.valrelia.tv.dao.entity;

import java.io.Serializable;

/**
 * 题库产品的一个科目
 */
public class SubjectsBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
