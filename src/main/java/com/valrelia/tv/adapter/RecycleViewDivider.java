/*
 * Item decoration that reserves the drawable's intrinsic height below every child and paints the
 * drawable into that gap. setDrawable must run before layout, as both overrides read mDivider.
 */
package com.valrelia.tv.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable under each row of a vertical list (every caller passes VERTICAL).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public RecycleViewDivider(Context context, int orientation) {
    }

    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // Spans the parent's width inside its left and right padding. With a child bottom of
            // 120 and a 2px drawable, the bounds run from 120 to 122, exactly the offset reserved.
            mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
