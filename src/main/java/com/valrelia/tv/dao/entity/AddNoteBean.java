/*
 * Reply whose data holds the saved note as a NoteBean.
 */
package com.valrelia.tv.dao.entity;

/**
 * Description: 保存笔记返回
 */
public class AddNoteBean {

    private NoteBean data;

    public NoteBean getData() {
        return data;
    }
}
