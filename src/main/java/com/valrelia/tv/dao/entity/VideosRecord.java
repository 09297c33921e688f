package com.valrelia.tv.dao.entity;

/**
 * Description: 视频播放类
 */
public class VideosRecord {
}
