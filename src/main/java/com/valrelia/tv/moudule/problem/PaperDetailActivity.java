/*
 * Shows one paper's details and lets the user start it in practice or exam mode. The paper id
 * comes from the TopicClient singleton, and the info request fills the header texts. Three tabs
 * host the introduction, comment and exam-record fragments. Starting either mode writes the
 * request parameters and the list and submit URLs onto TopicClient, then opens TopicActivity with
 * a plain Intent, so TopicActivity relies on that shared state rather than on extras. The activity
 * then finishes itself.
 */
package com.valrelia.tv.moudule.problem;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.SearchTabLayoutAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.PaperInfoBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.topic.view.TopicActivity;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.SetTabLayout;
import com.valrelia.tv.view.NavigationBar;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 试卷详情
 */

public class PaperDetailActivity extends BaseActivity implements View.OnClickListener {
    private NavigationBar nb_agre;
    private LinearLayout llBottom;
    private TextView tvPracticeMode;
    private TextView tvExamMode;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvScore;
    private TextView tvItemNum;
    private TextView tvReference;
    private TabLayout tlTitle;
    private ViewPager pager;
    private SearchTabLayoutAdapter mSearchTabLayoutAdapter;
    /**
     * Tab titles, matched by index to mFragments: introduction, comments and exam records.
     */
    private String[] titles = {"试卷介绍", "网友评论", "考试记录"};
    /**
     * Fragment instances are created once with the activity. PaperRecordFragment casts its host to
     * this class to read getPaperId, so it has to stay hosted here.
     */
    private Fragment[] mFragments = {new PaperInfoFragment(), new PaperCommentFragment(), new PaperRecordFragment()};
    private PaperInfoBean bean;
    /**
     * Empty until initIntent copies the id from TopicClient in onCreate.
     */
    private String paperId = "";

    public String getPaperId() {
        return paperId;
    }

    @Override
    public void onClick(View v) {
        // Practice mode sends a recordsId: a record id of "0" is sent as "1", and any other id is
        // sent as is. Exam mode sends no recordsId.
        if (v == tvPracticeMode) {
            TopicClient.getInstance().getTopicManager().setContinue(true).setOldShowAnswer(true).setManner(true);
            Map<String, Object> map = new HashMap<>();
            map.put("token", App.getToken());
            map.put("paperId", TopicClient.getInstance().getCnID());
            map.put("productId", TopicClient.getInstance().getmProductId());
            map.put("subjectId", TopicClient.getInstance().getmSubjectId());
            if (TopicClient.getInstance().getRecordId().equals("0")) {
                map.put("recordsId", "1");

            } else {
                map.put("recordsId", TopicClient.getInstance().getRecordId());
            }
            // recordsType is 1 when ismManner is true and 2 otherwise. It is read after setManner
            // was called above.
            map.put("recordsType", TopicClient.getInstance().getTopicManager().ismManner() ? 1 : 2);
            TopicClient.getInstance().setUrl("https://api.edu-platform.example/api/Paper/recordsItemsList");
            TopicClient.getInstance().setSubmit_url("https://api.edu-platform.example/api/paper/savePaperRecords");
            TopicClient.getInstance().setPam(map);
            // clear is called only after the URLs and parameters are set. Then TopicActivity
            // starts and this screen finishes, so it leaves the back stack.
            TopicClient.getInstance().clear();
            mContext.startActivity(new Intent(mContext, TopicActivity.class));
            finish();
        } else if (v == tvExamMode) {
            TopicClient.getInstance().getTopicManager().setContinue(false).setOldShowAnswer(true).setManner(false);
            Map<String, Object> map = new HashMap<>();
            map.put("token", App.getToken());
            map.put("paperId", TopicClient.getInstance().getCnID());
            map.put("productId", TopicClient.getInstance().getmProductId());
            map.put("subjectId", TopicClient.getInstance().getmSubjectId());
            map.put("recordsType", TopicClient.getInstance().getTopicManager().ismManner() ? 1 : 2);

            TopicClient.getInstance().setUrl("https://api.edu-platform.example/api/paper/itemsList");
            TopicClient.getInstance().setSubmit_url("https://api.edu-platform.example/api/paper/savePaperRecords");
            TopicClient.getInstance().setPam(map);
            TopicClient.getInstance().clear();
            mContext.startActivity(new Intent(mContext, TopicActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent sets listeners on views that initView assigns, so initView must already have
        // run by this point. initIntent must come before initData so the request carries the paper
        // id.
        initIntent();
        initEvent();
        initData();
    }

    private void initIntent() {
        paperId = TopicClient.getInstance().getCnID();
    }

    /**
     * Fetches the paper info. refreshUi runs from onFinished, so it runs after both success and
     * failure, and shows the failure text when no bean was stored.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("paperId", paperId);
        HttpClient.getInstance().post(mContext, "https://api.school.example/api/paper/info", map, new BaseCallback<PaperInfoBean>(PaperInfoBean.class) {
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

            @Override
            public void onFinished() {
                refreshUi();
            }
        });
    }

    private void refreshUi() {
        if (bean != null) {
            tvName.setText(bean.getData().getName());
            // Each value is wrapped in its label and unit; for example, a time of 90 becomes
            // "时长：90分钟".
            tvTime.setText("时长：" + bean.getData().getTime() + "分钟");
            tvScore.setText("总分：" + bean.getData().getScore() + "分");
            tvItemNum.setText("题数：" + bean.getData().getItem_num() + "题");
            tvReference.setText("参考：" + bean.getData().getUser_num() + "人");
        } else {
            tvName.setText("加载试题详情失败！");
        }
    }

    private void initEvent() {
        tvPracticeMode.setOnClickListener(this);
        tvExamMode.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        nb_agre = findViewById(R.id.nb_agre);
        nb_agre.setOnBackListen(this);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvPracticeMode = (TextView) findViewById(R.id.tv_practice_mode);
        tvExamMode = (TextView) findViewById(R.id.tv_exam_mode);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvItemNum = (TextView) findViewById(R.id.tv_item_num);
        tvReference = (TextView) findViewById(R.id.tv_reference);
        tlTitle = (TabLayout) findViewById(R.id.tl_title);
        pager = (ViewPager) findViewById(R.id.pager);
        initViewPager();
    }

    /**
     * setupWithViewPager builds one tab per adapter page, using the adapter's titles.
     */
    private void initViewPager() {
        //配置适配器
        mSearchTabLayoutAdapter = new SearchTabLayoutAdapter(
                getSupportFragmentManager(),
                this, titles, mFragments
        );
        pager.setAdapter(mSearchTabLayoutAdapter);
        tlTitle.setupWithViewPager(pager);
        // Posting defers the indicator change until the TabLayout's queued work, such as its first
        // layout, has run.
        tlTitle.post(new Runnable() {
            @Override
            public void run() {
                //传入TabLayout和左右间距
                SetTabLayout.setIndicator(tlTitle, 4, 4);
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_paper_detail;
    }
}
