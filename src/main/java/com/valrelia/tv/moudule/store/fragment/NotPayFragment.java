/*
 * Shows a paged list of the user's orders for one payment state. The "type" argument ("1" or "0")
 * sets the isPaid request field and picks the entity class the response is parsed into; the
 * adapter gets the same type. Pull-to-refresh resets to page 1 and clears the list, while
 * load-more moves to the next page and appends; both go through intData with ten orders per page.
 * The fragment registers on EventBus when attached and reloads on an event tagged "5".
 */
package com.valrelia.tv.moudule.store.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.MyOrderAdapter;
import com.valrelia.tv.adapter.RecycleViewDivider;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseFragment;
import com.valrelia.tv.entity.NoPayOrderEntity;
import com.valrelia.tv.entity.PayOrderEntity;
import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.view.AbnormalView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 订单列表，type 为 "1" 时显示已付款，为 "0" 时显示未付款
 */

public class NotPayFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private RecyclerView rv;
    /**
     * Shared with the adapter by reference; intData appends to it in place and then notifies the
     * adapter.
     */
    private List<Object> mDatas = new ArrayList<>();
    private MyOrderAdapter myOrderAdapter;
    /**
     * One-based page number; onRefresh resets it and onLoadMore raises it before requesting.
     */
    private int page = 1;
    private SmartRefreshLayout srlRefresh;
    private AbnormalView mAbnormalView;//异常界面
    private String type = "";

    @Override
    protected int setContentView() {
        return R.layout.fragment_not_pay;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The guard stops a second registration when onAttach runs again, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void init() {
        // The arguments must carry "type". Any value other than "1" or "0" parses nothing, so the
        // list stays empty.
        type = getArguments().getString("type");
        srlRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        srlRefresh.setOnRefreshLoadMoreListener(this);
        mAbnormalView = (AbnormalView) rootView
                .findViewById(R.id.av_nodata);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        RecycleViewDivider divider = new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL);
        divider.setDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.question_bank_item_divider));
        rv.addItemDecoration(divider);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        myOrderAdapter = new MyOrderAdapter(type, getContext(), mDatas);
        rv.setAdapter(myOrderAdapter);
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh calls back into onRefresh through the listener set in init, which loads page
        // 1 with the refresh animation.
        srlRefresh.autoRefresh();

    }

    public void intData(String pages, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pages);
        map.put("isPaid", type);
        map.put("limit", "10");
        map.put("token", App.getToken());

        HttpClient.getInstance().post(getContext(), "https://api.appservice.example/api/order/myOrder", map, new BaseCallback<String>(String.class) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a response with code 200 changes the list or the view state; any other
                    // code leaves both as they were.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                        Gson gson = new Gson();
                        if ("1".equals(type)) {
                            PayOrderEntity payOrderEntity = gson.fromJson(result, PayOrderEntity.class);
                            mDatas.addAll(payOrderEntity.getData().getData());
                        }
                        if ("0".equals(type)) {
                            NoPayOrderEntity noPayOrderEntity = gson.fromJson(result, NoPayOrderEntity.class);
                            mDatas.addAll(noPayOrderEntity.getData().getData());
                        }
                        myOrderAdapter.notifyDataSetChanged();
                        // This checks the whole accumulated list, not just the latest page. If
                        // page 3 comes back empty after 20 rows, the list stays visible.
                        if (mDatas.size() == 0) {
                            onErrorVisibility(srlRefresh, mAbnormalView, rv);
                        } else {
                            onSuccessVisibility(srlRefresh, mAbnormalView, rv);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String ex) {
                // A failed request switches to the abnormal view through the base-class helper.
                onErrorVisibility(srlRefresh, mAbnormalView, rv);
            }

            @Override
            public void onFinished() {
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // The list is cleared before the request so that the refreshed page 1 is not appended to
        // the old rows.
        mDatas.clear();
        intData(page + "", type);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the call, so after page 1 the next request sends "2".
        page++;
        intData(page + "", type);
    }

    @Subscribe
    public void RefreshActivity(EventBusValue eventBusValue) {
        if (eventBusValue == null) {
            return;
        }
        if ("5".equals(eventBusValue.Tag)) {
            srlRefresh.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onAttach, so events posted after onDestroy no longer
        // reach this fragment.
        EventBus.getDefault().unregister(this);
    }

}
