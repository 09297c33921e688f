/*
 * Gson-read reply nested twice: the notes sit at data.data and reuse the dao NoteBean type.
 */
package com.valrelia.tv.entity;

import com.valrelia.tv.dao.entity.NoteBean;

import java.util.List;

/**
 * 试题的网友笔记 /api/Items/noteList
 */
public class TiocCommenTEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NoteBean> data;

        public List<NoteBean> getData() {
            return data;
        }
    }
}
