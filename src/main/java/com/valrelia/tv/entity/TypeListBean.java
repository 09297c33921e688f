/*
 * Gson-read type choice; unlike the subject choice, its id is an int.
 */
package com.valrelia.tv.entity;

/**
 * 筛选用的类型
 */
public class TypeListBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
