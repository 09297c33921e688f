/*
 * Abstract fragment base: onCreateView inflates the layout into rootView and calls init. lazyLoad
 * runs at most once per created view, either right there when the fragment is already visible or
 * later from setUserVisibleHint. The visibility helpers behave like those of the activity base.
 */
package com.valrelia.tv.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrelia.tv.view.AbnormalView;

/**
 * Base of the list fragments: inflates setContentView() into rootView, calls init(), and calls
 * lazyLoad() once per view when the fragment is visible to the user.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Context mContext;
    /**
     * 判断是第几次进入
     */
    private boolean isFirst;
    private boolean isLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        // Reset on every view creation, so a recreated view loads its data again.
        isLoaded = false;
        init();
        // The hint can be set before the view exists, and setUserVisibleHint skipped loading while
        // rootView was null; this catches that case.
        if (getUserVisibleHint()) {
            load();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            load();
        }
    }

    private void load() {
        // Keeps repeated visible hints from calling lazyLoad twice; a hint of false does not reset
        // it.
        if (!isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    protected abstract int setContentView();

    protected abstract void init();

    protected abstract void lazyLoad();

    public void onErrorVisibility(SmartRefreshLayout srlFresh, AbnormalView m_avNodata, View m_content) {
        srlFresh.finishRefresh();
        srlFresh.finishLoadMore();
        // isFirst turns true on the first success. After that, a failure keeps the content shown
        // and only stops the refresh and load-more indicators.
        if (isFirst) {
            m_avNodata.setVisibility(View.GONE);
            m_content.setVisibility(View.VISIBLE);
        } else {
            m_avNodata.setVisibility(View.VISIBLE);
            m_content.setVisibility(View.GONE);
        }
    }

    public void onSuccessVisibility(SmartRefreshLayout srlFresh, AbnormalView m_avNullData, View m_content) {
        srlFresh.finishRefresh();
        srlFresh.finishLoadMore();
        m_avNullData.setVisibility(View.GONE);
        m_content.setVisibility(View.VISIBLE);
        isFirst = true;
    }
}
