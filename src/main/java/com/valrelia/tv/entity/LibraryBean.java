/*
 * One library document with name, counts, size, format, purchase flag, price and url, all as
 * Strings. It implements Serializable and every field is a String, so an instance can be written
 * whole with Java serialization, for example into an Android Intent extra.
 */
package com.valrelia.tv.entity;

import java.io.Serializable;

/**
 * Description: 文库文档
 */
public class LibraryBean implements Serializable {

    private String id;
    private String doc_name;
    private String download;//下载次数
    private String size;
    private String format;
    private String create_time;
    /**
     * Compared as a String here, unlike the int is_buy in QuestionBean.ChildBean.
     */
    private String is_buy;//0=未购买
    private String best_price;
    private String url;

    public String getId() {
        return id;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public String getDownload() {
        return download;
    }

    public String getSize() {
        return size;
    }

    public String getFormat() {
        return format;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public String getBest_price() {
        return best_price;
    }

    public String getUrl() {
        return url;
    }
}
