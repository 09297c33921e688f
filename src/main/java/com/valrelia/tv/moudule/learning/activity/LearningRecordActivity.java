/*
 * Shows the user's learning history as a single-column list with pull-to-refresh. Each time the
 * activity starts it triggers a refresh, which sends one request for page 1 with up to 30 entries.
 * The response replaces the shared data list, and refreshUi ends the refresh animation, redraws
 * the adapter and switches between the list and the no-data view.
 */
package com.valrelia.tv.moudule.learning.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.LearningRecordAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.entity.LearnHistoryBean;
import com.valrelia.tv.entity.LearnHistoryEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearningRecordActivity extends AppCompatActivity implements OnRefreshLoadMoreListener {

    private Context mContext;
    private LearningRecordAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView scrollView;
    private AbnormalView avNodata;
    /**
     * Only cleared and refilled in place, never reassigned; the adapter is built from this list.
     */
    private List<LearnHistoryEntity> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_record);

        mContext = this;
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        scrollView = (RecyclerView) findViewById(R.id.tv_recycler_view);
        avNodata = (AbnormalView) findViewById(R.id.av_nodata);
        mAdapter = new LearningRecordAdapter(mContext, R.layout.learning_record_item, data);

        // A grid with a span count of 1 lays items out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        scrollView.setLayoutManager(manager);
        scrollView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableRefresh(true);
        // With load-more disabled, isLoading stays false in the callbacks below, so every response
        // replaces the list instead of extending it.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onStart() {
        // Refreshes on every start, including returning from another screen, so the list is
        // reloaded each time it becomes visible.
        refreshLayout.autoRefresh();
        super.onStart();
    }

    public void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token",App.getToken());
        // Always page 1 with a limit of 30; entries beyond the first 30 are never requested.
        params.put("page",1);
        params.put("limit",30);
        HttpClient.getInstance().post(mContext, "https://api.school.example/api/user/learnHistory", params, new BaseCallback<LearnHistoryBean>(LearnHistoryBean.class) {
            @Override
            public void onSuccess(LearnHistoryBean entity) {
                // A refresh clears the old entries first: with 5 shown and 3 returned, the list
                // then holds 3.
                if (!refreshLayout.isLoading()) {
                    data.clear();
                }
                // A null inner list leaves the cleared list empty, which makes refreshUi show the
                // no-data view.
                if (entity.getData().getData()!=null) data.addAll(entity.getData().getData());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(String errorMsg) {
                // An error also empties the list, so the toast is shown together with the no-data
                // view.
                if (!refreshLayout.isLoading()) {
                    data.clear();
                }
                AppToast.showToast(errorMsg);
            }

            @Override
            public void onFinished() {
                // refreshUi is only called from here, so ending the refresh and updating the views
                // depends on onFinished being invoked.
                refreshUi();
            }
        });
    }

    private void refreshUi() {
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
        mAdapter.notifyDataSetChanged();

        // An empty list hides the list and shows the no-data view; one or more entries do the
        // opposite.
        if (data.size() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            avNodata.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            avNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        initData();
    }
}
