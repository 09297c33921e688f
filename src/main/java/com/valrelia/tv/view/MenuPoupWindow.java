/*
 * A popup menu with two text items, tv_fk and tv_bj, that share one click listener from the caller
 * and is shown below an anchor view. Building it already dims the host window to alpha 0.8, and a
 * dismiss listener sets alpha back to 1.0, so the context passed in must be an Activity. Width and
 * height come from the caller, and focus and outside touches are enabled so that tapping elsewhere
 * closes it.
 */
package com.valrelia.tv.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrelia.tv.R;

public class MenuPoupWindow extends PopupWindow {

    protected final int LIST_PADDING = 10;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int mScreenWidth;
    private int mScreenHeight;
    private int popupGravity = 0;
    private TextView fk;
    private TextView bj;
    private View menuview;
    private Context mContext;


    public MenuPoupWindow(Context context, int width, int height, View.OnClickListener onClickListener) {
        this.mContext = context;
        // 设置可获取焦点、可触摸
        setFocusable(true);
        setTouchable(true);
        // 设置非PopupWindow区域可触摸
        setOutsideTouchable(true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        setWidth(width);
        setHeight(height);
        // A non-null background lets outside touches close the popup on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        darkenBackground(0.8f);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.menu_poupwindow, null));
        this.setAnimationStyle(R.style.AnimHead);
        initUI(onClickListener);
    }

    private void initUI(View.OnClickListener onClickListener) {
        fk = (TextView) getContentView().findViewById(R.id.tv_fk);
        bj = (TextView) getContentView().findViewById(R.id.tv_bj);
        // Both items share one listener, so it must tell them apart by view id.
        fk.setOnClickListener(onClickListener);
        bj.setOnClickListener(onClickListener);
        // 当popWindow消失时将背景设置为正常状态
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1.0f);
            }
        });
    }

    /**
     * Changes the alpha of the whole Activity window, e.g. 0.8 draws it at 80 percent opacity; the
     * cast fails for a context that is not an Activity.
     */
    private void darkenBackground(Float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 在指定View下方显示PopWindow
     */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
