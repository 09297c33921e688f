/*
 * Loads the handouts of one class from the server and lists them, switching to the empty view when
 * there are none or the request fails. getInstance stores the class id in the arguments, initView
 * reads it back into classid, and initData posts it. initData runs once from onCreateView and
 * again on each pull-to-refresh. Each non-empty success builds a new MyJangyiAdapter over the
 * returned list rather than updating the old one.
 */
package com.valrelia.tv.moudule.problem.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.MyJangyiAdapter;
import com.valrelia.tv.entity.MyJiangyiEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class JYFragment extends Fragment implements OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvJy;
    private AbnormalView av_nodata;
    private View rootview;
    private String classid;
    private MyJangyiAdapter myJangyiAdapter;
    private List<MyJiangyiEntity.DataBeanX.DataBean> data;

    /**
     * Create the fragment through this factory: initView reads "classid" from getArguments(),
     * which would be null on a fragment built without arguments.
     */
    public static Fragment getInstance(String classid) {
        JYFragment jyFragment = new JYFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        jyFragment.setArguments(bundle);
        return jyFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_my_jy, container, false);
        initView();
        // initData needs classid and the views set up by initView, so the two must run in this
        // order.
        initData();
        return rootview;
    }

    private void initView() {
        classid = getArguments().getString("classid");

        refreshLayout = (SmartRefreshLayout) rootview.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        rvJy = (RecyclerView) rootview.findViewById(R.id.rv_jy);
        rvJy.setLayoutManager(new LinearLayoutManager(getContext()));

        av_nodata = (AbnormalView) rootview.findViewById(R.id.av_nodata);
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("class_id", classid);
        // A limit of 1000 fetches everything in one request; load-more is disabled, so no later
        // page is ever asked for.
        params.put("limit", 1000);
        HttpClient.getInstance().post(getContext(), "https://api.lessons.example/api/class/jiangyi", params, new BaseCallback<MyJiangyiEntity>(MyJiangyiEntity.class) {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onSuccess(MyJiangyiEntity result) {

                // A non-empty list replaces data wholesale; an empty one hides the RecyclerView
                // and shows av_nodata instead.
                if (result.getData().getData().size() > 0) {
                    data = result.getData().getData();
                    rvJy.setVisibility(View.VISIBLE);
                    av_nodata.setVisibility(View.GONE);
                    myJangyiAdapter = new MyJangyiAdapter(getContext(), R.layout.my_jiangyi_item, data);
                    rvJy.setAdapter(myJangyiAdapter);
                    myJangyiAdapter.notifyDataSetChanged();
                } else {
                    rvJy.setVisibility(View.GONE);
                    av_nodata.setVisibility(View.VISIBLE);
                }
                // Ends the refresh spinner for both outcomes, whether the call came from
                // onCreateView or from a pull.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(String message) {
                // On failure the message is shown and the list hidden, even if earlier data was on
                // screen.
                AppToast.showToast(message);
                rvJy.setVisibility(View.GONE);
                av_nodata.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Re-runs the same full request; no page counter is kept.
        initData();
    }
}
