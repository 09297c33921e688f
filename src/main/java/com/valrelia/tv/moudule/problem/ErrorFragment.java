/*
 * Lists the user's error-book categories in a pull-to-refresh RecyclerView, with a hidden filter
 * panel for exam, subject and type. Each refresh runs initData, which rebuilds the panel and posts
 * the current filter to the records endpoint. On reply it fills empty filter fields from the
 * server's filter info, stores subject id and type on TopicClient for ErrorAdapter, and refills
 * the shared list. Confirming the panel writes its choice into the fields and triggers another
 * refresh, and refreshUi then redraws and stops the spinners.
 */
package com.valrelia.tv.moudule.problem;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.RecycleViewDivider;
import com.valrelia.tv.adapter.filter.FilterFragment;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.ErrorBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.NavigationBar;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错题本
 */
public class ErrorFragment extends BaseActivity implements OnRefreshListener, View.OnClickListener {
    private  NavigationBar nb_agre;
    private TextView tvFiltrate;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvCourse;
    private AbnormalView avNodata;
    private ErrorAdapter mAdapter;
    /**
     * Backs the adapter directly; it is cleared and refilled in place, so the adapter picks up
     * changes on notifyDataSetChanged.
     */
    private List<ErrorBean.DataBean.ListBean> data = new ArrayList<>();
    private String subjectId;
    private String subExamId;
    private FilterFragment filterFragment;
    /**
     * Once filled from a response or from type_id, type is never cleared, unlike the three fields
     * the confirm handler resets.
     */
    private String type;
    private String type_id;

    /**
     * These return the current filter values, which stay null until the panel or a response sets
     * them.
     */
    public String getSubjectId() {
        return subjectId;
    }

    public String getSubExamId() {
        return subExamId;
    }

    public String getType_id() {
        return type_id;
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_error;
    }

    @Override
    protected void initView() {
        nb_agre=findViewById(R.id.nb_agre);
        nb_agre.setOnBackListen(this);
        tvFiltrate = (TextView) findViewById(R.id.tv_filtrate);
        tvFiltrate.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rvCourse = (RecyclerView) findViewById(R.id.scrollView);
        avNodata = (AbnormalView) findViewById(R.id.av_nodata);
        // Requests the first load; onRefresh, registered in initEvent, is what calls initData.
        refreshLayout.autoRefresh();
        initEvent();
    }

    private void initEvent() {
        rvCourse.setLayoutManager(new LinearLayoutManager(mContext));
        RecycleViewDivider itemDecoration = new RecycleViewDivider(mContext, OrientationHelper.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.question_bank_item_divider));
        mAdapter = new ErrorAdapter(mContext, R.layout.layout_topic_error_item, data);

