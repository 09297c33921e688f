/*
 * Wraps LibraryBean rows one level below data; callers read getData().getData() and check both
 * levels for null.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * Description: 文库列表
 */
public class LibraryEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LibraryBean> data;

        public List<LibraryBean> getData() {
            return data;
        }
    }
}
