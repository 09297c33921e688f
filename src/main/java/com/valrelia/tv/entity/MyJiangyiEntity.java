/*
 * Wraps a page of handout rows under DataBeanX, read as getData().getData(). Each row has an id,
 * name, size and file path.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 班级讲义 /api/class/jiangyi，file_url 为相对路径
 */
public class MyJiangyiEntity {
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
            private String name;
            private String file_size;
            /**
             * Because the path is relative, it has to be joined to a base address before use;
             * nothing in this class does that.
             */
            private String file_url;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getFile_size() {
                return file_size;
            }

            public String getFile_url() {
                return file_url;
            }
        }
    }
}
