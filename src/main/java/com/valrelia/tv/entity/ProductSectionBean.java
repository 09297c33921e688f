/*
 * Holds a question-bank product's info and its knowledge-point tree. Each KnowListBean is a
 * top-level node with counts, status, a try flag, a level and a list of ChildrenBean entries.
 * ChildrenBean has no child list, so the model holds at most two levels, and deeper nesting has
 * nowhere to go.
 */
package com.valrelia.tv.entity;

import com.valrelia.tv.dao.entity.ProductInfoBean;

import java.util.List;

/**
 * 题库产品的知识点（章节）列表 /api/know/index；records 为 0 时没有做题记录
 */
public class ProductSectionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ProductInfoBean product_info;
        private List<KnowListBean> know_list;

        public ProductInfoBean getProduct_info() {
            return product_info;
        }

        public List<KnowListBean> getKnow_list() {
            return know_list;
        }

        /**
         * Counts, status, records and level are int, so an unset one reads 0 and cannot be told
         * apart from a real zero; id and is_try stay Strings.
         */
        public static class KnowListBean {
            private String id;
            private String title;
            private int use_item_num;
            private int item_num;
            private int error_item_num;
            private int status;
            private int records;
            /**
             * is_try is a String while the counts beside it are int, so test it with equals rather
             * than ==.
             */
            private String is_try;
            private int level;
            private List<ChildrenBean> children;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getUse_item_num() {
                return use_item_num;
            }

            public int getItem_num() {
                return item_num;
            }

            public int getError_item_num() {
                return error_item_num;
            }

            public int getStatus() {
                return status;
            }

            public int getRecords() {
                return records;
            }

            public String getIs_try() {
                return is_try;
            }

            public int getLevel() {
                return level;
            }

            /**
             * The child list can be null or empty, so check both before iterating.
             */
            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * Has the same fields as KnowListBean minus level and children, but is a separate
             * class, so a field added to one is not present on the other.
             */
            public static class ChildrenBean {
                private String id;
                private String title;
                private int use_item_num;
                private int item_num;
                private int error_item_num;
                private int status;
                /**
                 * Because records is an int, 0 covers both a real count of zero and an unset
                 * value.
                 */
                private int records;
                private String is_try;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public int getUse_item_num() {
                    return use_item_num;
                }

                public int getItem_num() {
                    return item_num;
                }

                public int getError_item_num() {
                    return error_item_num;
                }

                public int getStatus() {
                    return status;
                }

                public int getRecords() {
                    return records;
                }

                public String getIs_try() {
                    return is_try;
                }
            }
        }
    }
}
