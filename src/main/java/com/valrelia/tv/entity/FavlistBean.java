/*
 * Favourite-question reply nested three deep: the items sit at getData().getList().getList(). Each
 * item holds an id, the question as a JSON string, and a favourite flag.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * Description: 收藏试题列表
 */
public class FavlistBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The inner list shares the name list with its holder, hence the repeated getList
             * calls.
             */
            private List<ItemBean> list;

            public List<ItemBean> getList() {
                return list;
            }

            public static class ItemBean {
                private String item_id;
                private String itemcontent;//试题JSON
                private String is_favorites;

                public String getItem_id() {
                    return item_id;
                }

                public String getItemcontent() {
                    return itemcontent;
                }

                /**
                 * The only setter, so toggling a favourite can update this item in place.
                 */
                public void setIs_favorites(String is_favorites) {
                    this.is_favorites = is_favorites;
                }

                /**
                 * ItemContent is not a field of ItemBean; it is a separate nested type whose
                 * content, subject_id and type are all strings.
                 */
                public static class ItemContent {
                    private String content;
                    private String subject_id;
                    private String type;

                    public String getContent() {
                        return content;
                    }

                    public String getSubject_id() {
                        return subject_id;
                    }

                    public String getType() {
                        return type;
                    }
                }
            }
        }
    }
}
