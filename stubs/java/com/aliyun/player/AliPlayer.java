// Stand-in for the Aliyun player SDK AliPlayer: renders nothing; keeps play state and a position
// that advances with time, and reports them to the listeners on the main looper.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.VidAuth;

public class AliPlayer implements IPlayer {
    /** There is no media to read a length from: every source lasts this long (ms). */
    private static final int DURATION = 10 * 60 * 1000;
    private static final int TICK = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PlayerConfig mConfig = new PlayerConfig();
    private VidAuth mSource;
    private boolean mAutoPlay;
    private float mSpeed = 1;
    private MediaInfo mMediaInfo;
    private int mState = idle;
    private boolean mRendered;
    private long mPosition;

    private OnPreparedListener mOnPrepared;
    private OnRenderingStartListener mOnRenderingStart;
    private OnErrorListener mOnError;
    private OnCompletionListener mOnCompletion;
    private OnSeekCompleteListener mOnSeekComplete;
    private OnLoadingStatusListener mOnLoadingStatus;
    private OnStateChangedListener mOnStateChanged;
    private OnInfoListener mOnInfo;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mPosition = Math.min(DURATION, mPosition + (long) (TICK * mSpeed));
            info(mPosition);
            if (mPosition < DURATION) {
                mHandler.postDelayed(this, TICK);
                return;
            }
            mState = completion;
            notifyState(completion);
            if (mOnCompletion != null) {
                mOnCompletion.onCompletion();
            }
        }
    };

    AliPlayer() {
    }

    /**
     * Rotation, scale and mirror settings are dropped in this stub, whereas the Aliyun player
     * applies them to the picture it renders.
     */
    public void setRotateMode(RotateMode mode) {
    }

    public void setScaleMode(ScaleMode mode) {
    }

    public void setMirrorMode(MirrorMode mode) {
    }

    /**
     * The holder is ignored here, so nothing is drawn, whereas the Aliyun player renders its video
     * onto the given surface.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void redraw() {
    }

    public PlayerConfig getConfig() {
        return mConfig;
    }

    public void setConfig(PlayerConfig config) {
        mConfig = config;
    }

    public void setDataSource(VidAuth source) {
        mSource = source;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public void prepare() {
        mHandler.removeCallbacks(mTick);
        mMediaInfo = null;
        mPosition = 0;
        mRendered = false;
        // Playability is judged here only by a non-empty vid and play auth, with no request made;
        // the Aliyun player looks the source up with its service.
        final boolean playable = mSource != null && !TextUtils.isEmpty(mSource.getVid()) && !TextUtils.isEmpty(mSource.getPlayAuth());
        mState = idle;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mState = playable ? prepared : error;
                if (!playable) {
                    notifyState(error);
                    if (mOnError != null) {
                        mOnError.onError(new ErrorInfo("播放凭证无效，无法播放"));
                    }
                    return;
                }
                if (mOnLoadingStatus != null) {
                    mOnLoadingStatus.onLoadingBegin();
                }
                mMediaInfo = new MediaInfo(DURATION);
                notifyState(prepared);
                if (mOnPrepared != null) {
                    mOnPrepared.onPrepared();
                }
                if (mAutoPlay) {
                    start();
                }
            }
        });
    }

    public void reload() {
        prepare();
    }

    public void start() {
        if (mState != prepared && mState != paused && mState != completion) {
            return;
        }
        setState(started);
        if (!mRendered) {
            mRendered = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnLoadingStatus != null) {
                        mOnLoadingStatus.onLoadingEnd();
                    }
                    if (mOnRenderingStart != null) {
                        mOnRenderingStart.onRenderingStart();
                    }
                }
            });
        }
        mHandler.postDelayed(mTick, TICK);
    }

    public void pause() {
        if (mState == started || mState == prepared) {
            mHandler.removeCallbacks(mTick);
            setState(paused);
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
        setState(stopped);
    }

    /** Frees the player: nothing still pending is reported. */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mState = idle;
    }

    public void seekTo(long position) {
        if (mMediaInfo == null) {
            return;
        }
        mPosition = Math.max(0, Math.min(DURATION, position));
        final long reported = mPosition;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekComplete != null) {
                    mOnSeekComplete.onSeekComplete();
                }
                info(reported);
            }
        });
    }

    private void setState(final int state) {
        mState = state;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyState(state);
            }
        });
    }

    private void notifyState(int state) {
        if (mOnStateChanged != null) {
            mOnStateChanged.onStateChanged(state);
        }
    }

    private void info(long position) {
        if (mOnInfo != null) {
            mOnInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPrepared = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        mOnRenderingStart = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnError = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletion = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        mOnSeekComplete = l;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        mOnLoadingStatus = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        mOnStateChanged = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        mOnInfo = l;
    }
}
