/*
 * Holds an int status code and, one level down, a list of GeneralPackageEntity rows read as
 * getData().getData().
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 课程套餐列表 /api/package
 */
public class NetworkGeneralMoreEntity {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GeneralPackageEntity> data;

        public List<GeneralPackageEntity> getData() {
            return data;
        }
    }
}
