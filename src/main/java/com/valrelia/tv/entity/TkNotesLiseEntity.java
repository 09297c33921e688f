/*
 * Gson-read reply nested as data.data, a list of titled entries that each carry their own notes.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 题库笔记列表 /api/Note/tikunote，每题带它的笔记
 */
public class TkNotesLiseEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String title;
            private List<NoteBean> note;

            public String getTitle() {
                return title;
            }

            public List<NoteBean> getNote() {
                return note;
            }

            /**
             * A nested type of its own, separate from the dao NoteBean used by the question-notes
             * reply; only id, content and create_time are read, all as text.
             */
            public static class NoteBean {
                private String id;
                private String content;
                private String create_time;

                public String getId() {
                    return id;
                }

                public String getContent() {
                    return content;
                }

                public String getCreate_time() {
                    return create_time;
                }
            }
        }
    }
}
