/*
 * One package entry with its name, image, expiry date string and the SubjectBean entries it
 * contains; MyCourseBean lists these.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * Description: 课程套餐
 */
public class GpPackageBean {

    private String name;
    private String img;
    private String deadline;//yyyy-MM-dd
    private List<SubjectBean> classes;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDeadline() {
        return deadline;
    }

    public List<SubjectBean> getClasses() {
        return classes;
    }
}
