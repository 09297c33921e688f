/*
 * Unlike most replies here, the play credential sits at the top level with no data wrapper.
 */
package com.valrelia.tv.entity;

/**
 * 视频播放凭证 /api/Apibook/playAuth
 */
public class PlayAuthBean {
    private String playauth;

    public String getPlayauth() {
        return playauth;
    }
}
