// Stand-in for the Aliyun player SDK IPlayer: player states, display modes and listener interfaces.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface IPlayer {
    int idle = 0;
    int prepared = 1;
    int started = 2;
    int paused = 3;
    int stopped = 4;
    int completion = 5;
    int error = 6;

    /**
     * Only ROTATE_0 exists here, whereas the Aliyun SDK's RotateMode also has 90, 180 and 270
     * degree values.
     */
    enum RotateMode { ROTATE_0 }

    enum ScaleMode { SCALE_ASPECT_FIT }

    enum MirrorMode { MIRROR_MODE_NONE }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }
}
