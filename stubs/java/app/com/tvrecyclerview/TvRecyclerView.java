// Stand-in for TvRecyclerView (app.com.tvrecyclerview): a RecyclerView whose items take focus and
// report clicks and focus changes to an OnItemStateListener.
package app.com.tvrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class TvRecyclerView extends RecyclerView {
    private OnItemStateListener mOnItemStateListener;

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemStateListener(OnItemStateListener listener) {
        mOnItemStateListener = listener;
    }

    /** Room kept around the items for the focused one's frame. */
    public void setSelectPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
        setClipToPadding(false);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        child.setFocusable(true);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemStateListener != null) {
                    mOnItemStateListener.onItemViewClick(v, getChildAdapterPosition(v));
                }
            }
        });
        child.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mOnItemStateListener != null) {
                    mOnItemStateListener.onItemViewFocusChanged(hasFocus, v, getChildAdapterPosition(v));
                }
            }
        });
    }

    public interface OnItemStateListener {
        void onItemViewClick(View view, int position);

        void onItemViewFocusChanged(boolean gainFocus, View itemView, int position);
    }
}
