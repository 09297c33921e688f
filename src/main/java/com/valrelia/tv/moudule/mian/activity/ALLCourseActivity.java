/*
 * Shows the user's course packages in a four-column grid, loaded from the myCourse endpoint with
 * the user token. Refresh and load more both call initData. The response is stored in the bean
 * field, and refreshUi, run from onFinished, rebuilds the package list from it and stops the
 * refresh animation.
 */
package com.valrelia.tv.moudule.mian.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.ClassAdapter;
import com.valrelia.tv.adapter.PackageAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.ClassBean;
import com.valrelia.tv.entity.GpPackageBean;
import com.valrelia.tv.entity.MyCourseBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.LeaingBar;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ALLCourseActivity extends BaseActivity implements OnRefreshLoadMoreListener , LeaingBar.OnBackListen{

    private RecyclerView scrollView2;
    private SmartRefreshLayout refreshLayout;

    private ClassAdapter classAdapter;
    private MyCourseBean bean;
    private List<GpPackageBean> group_list=new ArrayList<>();
    private List<ClassBean> class_list=new ArrayList<>();
    private RecyclerView scrollView;
    private PackageAdapter groupAdapter;
    private AbnormalView avNodata;

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableRefresh(true);
        // Load more is disabled, so only refresh and the initial autoRefresh reach initData
        // through the layout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.autoRefresh();

        scrollView = findViewById(R.id.tv_recycler_view);
        scrollView.setLayoutManager(new GridLayoutManager(this,4));

        groupAdapter = new PackageAdapter(mContext,R.layout.storecourse_iten,group_list);

        scrollView.setAdapter(groupAdapter);
        avNodata = findViewById(R.id.av_nodata);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_all_course;
    }

   @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        initData();
    }

    private void initData(){
        Map<String, Object> map = new HashMap<>();
        // The request carries only the token taken from App.
        map.put("token", App.getToken());
        HttpClient.getInstance().post(mContext, "https://api.learnhub.example/api/user/myCourse", map,
                new BaseCallback<MyCourseBean>(MyCourseBean.class) {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }
                    @Override
                    public void onError(String reason) {
                        AppToast.showToast(reason);
                    }
                    @Override
                    public void onSuccess(MyCourseBean bean) {
                        // Only stores the result. The view update happens in onFinished, so it
                        // runs after both success and error.
                        ALLCourseActivity.this.bean=bean;
                    }
                    @Override
                    public void onFinished() {
                          refreshUi();
                    }
                });
    }
    private void refreshUi() {
        // Both lists are cleared before filling, so each load replaces the previous packages
        // instead of appending. On error, bean still holds the last successful response and the
        // grid is rebuilt from that; before any success the grid stays empty.
        group_list.clear();
        class_list.clear();
        if (bean !=null){
            // Assumes getData() is non-null whenever a response is stored. A null package list
            // leaves the grid empty.
            if (bean.getData().getGpPackage()!=null)
                group_list.addAll(bean.getData().getGpPackage());
        }
        groupAdapter.notifyDataSetChanged();
        // Guarded so that finishing is requested only while a refresh is in progress.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }
}
