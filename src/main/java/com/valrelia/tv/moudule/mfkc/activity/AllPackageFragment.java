/*
 * Shows one exam's packages as a pull-to-refresh, single-column list inside a tab page.
 * getInstance puts the exam id into the fragment arguments. Each onCreateView reuses the cached
 * root view, wires the views in initView, and then runs initData. Its callback fills the shared
 * data list in place and switches between the list and the empty-state view. onRefresh and
 * onLoadMore both call initData again.
 */
package com.valrelia.tv.moudule.mfkc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.AllPackageItemAdapter;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.GeneralPackageEntity;
import com.valrelia.tv.entity.NetworkGeneralMoreEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

public class AllPackageFragment extends Fragment implements OnRefreshLoadMoreListener {
    private RecyclerView rvJy;
    private SmartRefreshLayout refreshLayout;
    private String classid;
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * rather than reassigned; otherwise notifyDataSetChanged would not show the new rows.
     */
    private List<GeneralPackageEntity> data = new ArrayList<>();
    private AbnormalView av_nodata;
    private View rootView;

    /**
     * The id travels in the arguments Bundle, which Android restores when it recreates the
     * fragment, so initView can read it back.
     */
    public static Fragment getInstance(String classid) {
        AllPackageFragment fragment = new AllPackageFragment();
        Bundle args = new Bundle();
        args.putString("classid", classid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        ((BaseActivity) getActivity()).replace(R.color.white);

        // The inflated view is kept across onCreateView calls. If it is still attached to an
        // earlier container it is detached first, because a view that has a parent cannot be added
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_package, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Both steps run on every view creation, so the listeners and adapter are reset and the
        // list is fetched again each time.
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        this.classid = getArguments().getString("classid");


        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Only pull-to-refresh is enabled, and the request below sends no page parameter.
        refreshLayout.setEnableLoadMore(false);

        rvJy = (RecyclerView) rootView.findViewById(R.id.rv_jy);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        rvJy.setLayoutManager(layoutManager);
        rvJy.setAdapter(new AllPackageItemAdapter(getContext(), R.layout.storecourse_iten, data));


        av_nodata = (AbnormalView) rootView.findViewById(R.id.av_nodata);
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("examId", classid);
        params.put("limit", "200");
        params.put("isGP", "1");
        HttpClient.getInstance().post(getContext(), "https://api.edu-portal.example/api/package", params, new BaseCallback<NetworkGeneralMoreEntity>(NetworkGeneralMoreEntity.class) {
            @Override
            public void onSuccess(NetworkGeneralMoreEntity entity) {
                // An empty result hides the list without clearing data, so earlier items stay in
                // the adapter but are not visible.
                if (entity.getData().getData().size() > 0) {
                    data.clear();
                    data.addAll(entity.getData().getData());
                    rvJy.getAdapter().notifyDataSetChanged();

                    rvJy.setVisibility(View.VISIBLE);
                    av_nodata.setVisibility(View.GONE);
                } else {
                    rvJy.setVisibility(View.GONE);
                    av_nodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(String msg) {
                // On failure the message is shown and the empty-state view replaces the list.
                AppToast.showToast(msg);
                rvJy.setVisibility(View.GONE);
                av_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        initData();

    }
}
