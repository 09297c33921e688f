/*
 * Lists the two layout states the player view can switch between; the enum carries no other data.
 */
package com.valrelia.tv.aliplayer.utils;

public enum AliyunScreenMode {
    //竖屏
    Small,
    //全屏
    Full
}
