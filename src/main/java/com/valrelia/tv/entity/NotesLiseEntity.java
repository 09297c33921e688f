/*
 * Wraps a page of note rows two levels down, read as getData().getData(). Each row has an id,
 * title, content and creation time.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 课程笔记列表 /api/note
 */
public class NotesLiseEntity {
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
            private String id;
            private String title;
            private String content;
            /**
             * Kept as the received text, so parse it before sorting notes by time.
             */
            private String create_time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
