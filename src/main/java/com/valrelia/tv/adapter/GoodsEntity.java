/*
 * Book-detail reply: DataBean carries the book's fields and a list of its comments. All values are
 * held as strings, so prices and counts must be parsed before any arithmetic.
 */
package com.valrelia.tv.adapter;

import com.valrelia.tv.entity.CommentsBean;

import java.util.List;

/**
 * Description: 图书详情
 */
public class GoodsEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String img;
        private String book_name;
        private String best_price;
        private String stock;
        private String sales_volumn;
        private String benefit;
        /**
         * Kept as its own string, not computed from the size of the data list below.
         */
        private String comments_total;
        /**
         * Comment items reuse CommentsBean, the same type as the comment-list reply.
         */
        private List<CommentsBean> data;

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBest_price() {
            return best_price;
        }

        public String getStock() {
            return stock;
        }

        public String getSales_volumn() {
            return sales_volumn;
        }

        public String getBenefit() {
            return benefit;
        }

        public String getComments_total() {
            return comments_total;
        }

        public List<CommentsBean> getData() {
            return data;
        }
    }
}
