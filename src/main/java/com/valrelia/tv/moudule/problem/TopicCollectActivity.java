/*
 * Shows the user's favorited items across all subjects, fetched from itemsFavList with the token
 * and subjectId "all". onCreate builds the adapter in initEvent and then loads once by calling
 * initData directly; later pulls reach initData through onRefresh. The callback replaces data on
 * success or clears it on error. onFinished then hands off to refreshUi, which stops the
 * indicator, redraws, and picks the list or the empty view.
 */
package com.valrelia.tv.moudule.problem;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.TopicCollectAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.FavlistBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.NavigationBar;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicCollectActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    private NavigationBar nb_agre;
    private RecyclerView rvCourse;
    private AbnormalView avNodata;
    private SmartRefreshLayout srlRefresh;

    private TopicCollectAdapter mAdapter;
    /**
     * Given to the adapter at construction and rewritten by each response; its size decides
     * whether the list or the empty view is visible.
     */
    private List<FavlistBean.DataBean.ListBean.ItemBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initEvent();
        // Called directly rather than through autoRefresh, so the first load shows no refresh
        // indicator. initEvent must come first because refreshUi uses mAdapter.
        initData();
    }

    private void initEvent() {
        rvCourse.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TopicCollectAdapter(mContext, R.layout.layout_topic_collect_item, data);
        rvCourse.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        nb_agre = (NavigationBar) findViewById(R.id.nb_agre);
        nb_agre.setOnBackListen(this);

        rvCourse = (RecyclerView) findViewById(R.id.rv_course);
        avNodata = (AbnormalView) findViewById(R.id.av_nodata);
        srlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        srlRefresh.setOnRefreshListener(this);
        // With load-more off, only a pull reloads, and each response replaces the whole list.
        srlRefresh.setEnableLoadMore(false);
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("subjectId", "all");
        HttpClient.getInstance().post(mContext, "https://api.tv-app.example/api/Items/itemsFavList", map, new BaseCallback<FavlistBean>(FavlistBean.class) {
            @Override
            public void onSuccess(FavlistBean bean) {

                // Clearing before the check means a response whose list is null or empty leaves
                // data empty; with size 0, refreshUi hides rvCourse and shows the empty view.
                data.clear();
                if (bean.getData().getList().getList() != null
                        && bean.getData().getList().getList().size() > 0) {
                    data.addAll(bean.getData().getList().getList());
                }
            }

            @Override
            public void onError(String message) {
                // On failure the old items are dropped too, so the empty view appears alongside
                // the toast.
                data.clear();
                AppToast.showToast(message);
            }

            @Override
            public void onFinished() {
                refreshUi();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    private void refreshUi() {
        // isRefreshing is false after the first load from onCreate, so finishRefresh runs only
        // when a pull started the request.
        if (srlRefresh.isRefreshing()) {
            srlRefresh.finishRefresh();
        }

        mAdapter.notifyDataSetChanged();

        if (data.size() > 0) {
            avNodata.setVisibility(View.GONE);
            rvCourse.setVisibility(View.VISIBLE);
        } else {
            avNodata.setVisibility(View.VISIBLE);
            rvCourse.setVisibility(View.GONE);
            // The refresh layout stays shown, so an empty or failed load can be pulled again.
            srlRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_topic_collect;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each pull reruns the same request as the first load, with the same token and subjectId.
        initData();
    }
}
