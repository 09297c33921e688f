/*
 * Linear layout manager with a switch that stops vertical scrolling.
 */
package com.valrelia.tv.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose vertical scrolling can be switched off through setScrollEnabled.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold: with the flag off, RecyclerView gets no vertical scroll, and
        // a horizontal orientation never scrolls vertically either way.
        return isScrollEnabled && super.canScrollVertically();
    }
}
