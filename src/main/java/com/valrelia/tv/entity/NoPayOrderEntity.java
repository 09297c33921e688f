/*
 * Reuses PayOrderEntity's row class for its list, so any field added there also shows up in these
 * unpaid-order rows.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 未支付订单 /api/order/myOrder isPaid=0，行与已支付订单同形
 */
public class NoPayOrderEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<PayOrderEntity.DataBeanX.DataBean> data;

        public List<PayOrderEntity.DataBeanX.DataBean> getData() {
            return data;
        }
    }
}
