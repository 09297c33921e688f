/*
 * Gson-shaped holder whose only content is the list of subjects read from the "classes" key.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 单科套餐
 */
public class SinglePackageBean {
    private List<SubjectBean> classes;

    public List<SubjectBean> getClasses() {
        return classes;
    }
}
