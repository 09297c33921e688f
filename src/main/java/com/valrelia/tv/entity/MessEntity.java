/*
 * Wraps a page of message rows two levels down, read as getData().getData(). Each row carries an
 * id, title, content, time and a read-state String.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 消息列表 /api/message/index，status "1" 为已读
 */
public class MessEntity {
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
            private String create_time;
            /**
             * Test it with "1".equals(getStatus()) rather than the reverse, so a null status
             * counts as unread instead of throwing.
             */
            private String status;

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

            public String getStatus() {
                return status;
            }
        }
    }
}
