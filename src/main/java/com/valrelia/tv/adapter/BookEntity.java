/*
 * Book-list reply: the BookBean items sit two levels down, at getData().getData(), and each getter
 * returns null when its field was never set.
 */
package com.valrelia.tv.adapter;

import com.valrelia.tv.entity.BookBean;

import java.util.List;

/**
 * Description: 图书列表
 */
public class BookEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BookBean> data;

        public List<BookBean> getData() {
            return data;
        }
    }
}
