/*
 * Carries one like count, as a String under a data wrapper.
 */
package com.valrelia.tv.entity;

/**
 * 试卷评论点赞 /api/paper/addFabulous
 */
public class OnSuccessLike {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String fabulous_count;

        public String getFabulous_count() {
            return fabulous_count;
        }
    }
}
