/*
 * Carries three option lists for a knowledge-point filter: item types, question counts and types.
 * Item types and types share the same id and name shape but are separate classes, so a change to
 * one leaves the other untouched.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * Description: 知识点筛选（题型-题量-类型）
 */
public class KnowFilterBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemTypeListBean> item_type_list;
        /**
         * Counts arrive as Integer values, unlike the String ids in the other two lists. An
         * element may be null, and unboxing a null to int would throw.
         */
        private List<Integer> num_list;
        private List<TypeListBean> type_list;

        public List<ItemTypeListBean> getItem_type_list() {
            return item_type_list;
        }

        public List<Integer> getNum_list() {
            return num_list;
        }

        public List<TypeListBean> getType_list() {
            return type_list;
        }

        public static class ItemTypeListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class TypeListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
