/*
 * Holds a page of coin ledger rows. The outer object wraps a DataBeanX, which wraps the row list,
 * so callers read getData().getData() and must check each level for null.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * Description: 学习币明细
 */
public class GoldDetailEntity {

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
         * One ledger row. amount stays a String, so any sum or sign handling needs parsing first.
         */
        public static class DataBean {
            private String typeName;
            private String flowName;//收入/支出
            private String create_time;
            private String amount;

            public String getTypeName() {
                return typeName;
            }

            public String getFlowName() {
                return flowName;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
