/*
 * Avatar-change reply; the image address comes back as a string at getData().getImg().
 */
package com.valrelia.tv.entity;

/**
 * Description: 修改头像返回
 */
public class AvatarEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
