/*
 * Wraps a page of paper comments two levels down, read as getData().getData(). Each row holds the
 * author, avatar, time, text and like state.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 试卷评论 /api/paper/commentList
 */
public class PaperCommenTEntity {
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
            private String head_img;
            private String username;
            private String create_time;
            private String content;
            /**
             * The like count is a String. To change it, a caller must parse it, adjust it and
             * write it back through setFabulous.
             */
            private String fabulous;
            /**
             * The caller's own like flag, also a String, so compare it with equals.
             */
            private String is_fabulous;

            public String getId() {
                return id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getUsername() {
                return username;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public String getFabulous() {
                return fabulous;
            }

            /**
             * Together with setIs_fabulous, this is the only way the model lets code change a
             * comment row after it is built; all other fields keep their first values.
             */
            public void setFabulous(String fabulous) {
                this.fabulous = fabulous;
            }

            public String getIs_fabulous() {
                return is_fabulous;
            }

            public void setIs_fabulous(String is_fabulous) {
                this.is_fabulous = is_fabulous;
            }
        }
    }
}
