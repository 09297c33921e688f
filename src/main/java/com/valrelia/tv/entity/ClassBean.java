/*
 * Serializable class record with a string id, name and image; CoursePlayBean holds a list of them.
 */
package com.valrelia.tv.entity;

import java.io.Serializable;

/**
 * Description: 班级
 */
public class ClassBean implements Serializable {

    private String id;
    private String name;
    private String img;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
