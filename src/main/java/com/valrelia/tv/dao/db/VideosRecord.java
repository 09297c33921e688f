package com.valrelia.tv.dao.db;

/**
 * Description: 视频播放类
 */
public class VideosRecord {
}