        rvCourse.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Runs on every refresh: replaces the FilterFragment in fl_content with a new hidden one, then
     * posts the current filter to errorItemsRecords.
     */
    private void initData() {
        // Removing the old panel before adding the new one keeps a single filter panel in
        // fl_content across refreshes.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (filterFragment != null) {
            transaction.remove(filterFragment);
        }
        filterFragment = new FilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("istype", "1");
        filterFragment.setArguments(bundle);
        filterFragment.setConfirmClickListener(new FilterFragment.onConfirmClickListener() {
            @Override
            public void onConfirmClickListener() {
                // Confirm hides the panel, clears the three fields, then copies only non-empty
                // choices, so an empty choice falls back to the server's values on the next
                // response.
                showORhide(false);
                subExamId = null;
                subjectId = null;
                type_id = null;
                if (!TextUtils.isEmpty(filterFragment.getExam_id()) || !TextUtils.isEmpty(filterFragment.getSubject_id())) {
                    if (!TextUtils.isEmpty(filterFragment.getExam_id())) {
                        subExamId = filterFragment.getExam_id();
                    }
                    if (!TextUtils.isEmpty(filterFragment.getSubject_id())) {
                        subjectId = filterFragment.getSubject_id();
                    }
                    // type_id is taken only when a subject id is present; choosing only an exam
                    // leaves it null.
                    if (!TextUtils.isEmpty(filterFragment.getSubject_id())) {
                        type_id = filterFragment.getType_id();
                    }
                    filterFragment.setExam_id(null);
                    filterFragment.setSubject_id(null);
                    filterFragment.setType_id(null);
                }
                // refresh calls autoRefresh, which re-enters initData with the fields just set.
                refresh();
            }
        });
        transaction.add(R.id.fl_content, filterFragment);
        transaction.hide(filterFragment);
        // commit is asynchronous, so the new panel is not yet attached when its values are read
        // below.
        transaction.commit();
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        // Non-empty panel values override the fields, and empty ones leave the previous values in
        // place, so the last confirmed or server-filled filter is sent again.
        if (!TextUtils.isEmpty(filterFragment.getExam_id())) {
            subExamId = filterFragment.getExam_id();
        }
        if (!TextUtils.isEmpty(filterFragment.getSubject_id())) {
            subjectId = filterFragment.getSubject_id();
        }
        if (!TextUtils.isEmpty(filterFragment.getType_id())) {
            type_id = filterFragment.getType_id();
        }
        // Keys are sent only when non-empty; for example, with subjectId "5" and no exam or type,
        // only token and subjectId are posted.
        if (!TextUtils.isEmpty(subjectId)) {
            map.put("subjectId", subjectId);
        }
        if (!TextUtils.isEmpty(subExamId)) {
            map.put("subExamId", subExamId);
        }
        // The type chosen in the filter replaces the one taken from the first response.
        if (!TextUtils.isEmpty(type_id)) {
            type = type_id;
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }

        HttpClient.getInstance().post(mContext, "https://api.edu-app.example/api/Items/errorItemsRecords", map, new BaseCallback<ErrorBean>(ErrorBean.class) {
            @Override
            public void onSuccess(ErrorBean bean) {

                // Fields the request left empty are filled from the response's filter_info, so
                // later refreshes send the server's subject, exam and type.
                if (TextUtils.isEmpty(subjectId)) {
                    subjectId = bean.getData().getFilter_info().getSubject_id();
                }
                if (TextUtils.isEmpty(subExamId)) {
                    subExamId = bean.getData().getFilter_info().getSub_exam_id();
                }
                if (TextUtils.isEmpty(type)) {
                    type = String.valueOf(bean.getData().getFilter_info().getType_id());
                }
                // ErrorAdapter reads these from TopicClient when a category is reset, choosing its
                // endpoints by type.
                TopicClient.getInstance().setmSubjectId(subjectId);
                TopicClient.getInstance().setmPtype(type);

                // A normal refresh replaces the list; rows are appended only while a load-more is
                // in progress.
                if (!refreshLayout.isLoading()) {
                    data.clear();
                }
                if(bean.getData().getList() != null){
                    data.addAll(bean.getData().getList());
                }
            }

            @Override
            public void onError(String message) {
                if (!refreshLayout.isLoading()) {
                    data.clear();
                }
                AppToast.showToast(message);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Redraws the list and ends the refresh in one place for the outcomes this
                // callback reports.
                refreshUi();
            }
        });

    }

    /**
     * Each toggle uses its own transaction and switches the label between cancel and filter to
     * match.
     */
    private void showORhide(boolean isShow) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isShow) {
            transaction.show(filterFragment);
            tvFiltrate.setText("取消");
        } else {
            transaction.hide(filterFragment);
            tvFiltrate.setText("筛选");
        }
        transaction.commit();
    }

    private void refreshUi() {
        mAdapter.notifyDataSetChanged();
        if (data.size() > 0) {
            rvCourse.setVisibility(View.VISIBLE);
            avNodata.setVisibility(View.GONE);
        } else {
            rvCourse.setVisibility(View.GONE);
            avNodata.setVisibility(View.VISIBLE);
        }
        // Only the spinner that is running is finished, which covers both refresh and load-more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();

    }


    /**
     * The null check lets refresh be called before initView has bound the layout.
     */
    public void refresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filtrate:
                // Tapping the filter label flips the panel's visibility; the panel exists only
                // after the first initData run.
                if (filterFragment.isHidden()) {
                    showORhide(true);
                } else {
                    showORhide(false);
                }
                break;
            default:
                break;
        }
    }
}
