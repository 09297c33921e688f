/*
 * Implements PlayUtils with empty show and reset bodies and holds an OnSeekListener for seek
 * progress, start and end events.
 */
package com.valrelia.tv.utlis;

public class CtrlUtils implements PlayUtils{

    private OnSeekListener mOnSeekListener;

    @Override
    public void show() {

    }

    @Override
    public void reset() {

    }

    public void setOnSeekListener(OnSeekListener mOnSeekListener) {
        this.mOnSeekListener = mOnSeekListener;
    }

    public interface OnSeekListener {
        void onProgressChanged(int progress);
        void onSeekStart(int progress);
        void onSeekEnd(int progress);
    }
}
