/*
 * Lists the exam records for the paper shown by PaperDetailActivity, in pages, under a fixed
 * header row. Loading starts by triggering the refresh layout, whose refresh callback resets the
 * page and calls initData; load-more advances the page first. The request callbacks only change
 * the data list. refreshUi, called from onFinished, then stops whichever indicator is running and
 * redraws, so the list is redrawn once per request on every outcome.
 */
package com.valrelia.tv.moudule.problem;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.PaperRecordAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.entity.PaperRecordBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 考试记录
 */

public class PaperRecordFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private RecyclerView rvRecord;
    private SmartRefreshLayout refreshLayout;
    private HeaderAndFooterWrapper mAdapter;
    /**
     * Page sent to examList. Refresh sets it to 1, and load-more increments it before the request
     * (and steps it back if the request fails).
     */
    private int mPage = 1;
    /**
     * The same list object given to PaperRecordAdapter; it is only cleared and filled in place.
     */
    private List<PaperRecordBean.DataBeanX.DataBean> data = new ArrayList<>();
    private View header;

    @Override
    protected void init() {
        rvRecord = (RecyclerView) rootView.findViewById(R.id.rv_record);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        PaperRecordAdapter adapter = new PaperRecordAdapter(mContext, R.layout.paper_record_item, data);
        mAdapter = new HeaderAndFooterWrapper<>(adapter);
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        header = LayoutInflater.from(mContext).inflate(R.layout.fragment_rv_head, rvRecord, false);
        mAdapter.addHeaderView(header);
        rvRecord.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh shows the pull animation and calls onRefresh, which loads page 1, so the
        // first load goes through the same path as a manual pull.
        refreshLayout.autoRefresh();
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        // The cast requires this fragment to be hosted by PaperDetailActivity. The page is sent as
        // an int here.
        map.put("paperId", ((PaperDetailActivity) getActivity()).getPaperId());
        map.put("page", mPage);
        HttpClient.getInstance().post(mContext, "https://api.school.example/api/paper/examList", map, new BaseCallback<PaperRecordBean>(PaperRecordBean.class) {
            @Override
            public void onSuccess(PaperRecordBean result) {
                // During load-more the new page is appended, while a refresh replaces the list.
                // For example, 10 shown records plus a 10-record page 2 gives 20.
                if (!refreshLayout.isLoading()) {   //如果不是上拉加载更多
                    data.clear();
                }
                data.addAll(result.getData().getData());
            }

            @Override
            public void onError(String ex) {
                // A failed refresh empties the list; a failed load-more keeps the pages already
                // shown and steps the page back, so the next load-more asks for it again.
                if (!refreshLayout.isLoading()) {   //如果不是上拉加载更多
                    data.clear();
                } else {
                    mPage--;
                }
                AppToast.showToast(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                refreshUi();
            }
        });
    }

    private void refreshUi() {
        // Each finish is called only when that state is active. The wrapper is notified so the
        // header row and the records are redrawn together.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPage++;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        initData();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_paperrecord;
    }
}
