/*
 * Holder for one practice or exam record, with a getter and setter for each field. Every value,
 * counts and score included, is stored as a string and returned unchanged, so any arithmetic or
 * date handling has to parse it first.
 */
package com.valrelia.tv.entity;

public class RecordEntity {

    private String records_type;
    private String records_id;
    private String name;
    private String status;
    /**
     * The three item counts are independent strings and none is derived from another. A record set
     * to 10, 8 and 3 keeps exactly those values even if they do not agree.
     */
    private String item_num;
    private String use_item_num;
    private String error_item_num;
    /**
     * The score and the two time fields are not parsed or validated, so an empty or non-numeric
     * string is stored and returned as it is.
     */
    private String score;
    private String create_time;
    private String use_time;
    private String paper_id;


    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRecords_type() {
        return records_type;
    }

    public void setRecords_type(String records_type) {
        this.records_type = records_type;
    }

    public String getRecords_id() {
        return records_id;
    }

    public void setRecords_id(String records_id) {
        this.records_id = records_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getItem_num() {
        return item_num;
    }

    public void setItem_num(String item_num) {
        this.item_num = item_num;
    }

    public String getUse_item_num() {
        return use_item_num;
    }

    public void setUse_item_num(String use_item_num) {
        this.use_item_num = use_item_num;
    }

    public String getError_item_num() {
        return error_item_num;
    }

    public void setError_item_num(String error_item_num) {
        this.error_item_num = error_item_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
