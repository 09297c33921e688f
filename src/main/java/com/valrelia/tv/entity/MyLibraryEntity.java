/*
 * Wraps the user's own library documents two levels down. Each row is a separate class from
 * LibraryBean: it lacks is_buy, best_price and url and is not Serializable, so it cannot be passed
 * where a LibraryBean is expected.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 我的文库 /api/user/myLibrary
 */
public class MyLibraryEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Every field is a String, including size and download count, so sorting or totals need
         * parsing first.
         */
        public static class DataBean {
            private String id;
            private String doc_name;
            private String create_time;
            private String size;
            private String download;
            private String format;

            public String getId() {
                return id;
            }

            public String getDoc_name() {
                return doc_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getSize() {
                return size;
            }

            public String getDownload() {
                return download;
            }

            public String getFormat() {
                return format;
            }
        }
    }
}
