/*
 * Shows the signed-in user's purchased course packages in a four-column grid that is filled by
 * pull-to-refresh. initView wires the SmartRefreshLayout and starts an automatic refresh, which
 * reaches onRefresh and then initData. initData posts the stored token and keeps the parsed reply
 * in bean, and its onFinished calls refreshUi, which rebuilds group_list from bean and ends the
 * refresh animation. group_list is the same list object the PackageAdapter was built with, so it
 * is cleared and refilled in place rather than replaced.
 */
package com.valrelia.tv.moudule.mian;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adpter.ClassAdapter;
import com.valrelia.tv.adpter.PackageAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.ClassBean;
import com.valrelia.tv.entity.GpPackageBean;
import com.valrelia.tv.entity.MyCourseBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ALLCourseActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView scrollView, scrollView2;
    private PackageAdapter groupAdapter;
    private List<GpPackageBean> group_list = new ArrayList<>();
    private List<ClassBean> class_list = new ArrayList<>();
    private ClassAdapter classAdapter;
    private AbnormalView avNodata;
    private MyCourseBean bean;

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        // Called after the listener is set, so the automatic refresh reaches onRefresh and loads
        // the first data without user action.
        refreshLayout.autoRefresh();
        scrollView = (RecyclerView) findViewById(R.id.tv_recycler_view);
        // Four columns; each package item from storecourse_iten fills one cell.
        scrollView.setLayoutManager(new GridLayoutManager(this, 4));
        groupAdapter = new PackageAdapter(mContext, R.layout.storecourse_iten, group_list);
        scrollView.setAdapter(groupAdapter);
        avNodata = (AbnormalView) findViewById(R.id.av_nodata);

    }

    private void initData() {

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        HttpClient.getInstance().post(mContext, "https://api.tvcourse.example/api/user/myCourse", map, new BaseCallback<MyCourseBean>(MyCourseBean.class) {
            @Override
            public void onSuccess(MyCourseBean m_bean) {
                // Only stored here; drawing waits for onFinished so that success and failure both
                // end in refreshUi.
                bean = m_bean;
            }

            @Override
            public void onError(String message) {
                AppToast.showToast(message);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

                // Runs after success and error alike; after an error bean still holds the previous
                // successful reply, or null on the first load, so the grid shows that data or
                // stays empty.
                refreshUi();
            }
        });

    }

    private void refreshUi() {
        group_list.clear();
        class_list.clear();
        // A null bean or a null package list leaves the grid empty after the clears above.
        if (bean != null && bean.getData().getGpPackage() != null) {
            group_list.addAll(bean.getData().getGpPackage());
        }
        groupAdapter.notifyDataSetChanged();
        // Guarded so refreshUi only ends an animation that is running.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_all_course;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more is turned off in initView, so this only runs if it is enabled again; it
        // reloads the same full list.
        initData();
    }

}
