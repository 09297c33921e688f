/*
 * One book as listed in BookEntity's reply: a string id, name, sales volume, best price and image.
 * It has no setters, so it is read-only once built.
 */
package com.valrelia.tv.entity;

/**
 * Description: 图书
 */
public class BookBean {

    private String id;
    private String book_name;
    private String sales_volumn;
    private String best_price;
    private String img;

    public String getId() {
        return id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getSales_volumn() {
        return sales_volumn;
    }

    public String getBest_price() {
        return best_price;
    }

    public String getImg() {
        return img;
    }
}
