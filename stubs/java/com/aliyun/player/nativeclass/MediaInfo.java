// Stand-in for the Aliyun player SDK MediaInfo.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private final int duration;

    public MediaInfo(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
