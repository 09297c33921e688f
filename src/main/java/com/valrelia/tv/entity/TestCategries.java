/*
 * Holds a title and an Integer image value. They start as an empty title and 0, so the getters
 * return non-null values until null is set.
 */
package com.valrelia.tv.entity;

public class TestCategries {

    private String mTitle = "";
    private Integer mImageView = 0;

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setImageView(Integer imageView) {
        this.mImageView = imageView;
    }

    public String getTitle() {
        return mTitle;
    }

    public Integer getImageView() {
        return mImageView;
    }


}
