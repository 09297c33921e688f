/*
 * Pairs a product's ProductInfoBean with a page of PaperBean rows, read as
 * getData().getPaper_list().getData(). Because PaperBean equality uses only id, contains or
 * indexOf on that list match by id.
 */
package com.valrelia.tv.entity;

import com.valrelia.tv.dao.entity.ProductInfoBean;

import java.util.List;

/**
 * 题库产品的试卷列表 /api/paper/index
 */
public class ProductPaperBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ProductInfoBean product_info;
        private PaperListBean paper_list;

        public ProductInfoBean getProduct_info() {
            return product_info;
        }

        public PaperListBean getPaper_list() {
            return paper_list;
        }

        public static class PaperListBean {
            private List<PaperBean> data;

            public List<PaperBean> getData() {
                return data;
            }
        }
    }
}
