/*
 * Abstract screen base: onCreate registers the activity with ActivityMgr, sets the layout, stores
 * mContext and only then calls initView, and onDestroy unregisters it. The back callbacks of all
 * three bars finish the screen. Two helpers stop a SmartRefreshLayout's indicators and switch
 * between an error view and the content, remembering whether any load has succeeded.
 */
package com.valrelia.tv.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrelia.tv.utlis.ActivityMgr;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.LeaingBar;
import com.valrelia.tv.view.LoginBar;
import com.valrelia.tv.view.NavigationBar;

/**
 * Base of the screens: sets the layout from getContentView(), then calls initView(). Every screen
 * is tracked by ActivityMgr, and the bars' back button finishes it.
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationBar.OnBackListen,
        LoginBar.OnBackListen, LeaingBar.OnBackListen {

    /**
     * Set to this before initView runs, so subclasses may use it there.
     */
    protected Context mContext;
    /**
     * 判断是第几次进入
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMgr.getInstance().add(this);
        // The layout is set before initView, so views can be looked up inside it.
        setContentView(getContentView());
        mContext = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so ActivityMgr stops tracking the screen.
        ActivityMgr.getInstance().remove(this);
        super.onDestroy();
    }

    protected abstract int getContentView();

    protected abstract void initView();

    @Override
    public void back() {
        finish();
    }

    /**
     * Paints the window background with the given colour resource.
     */
    public void replace(int colorRes) {
        getWindow().getDecorView().setBackgroundResource(colorRes);
    }

    /**
     * 判断报错或者正常返回，用作界面的显示
     * 第一次进入的界面，显示正确或者报错。
     * 之后都是正常的显示
     */
    public void onErrorVisibility(SmartRefreshLayout srlFresh, AbnormalView m_avNodata, View m_content) {
        srlFresh.finishRefresh();
        srlFresh.finishLoadMore();
        // Once any load has succeeded, the content stays visible on failure. A first failure shows
        // the error view, a success shows the content, and a later failed refresh keeps the
        // content.
        if (isFirst) {
            m_avNodata.setVisibility(View.GONE);
            m_content.setVisibility(View.VISIBLE);
        } else {
            m_avNodata.setVisibility(View.VISIBLE);
            m_content.setVisibility(View.GONE);
        }
    }

    /**
     * 成功的回调
     */
    public void onSuccessVisibility(SmartRefreshLayout srlFresh, AbnormalView m_avNullData, View m_content) {
        srlFresh.finishRefresh();
        srlFresh.finishLoadMore();
        m_avNullData.setVisibility(View.GONE);
        m_content.setVisibility(View.VISIBLE);
        isFirst = true;
    }
}
