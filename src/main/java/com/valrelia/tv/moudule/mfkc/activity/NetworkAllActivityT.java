/*
 * Lets the user pick an exam from a spinner and browse its sub-categories as ViewPager tabs. init
 * wires the views and listeners, then initExam loads the top-level exams into the spinner and
 * preselects the exam id passed in the intent. Selecting an exam stores its name and id in shared
 * preferences and calls initExamT. initExamT reads that stored id, loads the sub-categories and
 * hands them to Show, which builds one page and one tab per entry. Tab selections and the subject
 * dialog both work from positions in that sub-category list.
 */
package com.valrelia.tv.moudule.mfkc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.open.utils.Global;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.AllPackageAdper;
import com.valrelia.tv.aliplayer.OnClickListener;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.TestCategriesEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.learning.activity.SearchActivity;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.Dialog.SelectSubjectTwoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class NetworkAllActivityT extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener, AbnormalView.OnButtonClickListener {

    private Spinner llExam;
    private LinearLayout LlBack;
    private ImageButton IbSearch;
    private LinearLayout LlAllSubject;
    /**
     * Holds the top-level exam categories from initExam. Spinner positions index into this list
     * because the spinner names are built from it in the same order.
     */
    private List<TestCategriesEntity.DataBean> data = new ArrayList<>();
    String mTestCalss = "一建工程师";
    private TabLayout tvTwo_exam;
    private ViewPager pager;
    /**
     * Holds the sub-categories behind the current tabs. Show replaces this list, and tab positions
     * index into it.
     */
    private List<TestCategriesEntity.DataBean> mDatas;
    private ArrayAdapter<String> spinnerData;
    private String mTestCalssId;
    private String mTestCalssSecondId;
    private String mTestCalssName;

    private String tpyes = "generalpackage";
    private String tcname;
    private String tcid;
    private int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_network_moret;
    }

    @Override
    public void OnClickListener(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tcname = SharedPrefUtil.getInstance().getString("com.valrelia.tvoldetesttcategories", "");
        tcid = SharedPrefUtil.getInstance().getString("com.valrelia.tvolde_testtcategoriesid", "");
        init();
    }

    @Override
    protected void initView() {
    }

    protected void init() {
        // examId names the exam to preselect once the exam list arrives. examName is stored later
        // with each tab selection.
        mTestCalssId = getIntent().getStringExtra("examId");
        mTestCalssName = getIntent().getStringExtra("examName");
        tvTwo_exam = (TabLayout) findViewById(R.id.tvTwo_exam);
        pager = (ViewPager) findViewById(R.id.pager);
        LlBack = (LinearLayout) findViewById(R.id.iv_back);
        LlBack.setOnClickListener(this);
        IbSearch = (ImageButton) findViewById(R.id.ib_search);
        IbSearch.setOnClickListener(this);
        llExam = findViewById(R.id.ll_exam);
        LlAllSubject = findViewById(R.id.ll_all_subject);
        LlAllSubject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });
        // tpyes starts as "generalpackage" and is not reassigned in this class, so mDatas starts
        // as an empty list until Show replaces it.
        if ("generalpackage".equals(tpyes)) {
            mDatas = new ArrayList();

        }
        llExam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // initExamT sends the stored id as its parent id, so the id has to be written to
                // preferences before that call.
                mTestCalssId = data.get(position).getId();
                mTestCalss = data.get(position).getName();
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategories", mTestCalss);
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategoriesid", mTestCalssId);
                initExamT();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvTwo_exam.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs built by setupWithViewPager carry no tag; the tab's position indexes the
                // sub-categories that Show made the pages of.
                mTestCalssSecondId = mDatas.get(tab.getPosition()).getId();
                // The exam name from the intent is stored alongside the chosen sub-category id,
                // not the sub-category's own name.
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategoriesT", mTestCalssName);
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategoriesidT", mTestCalssSecondId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        initExam();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

    private void initExam() {
        Map<String, Object> params = new HashMap<>();
        // With no parameters, the request returns the top-level exam categories.
        HttpClient.getInstance().post(Global.getContext(), "https://api.edu-portal.example/api/exam", params, new BaseCallback<TestCategriesEntity>(TestCategriesEntity.class) {
            @Override
            public void onSuccess(TestCategriesEntity entity) {

                // Any exception while building the spinner is printed and caught, which leaves the
                // spinner as it was.
                try {
                    List<String> dataList = new ArrayList<>();
                    for (int i = 0; i < entity.getData().size(); i++) {
                        dataList.add(entity.getData().get(i).getName());
                    }
                    data = entity.getData();
                    spinnerData = new ArrayAdapter<String>(Global.getContext(), R.layout.spinner_item, dataList);
                    spinnerData.setDropDownViewResource(R.layout.spinner_item_item);
                    llExam.setAdapter(spinnerData);
                    // preselect the exam passed in through the intent
                    for (int i = 0; i < data.size(); i++) {
                        // For example, with ids "3" and "7" and an intent examId of "7", position
                        // 1 is selected, its name becomes mTestCalss, and the sub-categories are
                        // requested. With no match, nothing is preselected here.
                        if (data.get(i).getId().equals(mTestCalssId)) {
                            llExam.setSelection(i);
                            mTestCalssId = data.get(i).getId();
                            mTestCalss = data.get(i).getName();
                            initExamT();
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    private void initExamT() {
        Map<String, Object> params = new HashMap<>();
        // The parent id comes from shared preferences rather than from mTestCalssId, so it is
        // whichever id the spinner listener last wrote.
        params.put("pid", SharedPrefUtil.getInstance().getString("com.valrelia.tvtesttcategoriesid"));
        params.put("type", "course");
        HttpClient.getInstance().post(Global.getContext(), "https://api.edu-portal.example/api/exam", params, new BaseCallback<TestCategriesEntity>(TestCategriesEntity.class) {
            @Override
            public void onSuccess(TestCategriesEntity entity) {
                // The error and cancel callbacks are empty, so a failed request leaves the current
                // pages unchanged.
                Show(entity.getData());
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    private void Show(List<TestCategriesEntity.DataBean> dataBean) {
        List<String> titels = new ArrayList<>();
        // Titles are built in the same order as dataBean, so tab i shows the name of sub-category
        // i.
        for (int i = 0; i < dataBean.size(); i++) {
            titels.add(dataBean.get(i).getName());
        }
        AllPackageAdper adapter = new AllPackageAdper(getSupportFragmentManager(), dataBean, titels);
        // mDatas is assigned before setupWithViewPager, so any tab selection raised while the tabs
        // are populated already indexes the new list.
        mDatas = dataBean;
        pager.setAdapter(adapter);
        tvTwo_exam.setupWithViewPager(pager);
    }

    @Override
    public void onClick(View v) {
        // Only the back and search views are registered with this listener, and any other id falls
        // through unhandled.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ib_search:
                startActivity(new Intent(Global.getContext(), SearchActivity.class));
                break;
        }
    }

    public void dialog() {
        // The dialog receives the current exam id and name. Its click position is used directly as
        // a tab index, so it has to match the order in which Show built the tabs.
        final SelectSubjectTwoDialog auditionSelectDialong = new SelectSubjectTwoDialog(this, 1, mTestCalssId, mTestCalss);
        auditionSelectDialong.setonAuditionSelectDialongClick(new SelectSubjectTwoDialog.DialongClick() {
            @Override
            public void onClick(View view, int position) {
                // Selecting the tab fires onTabSelected, which stores the id of that sub-category.
                tvTwo_exam.getTabAt(position).select();

                auditionSelectDialong.dismiss();
            }
        });
        auditionSelectDialong.show();
    }
}
