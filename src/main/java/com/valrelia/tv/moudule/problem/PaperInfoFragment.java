/*
 * Shows the paper's description as rich text in the introduction tab. The description is fetched
 * from the info endpoint with the paper id held by TopicClient, and is written to the view once
 * the request finishes. A new request goes out each time the view is created and each time a
 * refresh callback fires.
 */
package com.valrelia.tv.moudule.problem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.entity.PaperInfoBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.rich.RichText;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 试卷详情
 */

public class PaperInfoFragment extends Fragment implements OnRefreshLoadMoreListener {
    private View rootView;
    private RichText tvDesc;
    private SmartRefreshLayout srlRefresh;
    private PaperInfoBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs every time this view is created, so the description is fetched again each
        // time the fragment rebuilds its view, not only once per fragment.
        rootView = inflater.inflate(setContentView(), container, false);
        tvDesc = rootView.findViewById(R.id.tv_desc);
        srlRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        initData();
        return rootView;
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("paperId", TopicClient.getInstance().getCnID());
        HttpClient.getInstance().post(getContext(), "https://api.school.example/api/paper/info", map, new BaseCallback<PaperInfoBean>(PaperInfoBean.class) {
            @Override
            public void onSuccess(PaperInfoBean result) {
                bean = result;
            }

            @Override
            public void onError(String ex) {
                AppToast.showToast(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // Runs on every outcome. After a failure, bean still holds any earlier result, so the
            // last loaded description stays shown.
            @Override
            public void onFinished() {
                setTvDesc();
            }
        });
    }

    public void setTvDesc() {
        // nothing loaded yet, e.g. the request failed
        if (bean == null) {
            return;
        }
        String desc = bean.getData().getDescription();
        tvDesc.setRichText(desc);
    }

    protected int setContentView() {
        return R.layout.fragment_paperinfo;
    }

    /**
     * Both refresh callbacks just repeat the info request; there is no page to advance.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }
}
