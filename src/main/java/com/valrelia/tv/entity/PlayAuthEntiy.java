/*
 * Serializable pair of a video id and its play authorization string; the setters write the
 * capitalised fields directly.
 */
package com.valrelia.tv.entity;

import java.io.Serializable;

public class PlayAuthEntiy implements Serializable {

    private String PlayAuth;
    private String Vid;

    public String getVid() {
        return Vid;
    }

    public void setVid(String vid) {
        Vid = vid;
    }

    public String getPlayAuth() {
        return PlayAuth;
    }

    public void setPlayAuth(String playAuth) {
        PlayAuth = playAuth;
    }
}
