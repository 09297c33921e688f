/*
 * Lists the user's paid orders in a vertical list loaded in one request. initView registers this
 * activity for refresh and load-more and starts an automatic refresh; both callbacks clear mDatas
 * and call intData. intData posts the token with isPaid and limit, parses the reply and appends
 * the orders to mDatas, the list shared with MyOrderAdapter. onFinished then redraws the adapter
 * and stops both animations whether the request succeeded or not, and an empty result swaps the
 * refresh layout for the AbnormalView.
 */
package com.valrelia.tv.moudule.mian;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adpter.MyOrderAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.PayOrderEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.view.AbnormalView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private RecyclerView scrollView;
    private MyOrderAdapter myOrderAdapter;
    private SmartRefreshLayout srlRefresh;
    private List<Object> mDatas = new ArrayList<>();
    private PayOrderEntity payOrderEntity;
    private AbnormalView mAbnormalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        srlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        srlRefresh.setOnRefreshLoadMoreListener(this);
        // Called after the listener is set, so the first load goes through onRefresh.
        srlRefresh.autoRefresh();
        mAbnormalView = (AbnormalView) findViewById(R.id.av_nodata);
        scrollView = (RecyclerView) findViewById(R.id.tv_recycler_view);
        scrollView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter shares mDatas, so later changes only need notifyDataSetChanged rather than a
        // new adapter.
        myOrderAdapter = new MyOrderAdapter("1", mContext, mDatas);
        scrollView.setAdapter(myOrderAdapter);
    }

    public void intData() {

        Map<String, Object> map = new HashMap<>();
        map.put("isPaid", "1");
        // Asks for up to 1000 orders at once; no page parameter is sent.
        map.put("limit", "1000");
        map.put("token", App.getToken());
        // The reply is taken as a raw String so the code field can be checked before Gson maps the
        // body.
        HttpClient.getInstance().post(mContext, "https://api.tvcourse.example/api/order/myOrder", map, new BaseCallback<String>(String.class) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing code, or one other than 200, leaves mDatas as cleared and the
                    // views as they were.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                        Gson gson = new Gson();
                        payOrderEntity = gson.fromJson(s, PayOrderEntity.class);
                        // Results are appended; onRefresh and onLoadMore clear the list first.
                        mDatas.addAll(payOrderEntity.getData().getData());
                        if (mDatas.size() == 0) {
                            srlRefresh.setVisibility(View.GONE);
                            mAbnormalView.setVisibility(View.VISIBLE);
                        } else {
                            mAbnormalView.setVisibility(View.GONE);
                            srlRefresh.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // A malformed body is only logged; onFinished still runs and redraws with
                    // whatever mDatas holds.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // Hands the refresh layout, empty view and list to BaseActivity's
                // onErrorVisibility to choose what shows on failure.
                onErrorVisibility(srlRefresh, mAbnormalView, scrollView);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                myOrderAdapter.notifyDataSetChanged();
                // Both are ended because this one callback serves refresh and load-more alike.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }
        });


    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mDatas.clear();
        intData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The request has no page: it returns the whole list again, so it replaces the rows.
        mDatas.clear();
        intData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
