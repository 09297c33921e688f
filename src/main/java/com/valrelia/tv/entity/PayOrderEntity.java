/*
 * Wraps paid-order rows two levels down, read as getData().getData(). NoPayOrderEntity uses the
 * same row class, so this one shape serves both order lists and a change here reaches both.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 已支付订单 /api/order/myOrder，type 为 course/question/book
 */
public class PayOrderEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Branch on type with equals against the string values, never with ==; an unset type
             * is null and matches none of them.
             */
            private String type;
            private String type_name;
            private String img;
            private String name;
            private String validity;
            private String price;
            /**
             * Each field stays null when unset, so code showing a row must null-check fields such
             * as book_author before using them.
             */
            private String book_author;
            private String sn;

            public String getType() {
                return type;
            }

            public String getType_name() {
                return type_name;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getValidity() {
                return validity;
            }

            public String getPrice() {
                return price;
            }

            public String getBook_author() {
                return book_author;
            }

            public String getSn() {
                return sn;
            }
        }
    }
}
