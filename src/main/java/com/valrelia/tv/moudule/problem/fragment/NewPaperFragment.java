/*
 * Shows a pull-to-refresh list of papers for the product and subject held in TopicClient, filtered
 * by a type passed through the fragment arguments. init reads the type, binds the adapter to the
 * shared data list and registers the fragment as refresh listener. onStart calls autoRefresh,
 * which reaches onRefresh and then initData. initData posts the request; on success the list is
 * cleared only while a refresh is running, and refreshUi appends the papers together with the
 * purchase flag. Load-more is switched off, so one request with a very large limit fetches the
 * whole list.
 */
package com.valrelia.tv.moudule.problem.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.ProductPaperAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.entity.PaperBean;
import com.valrelia.tv.entity.ProductPaperBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.presenter.TopicClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class NewPaperFragment extends BaseFragment implements OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView scrollView;
    private ProductPaperAdapter mAdapter;
    /**
     * The adapter is built around this same list in initEvent, so clearing it here also clears
     * what the adapter shows.
     */
    private List<PaperBean> data = new ArrayList<>();
    private int mType;
    private boolean isBuy;

    /**
     * The type goes into the arguments Bundle; init reads it back and falls back to 1 when it is
     * absent.
     */
    public static Fragment getInstance(int type) {
        NewPaperFragment fragment = new NewPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_new_paper;
    }

    @Override
    protected void init() {
        mType = getArguments().getInt("type", 1);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        scrollView = (RecyclerView)rootView.findViewById(R.id.scrollView);
        // 设置是否启用上拉加载更多
        refreshLayout.setEnableLoadMore(false);
        initEvent();
    }


    public void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", TopicClient.getInstance().getmProductId());
        map.put("subjectId", TopicClient.getInstance().getmSubjectId());
        map.put("token", App.getToken());
        map.put("type", mType);
        // Load-more is disabled in init, so this single oversized page is the only request and has
        // to cover the full list.
        map.put("limit", 100000);
        HttpClient.getInstance().post(mContext, "https://api.edu.example/api/paper/index", map, new BaseCallback<ProductPaperBean>(ProductPaperBean.class) {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(ProductPaperBean result) {
                // Only a running refresh replaces the old rows; otherwise the new papers are
                // appended after the existing ones.
                if (refreshLayout.isRefreshing()) {
                    data.clear();
                }
                // A null result falls through refreshUi without touching the adapter.
                refreshUi(result);
            }

            @Override
            public void onFinished() {
                // Both indicators are finished because either one may have started the request;
                // this lets the layout accept the next pull.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start of the fragment, so returning to it reloads the list from the
        // server.
        refreshLayout.autoRefresh();
    }

    private void refreshUi(ProductPaperBean bean) {
        if (bean != null) {
            // isBuy is true only when is_buy equals 1, and the adapter receives it alongside each
            // batch of papers.
            isBuy = 1 == bean.getData().getProduct_info().getIs_buy();
            mAdapter.add(bean.getData().getPaper_list().getData(),isBuy);
        }
    }


    private void initEvent() {
        // The adapter is given the same data list that onSuccess clears, so both always refer to
        // one collection.
        mAdapter = new ProductPaperAdapter(mContext, R.layout.paper_item, data);
        scrollView.setLayoutManager(new LinearLayoutManager(mContext));
        scrollView.setAdapter(mAdapter);

        // The listener is registered after the adapter exists, so the first refresh always has an
        // adapter to fill.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }
}
