package com.valrelia.tv.utlis.img;

/**
 * 相册中的一张图片
 */
public class ImageBean {
}
