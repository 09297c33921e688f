/*
 * Course-package record with just a name and an image, both strings, and no setters.
 */
package com.valrelia.tv.entity;

/**
 * Description: 课程包
 */
public class GeneralPackageEntity {

    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
