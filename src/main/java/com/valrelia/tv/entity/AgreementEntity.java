/*
 * Agreement-list reply: the items sit at getData().getData(), each with a string id, title, sign
 * state and sign time.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * Description: 学习协议列表
 */
public class AgreementEntity {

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
         * Innermost DataBean, distinct from the outer DataBeanX wrapper.
         */
        public static class DataBean {
            private String id;
            private String title;
            private String is_sign;//0=未签订
            /**
             * Stored as text exactly as received; no date parsing happens here.
             */
            private String sign_time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIs_sign() {
                return is_sign;
            }

            public String getSign_time() {
                return sign_time;
            }
        }
    }
}
