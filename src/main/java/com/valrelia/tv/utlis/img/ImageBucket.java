/*
 * Public-field holder for a bucket name, an ImageBean list and a count starting at 0.
 */
package com.valrelia.tv.utlis.img;

import java.util.List;

/**
 * 封装一个相册下的所有图片信息集合
 *
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageBean> imageList;
}
