/*
 * Shows the user's paid orders in a pull-to-refresh list. initView wires the refresh layout to
 * this class and calls autoRefresh, which leads to onRefresh, then intData, then a POST carrying
 * the token. On success the parsed orders are added to mDatas, the same list the adapter reads.
 * Both refresh and load-more clear mDatas and repeat the same request. onFinished notifies the
 * adapter and stops both indicators, and the no-data view is switched against the list depending
 * on the result.
 */
package com.valrelia.tv.moudule.mian.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.MyOrderAdapter;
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
import org.xutils.common.Callback;

public class MyOrderActivity extends BaseActivity implements OnRefreshLoadMoreListener {


    private SmartRefreshLayout srlRefresh;
    private RecyclerView scrollView;
    private AbnormalView mAbnormalView;

    private MyOrderAdapter myOrderAdapter;
    /**
     * The same instance is handed to MyOrderAdapter, so additions and clears here are what the
     * adapter shows after notifyDataSetChanged.
     */
    private List<Object> mDatas = new ArrayList<>();
    private PayOrderEntity payOrderEntity;


    @Override
    protected int getContentView() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        srlRefresh = findViewById(R.id.srl_refresh);

        srlRefresh.setOnRefreshLoadMoreListener(this);
        // Triggers the refresh listener, and through it the first intData() request.
        srlRefresh.autoRefresh();
        mAbnormalView = (AbnormalView) findViewById(R.id.av_nodata);
        scrollView = (RecyclerView) findViewById(R.id.tv_recycler_view);
        scrollView.setLayoutManager(new LinearLayoutManager(mContext));
        myOrderAdapter = new MyOrderAdapter("1", mContext, mDatas);
        scrollView.setAdapter(myOrderAdapter);

    }

    //订单列表
    public void intData() {
        Map<String, Object> map = new HashMap<>();
        //0未支付，1已支付
        map.put("isPaid", "1");
        // The request has no page or offset field, so a single call asks for up to 1000 orders.
        map.put("limit", "1000");
        map.put("token", App.getToken());

        HttpClient.getInstance().post(mContext, "https://api.app.example/api/order/myOrder", map, new BaseCallback<String>(String.class) {
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Both the code key and the value 200 are required. Any other code leaves the
                    // list as it was after the clear, and the visibility unchanged.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                        Gson gson = new Gson();
                        // Kept in a field. Only the nested data list is used here.
                        payOrderEntity = gson.fromJson(result, PayOrderEntity.class);
                        // Results are appended; onRefresh and onLoadMore clear the list first.
                        mDatas.addAll(payOrderEntity.getData().getData());
                        // An empty result hides the refresh layout and shows the no-data view; a
                        // non-empty one does the reverse.
                        if(mDatas.size()==0){
                            srlRefresh.setVisibility(View.GONE);
                            mAbnormalView.setVisibility(View.VISIBLE);
                        }else {
                            mAbnormalView.setVisibility(View.GONE);
                            srlRefresh.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    // A parse failure is only printed; mDatas keeps whatever the clear before the
                    // request left in it.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                onErrorVisibility(srlRefresh, mAbnormalView, scrollView);
            }

            @Override
            public void onFinished() {
                // Runs once the request ends. It redraws the list and stops both the refresh and
                // the load-more indicator, whichever gesture started the request.
                myOrderAdapter.notifyDataSetChanged();
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }
        });


    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clears before requesting, because onSuccess appends to the list.
        mDatas.clear();
        intData();
    }

    /**
     * 上拉加载
     */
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
