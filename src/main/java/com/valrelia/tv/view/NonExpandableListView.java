/*
 * An ExpandableListView that measures itself to the full height of its content instead of
 * scrolling, so that it can sit inside a ScrollView.
 */
package com.valrelia.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class NonExpandableListView extends ExpandableListView {
    public NonExpandableListView(Context context) {
        super(context);
    }

    public NonExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NonExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is a very large size that still fits the MeasureSpec size bits; with
        // AT_MOST the list measures its rows and takes their total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
