/*
 * Lists every exam category in a four-column grid. Creating the activity triggers a refresh, and
 * each refresh sends one request with pid 0 and type all. A response with code 200 replaces the
 * adapter's contents and shows the content layout; any other result switches to the error state.
 * The abnormal view's button handler starts the refresh again, so one path serves both first load
 * and retry.
 */
package com.valrelia.tv.moudule.learning.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.TestCategoriesAdapter;
import com.valrelia.tv.api.APIUtils;
import com.valrelia.tv.api.Callback;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.TestCategriesEntity;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestCategoriesActivity extends BaseActivity implements AbnormalView.OnButtonClickListener, OnRefreshListener {

    private LinearLayout mLL;
    private RecyclerView testtCategoriesRx;
    private SmartRefreshLayout srlRefresh;
    private NavigationBar nbAgre;
    private AbnormalView mAbnormalView;
    private TestCategoriesAdapter mTestCategoriesAdapter;
    /**
     * The adapter is created over this list and later updated through replaceAll.
     */
    private ArrayList<TestCategriesEntity.DataBean> mTestCategriesEntity = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // srlRefresh is assigned in initView, so this relies on super.onCreate having already run
        // initView.
        srlRefresh.autoRefresh();
    }

    @Override
    protected void initView() {
        mLL = (LinearLayout) findViewById(R.id.test_ll);
        srlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        srlRefresh.setOnRefreshListener(this);

        mAbnormalView = (AbnormalView) findViewById(R.id.av_nodata1);
        mAbnormalView.setOnBackListen(this);

        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);

        testtCategoriesRx = (RecyclerView) findViewById(R.id.testtCategories_rx);
        // Four columns per row; for example 10 categories fill two full rows and leave two items
        // in a third.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        testtCategoriesRx.setLayoutManager(layoutManager);

        mTestCategoriesAdapter = new TestCategoriesAdapter(this, R.layout.testcategories_iten, mTestCategriesEntity);
        testtCategoriesRx.setAdapter(mTestCategoriesAdapter);

    }


    private void intData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", 0);
        params.put("type", "all");
        APIUtils.sendPost("https://api.school.example/api/exam", params, this, TestCategriesEntity.class, new Callback<TestCategriesEntity>() {
            @Override
            public void onSuccess(TestCategriesEntity testCategriesEntity) {
                // Any other code, or a null body, ends the refresh as an error does.
                if (testCategriesEntity != null && testCategriesEntity.getCode() == 200) {
                    List<TestCategriesEntity.DataBean> data = testCategriesEntity.getData();
                    // The new list replaces the adapter's previous contents, so a refresh shows
                    // only the latest categories.
                    mTestCategoriesAdapter.replaceAll(data);
                    onSuccessVisibility(srlRefresh, mAbnormalView, mLL);
                } else {
                    onErrorVisibility(srlRefresh, mAbnormalView, mLL);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Request failures take the same path as a non-200 code, ending the refresh and
                // showing the abnormal view.
                onErrorVisibility(srlRefresh, mAbnormalView, mLL);
            }
        });


    }

    @Override
    public void OnClickListener(View view) {
        // Retrying calls autoRefresh instead of intData directly, so the refresh animation runs
        // and onRefresh sends the request.
        srlRefresh.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        intData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_test_categories;
    }
}
