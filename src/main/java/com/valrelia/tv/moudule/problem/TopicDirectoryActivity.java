/*
 * Shows a two-level list in a RecyclerView, filled with locally generated TestModel entries rather
 * than loaded ones. initView binds the views and hooks the navigation bar's back action; onCreate
 * then calls initEvent, which builds the adapter over the data list, and initData, which fills
 * that list and notifies the adapter. The order matters: initEvent needs rvCourseRecord already
 * bound, and initData needs mAdapter already created.
 */
package com.valrelia.tv.moudule.problem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.TopicDirectoryAdapter;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.TestModel;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class TopicDirectoryActivity extends BaseActivity {
    private NavigationBar nbAgre;
    private SmartRefreshLayout srlRefresh;
    private RecyclerView rvCourseRecord;
    private AbnormalView avNodata;

    /**
     * initData appends to this instance instead of replacing it, so the reference handed to the
     * adapter in initEvent stays the list being filled.
     */
    private List<TestModel> data = new ArrayList<>();
    private TopicDirectoryAdapter mAdapter;

    private void initEvent() {
        mAdapter = new TopicDirectoryAdapter(mContext, R.layout.topic_directory_item, data);
        rvCourseRecord.setLayoutManager(new LinearLayoutManager(this));
        rvCourseRecord.setAdapter(mAdapter);
        mAdapter.setOnSecondItemClickListener(new TopicDirectoryAdapter.OnSecondItemClickListener() {
            @Override
            public void onSecondItemClick(View view, TestModel.PapersBean papersBean, int position) {
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initEvent must run before initData, because initData ends by notifying mAdapter, which
        // only initEvent creates.
        initEvent();
        initData();
    }

    private void initData() {
        // Builds three groups of three children each; a child's item_name is i + j, so group 0
        // gets "0", "1", "2" and group 2 gets "2", "3", "4".
        for (int i = 0; i < 3; i++) {
            TestModel testModel = new TestModel();
            List<TestModel.PapersBean> papersBeans = new ArrayList<>();
            testModel.setSubname(mContext.getString(R.string.test_text));
            for (int j = 0; j < 3; j++) {
                TestModel.PapersBean papersBean = new TestModel.PapersBean();
                papersBean.setItem_name(String.valueOf(i + j));
                papersBeans.add(papersBean);
            }
            testModel.setPapers(papersBeans);
            data.add(testModel);
        }
        // One full refresh covers all entries added above at once.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        srlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        rvCourseRecord = (RecyclerView) findViewById(R.id.rv_course_record);
        avNodata = (AbnormalView) findViewById(R.id.av_nodata);

        // The activity itself is passed as the back handler for the navigation bar.
        nbAgre.setOnBackListen(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.topic_directory_activity;
    }
}
