/*
 * A ViewPager whose height follows its content instead of the parent. Callers register page views
 * with setObjectForPosition and choose the current page with resetHeight. onMeasure then measures
 * that page at its natural height, stretched down to lastOridate if needed, or takes the tallest
 * child when no view is registered. Setting scrollble to false stops touches from paging.
 */
package com.valrelia.tv.topic.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CustomViewPager extends ViewPager {

    private int height = 0;
    private int current;
    private SparseArray<View> mChildrenViews = new SparseArray<>();
    public int lastOridate;//最后一条的底部坐标
    public int topOridate;//第一条的顶部坐标
    public boolean scrollble = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //这个视图是wrap_content的viewpager
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //当前位置已缓存视图时，按该视图测量高度
        if (mChildrenViews.get(current) != null){
            View view = mChildrenViews.get(current);
            // UNSPECIFIED lets the page report its full content height instead of being limited to
            // the pager's height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
            //高度不足以覆盖到最后一条的底部时补齐
            if (lastOridate > height+topOridate){
                // Stretches the pager so that topOridate plus height reaches lastOridate. With top
                // 100, last 900 and a measured 600, 900 > 700, so height becomes 800.
                height+=(lastOridate-height-topOridate);
            }
        }else {
            //未缓存视图时取所有子视图中的最大高度
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = view.getMeasuredHeight();
                // height is not reset before this loop, so the result never drops below the value
                // from an earlier measure pass.
                if (h > height) height = h;
            }
        }
        //重新设置重定义之后的宽高
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void resetHeight(int current) {
        this.current = current;
        // Only a registered position changes the layout params, and the height applied is the one
        // left by the previous measure pass.
        if (mChildrenViews.get(current) != null){
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            setLayoutParams(layoutParams);
        }
    }

    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollble){
            // Returning true consumes the touch without passing it to ViewPager, so swiping does
            // not change the page.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
