/*
 * Comment-list reply: the CommentsBean items sit at getData().getData(), and the middle class is
 * DataBeanX; either level is null if absent.
 */
package com.valrelia.tv.adapter;

import com.valrelia.tv.entity.CommentsBean;

import java.util.List;

/**
 * Description: 评论列表
 */
public class CommenTEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<CommentsBean> data;

        public List<CommentsBean> getData() {
            return data;
        }
    }
}
