/*
 * A ScrollView that takes a vertical drag away from its children once the finger has moved farther
 * than the system touch slop, and that limits its own height to half the screen height. The Y
 * position of the down event is kept in touch and compared on each move. Every constructor reads
 * slop once, before any touch can arrive.
 */
package com.valrelia.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ScrollView;

public class AuditionScrollView extends ScrollView {
    /**
     * Scaled touch slop in pixels; a move must go beyond it to be intercepted.
     */
    private int slop;
    private int touch;
    private Context mContext;

    public AuditionScrollView(Context context) {
        super(context);
        this.mContext = context;
        setSlop(context);
    }

    public AuditionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setSlop(context);
    }

    public AuditionScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        setSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remembers where the gesture started; only vertical distance is checked later, so
                // horizontal drags still go to the children.
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getRawY();
                // Returning true takes the rest of the gesture from the child, e.g. slop 24 and a
                // drag of 30 px are intercepted while a drag of 20 px is not.
                if (Math.abs(y - touch) > slop)
                    return true;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void setSlop(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        slop = vc.getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Replaces the parent's height spec entirely: on a display 1920 px tall this gives
            // AT_MOST 960, so the view wraps its content up to half the screen.
            int screenHeight = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
