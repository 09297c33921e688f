package com.valrelia.tv.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;

import com.valrelia.tv.R;

/**
 * Draws the TV focus border (xxgw24) over the selected row of the lists it is attached to.
 */
public class MetroViewBorderImpl<X extends AbsListView> {

    private final Context mContext;

    public MetroViewBorderImpl(Context context) {
        mContext = context;
    }

    public void attachTo(X view) {
        view.setSelector(ContextCompat.getDrawable(mContext, R.drawable.xxgw24));
        view.setDrawSelectorOnTop(true);
    }
}
