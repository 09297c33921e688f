/*
 * Serializable holder for one product's fields, with a getter and setter for each field. It does
 * no checking or conversion of its own.
 */
package com.valrelia.tv.dao.entity;

import java.io.Serializable;

public class ProductInfoBean implements Serializable {

    private int type;
    private int subject_id;
    private String name;
    /**
     * The count, price and end time are kept as strings exactly as set, so any numeric or date use
     * has to parse them first.
     */
    private String itemtotal;
    private String good_price;
    private String end_time;
    /**
     * An integer flag returned unchanged by getIs_buy; its meaning is set by the code that fills
     * it.
     */
    private int is_buy;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemtotal() {
        return itemtotal;
    }

    public void setItemtotal(String itemtotal) {
        this.itemtotal = itemtotal;
    }

    public String getGood_price() {
        return good_price;
    }

    public void setGood_price(String good_price) {
        this.good_price = good_price;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }
}
