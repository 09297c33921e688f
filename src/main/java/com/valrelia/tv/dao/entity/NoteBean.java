/*
 * Serializable note record, so it can travel in an Intent or Bundle between screens; all values,
 * counts and flags included, are strings.
 */
package com.valrelia.tv.dao.entity;

import java.io.Serializable;

/**
 * 试题笔记；status "2" 为审核中，is_fabulous "0" 为未点赞
 */
public class NoteBean implements Serializable {
    private String note_id;
    private String content;
    private String create_time;
    private String head_img;
    private String username;
    private String fabulous;
    private String is_fabulous;
    private String status;

    public String getNote_id() {
        return note_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getUsername() {
        return username;
    }

    public String getFabulous() {
        return fabulous;
    }

    /**
     * Only the like count and like flag are writable, so a like can be reflected on this object in
     * place; the count must be parsed to change it.
     */
    public void setFabulous(String fabulous) {
        this.fabulous = fabulous;
    }

    public String getIs_fabulous() {
        return is_fabulous;
    }

    public void setIs_fabulous(String is_fabulous) {
        this.is_fabulous = is_fabulous;
    }

    public String getStatus() {
        return status;
    }
}
