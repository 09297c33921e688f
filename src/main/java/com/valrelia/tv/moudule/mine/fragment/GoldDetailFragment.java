/*
 * Shows a paged coin-flow list. Each page is fetched by POSTing the page number and the user
 * token, and the results are appended to GoldDetailAdapter. Pull-to-refresh goes back to page 1
 * and clears the adapter, load-more moves to the next page, and the empty-state view's button
 * starts a refresh. onSuccessVisibility and onErrorVisibility both close the refresh and load-more
 * spinners and switch between the list and the empty-state view, with IsFirst recording whether
 * content has been shown once.
 */
package com.valrelia.tv.moudule.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.GoldDetailAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.entity.GoldDetailEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.view.AbnormalView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class GoldDetailFragment extends Fragment implements OnRefreshLoadMoreListener, AbnormalView.OnButtonClickListener {

    /**
     * Next page to request, counted from 1; onRefresh resets it and onLoadMore increments it
     * before each request.
     */
    private int page = 1;
    private RecyclerView golddetailactivityRv;
    private GoldDetailAdapter goldDetailAdapter;
    private List<GoldDetailEntity.DataBeanX.DataBean> mDatas = new ArrayList<>();
    protected Context mContext;
    private SmartRefreshLayout srlRefresh;
    //没有数据的界面
    private AbnormalView avNodata;
    private View inflate;
    /**
     * 判断是第几次进入
     */
    public boolean IsFirst = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mContext is set by the time initView builds the
        // adapter and intData posts its request.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.activity_gold_detail, container, false);
        initView();
        // The first page is requested only after initView, because the callbacks use srlRefresh,
        // avNodata and the adapter that initView sets up.
        intData(page + "");
        return inflate;
    }

    private void intData(String pages) {

        Map<String, Object> map = new HashMap<>();
        map.put("page", pages);
        map.put("token", App.getToken());

        HttpClient.getInstance().post(mContext, "https://api.app.example/api/apicoin/coinFlow", map, new BaseCallback<GoldDetailEntity>(GoldDetailEntity.class) {
            @Override
            public void onSuccess(GoldDetailEntity bean) {
                List<GoldDetailEntity.DataBeanX.DataBean> data = bean.getData().getData();
                goldDetailAdapter.addAll(data);
                // After appending, an empty mDatas takes the empty-state path and anything else
                // shows the list.
                if (mDatas.size()==0){
                    onErrorVisibility(srlRefresh, avNodata, golddetailactivityRv);
                }else {
                    onSuccessVisibility(srlRefresh, avNodata, golddetailactivityRv);
                }
            }

            @Override
            public void onError(String message) {
                //判断有误数据
                onErrorVisibility(srlRefresh, avNodata, golddetailactivityRv);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both spinners are closed here as well, so a cancelled request, which only
                // reaches onCancelled and onFinished, does not leave a spinner running.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }
        });


    }

    /**
     * 判断报错或者正常返回，用作界面的显示
     * 第一次进入的界面，显示正确或者报错。
     * 之后都是正常的显示
     */

    public void onErrorVisibility(SmartRefreshLayout srlFresh, AbnormalView m_avNodata, View m_content) {

        srlFresh.finishRefresh();
        srlFresh.finishLoadMore();
        // IsFirst becomes true after the first successful load; from then on an error keeps the
        // existing list visible, while before that an error swaps in the empty-state view.
        if (IsFirst) {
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

    private void onSuccessVisibility(SmartRefreshLayout srlFresh, AbnormalView m_avNullData, RecyclerView m_content) {
        //结束刷新
        srlFresh.finishRefresh();
        srlFresh.finishLoadMore();

        m_avNullData.setVisibility(View.GONE);
        m_content.setVisibility(View.VISIBLE);
        // Marks that content has been shown, which changes how later errors are displayed.
        IsFirst = true;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Clearing before requesting page 1 stops the refreshed results from being appended after
        // the old ones.
        goldDetailAdapter.clear();
        intData(page + "");

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after the first load page is 1, so the first load-more requests page "2" and
        // appends it below the first page.
        page++;
        intData(page + "");
    }

    private void initView() {
        //界面显示
        avNodata = inflate.findViewById(R.id.av_nodata);
        // The empty-state view calls back OnClickListener below, which starts a refresh.
        avNodata.setOnBackListen(this);

        srlRefresh = inflate.findViewById(R.id.srl_refresh);

        golddetailactivityRv = (RecyclerView) inflate.findViewById(R.id.golddetailactivity_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        golddetailactivityRv.setLayoutManager(linearLayoutManager);
        goldDetailAdapter = new GoldDetailAdapter(mContext, R.layout.golddetail_iten, mDatas);
        golddetailactivityRv.setAdapter(goldDetailAdapter);
        srlRefresh.setOnRefreshLoadMoreListener(this);

    }


    /**
     * autoRefresh runs the refresh through the layout, so it reaches onRefresh and reloads page 1
     * with the spinner shown.
     */
    @Override
    public void OnClickListener(View view) {
        //刷新
        srlRefresh.autoRefresh();
    }
}
