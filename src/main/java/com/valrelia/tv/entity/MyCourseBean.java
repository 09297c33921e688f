/*
 * Returns three independent lists of a user's holdings: GpPackageBean packages, SinglePackageBean
 * entries and ClassBean entries. Any of them can be null when unset, so each needs its own check.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 我的课程 /api/user/myCourse：套餐、单科、班级
 */
public class MyCourseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GpPackageBean> gpPackage;
        private List<SinglePackageBean> singlePackage;
        private List<ClassBean> classes;

        public List<GpPackageBean> getGpPackage() {
            return gpPackage;
        }

        public List<SinglePackageBean> getSinglePackage() {
            return singlePackage;
        }

        public List<ClassBean> getClasses() {
            return classes;
        }
    }
}
