/*
 * Runs a question-practice or timed-paper screen over the question list held by the TopicClient
 * singleton. On open it either shows the list already cached there or fetches it over HTTP, then
 * shows one question per page in a CustomViewPager; every page change calls setUi to refresh the
 * header counters, shared stem, favourite state and submit button. EventBus TopicEvents move the
 * pager or rebuild its adapter, and a TopicTimer counts down timed papers. When the user submits,
 * forTopic tallies the answered questions into a TopicResultEvent with a JSON answer array. submit
 * then posts it and, only after a confirmed save, closes the screen or opens the result screen.
 */
package com.valrelia.tv.topic.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.NewTopicSheetAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.event.TextSizeEvent;
import com.valrelia.tv.event.TopicResultEvent;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.problem.TopicResultActivity;
import com.valrelia.tv.topic.TopicUtil;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;
import com.valrelia.tv.topic.model.TopicBean;
import com.valrelia.tv.topic.model.TopicEvent;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.LogUtil;
import com.valrelia.tv.utlis.ProgressDialogUtil;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.utlis.TimeUtils;
import com.valrelia.tv.view.Dialog.NewTopicSheetADialog;
import com.valrelia.tv.view.Dialog.TypeFaceTDialog;
import com.valrelia.tv.view.rich.RichTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * One onClick serves every clickable view and tells them apart by comparing view references with
 * the fields that initView fills.
 */
public class TopicActivity extends BaseActivity implements View.OnClickListener{

    private TextView TvSet;//设置
    private RadioGroup RgType;
    private RadioButton RbDt,RbBt;//答题，背题
    private TextView TvZqNumber,TvCwNumber;//正确数量，错误数量
    private ImageView IvCs;
    private LinearLayout LLBack,ll_cz;//返回,重置

    private TextView TvBtTitle;
    private TextView TvTitle;//考试界面标题

    private TopicPagerAdapter mAdapter;//试题显示viewpager的适配器
    private NewTopicSheetAdapter mAdapter2;//试题答题卡的适配器

    /**
     * Static, so one instance is shared by every instance of this activity; here only the delayed
     * next-page post in handEvent uses it.
     */
    private static Handler handler = new Handler();
    private LinearLayout llShareStem;//共享题干
    private ScrollView svContent;//滑轮
    private RichTextView tvPcontent;//试题显示的标题
    private TextView tvShowSize;//试题显示的序号
    private TextView tvSize;//试题显示的总题数

    private CustomViewPager pager;//放置试题显示的ViewPager

    private LinearLayout llBottom;//底部提交、收藏、试卷单、提交等容器
    private TextView TvSubmit;//提交按钮
    private ImageView tvSheet;//答题卡
    private TextView tvCollection;//收藏状态
    private LinearLayout llCollection;//收藏布局
    private LinearLayout llSheet;//答题卡布局
    private LinearLayout llNumber;//正确数目和错误数目

    private TopicTimer mTimer;
    /**
     * Remaining countdown in milliseconds: set from the paper's minutes in initEvent and lowered
     * by 1000 on each timer tick; forTopic subtracts it from the full duration to get the time
     * used.
     */
    private long time;//时间倒计时

    private int nubmber=0;
    private int numberT=0;
    private Dialog builder;//确认弹窗
    private List<ChapterHomeworkResult> data;//总的试题
    /**
     * When true, back press asks for confirmation through dialog type 3 instead of finishing; it
     * is cleared when the topic manager reports isOldShowAnswer false or when the list is empty.
     */
    private boolean isShow = true;
    /**
     * Empty means there is nothing to fetch; otherwise it is compared with fixed endpoint strings
     * in onSuccess to decide whether to keep a record id and compute a resume page.
     */
    private String url = "";//界面获取题目
    private String submit_url = "";//提交试题答案
    private TopicBean bean;
    /**
     * Index last shown by setUi; after a fetch it also carries the start page returned by
     * TopicUtil.handleResponse into initAdapter.
     */
    private int position=0;

    private View v_divice, ll_bottom;

    /**
     * Filled by getLocationOnScreen as x and y; only index 1, the y coordinate, is passed on to
     * the pager.
     */
    private int[] mBottomPos = new int[2];
    private int[] mTopPos = new int[2];

    /**
     * Runs on the main thread. When isjumpPos and isResetAdapter are both set, it rebuilds the
     * adapter from the current list and refreshes the UI for event.sheet. With isjumpPos alone it
     * only moves the pager. Any other event advances to the next page after 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handEvent(TopicEvent event) {
        if (event.isjumpPos){
            if (event.isResetAdapter){
                mAdapter = new TopicPagerAdapter(getSupportFragmentManager(),TopicClient.getInstance().getTopic());
                pager.setOffscreenPageLimit(1);
                pager.setAdapter(mAdapter);
                setUi(event.sheet);
            }else{
                pager.setCurrentItem(event.sheet);
            }
        }else{
            // No advance from the last page: with 10 questions, index 9 returns here instead of
            // going past the end.
            if (pager.getCurrentItem() == TopicClient.getInstance().getTopic().size() - 1){
                return;
            }
            //延迟500毫秒跳转到下一页
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pager.setCurrentItem(pager.getCurrentItem()+1);
                }
            },500);
        }
    }

    /**
     * Has no threadMode, so it runs on the default EventBus delivery thread and rescales the
     * question text inside svContent.
     */
    @Subscribe
    public void handTextSize(TextSizeEvent event){
        TopicUtil.changeFontSize(svContent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check stops a second register call for the same subscriber, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(TopicActivity.this)){
            EventBus.getDefault().register(TopicActivity.this);
        }
        SharedPrefUtil.getInstance().putFloat("topic_provious_size",1.0f);
        initIntent();
        initEvent();
        // A cached non-empty list, or an empty url, skips the network: with both empty,
        // initAdapter(0) just shows a total of "0". Only an empty list together with a set url
        // triggers a fetch.
        if(TopicClient.getInstance().getTopic().size()>0 || TextUtils.isEmpty(url) ){
            initAdapter(0);
        }else{
            initData();
        }
        TopicUtil.changeFontSize(svContent, 1.0f, SharedPrefUtil.getInstance().getFloat("topic_current_size", 1.0f));
    }

    /**
     * Takes its settings from the TopicClient singleton rather than from an Intent, so TopicClient
     * must be filled before this screen opens.
     */
    private void initIntent() {
        url = TopicClient.getInstance().getUrl();
        submit_url = TopicClient.getInstance().getSubmit_url();
        if (!TopicClient.getInstance().getTopicManager().isOldShowAnswer()){
            isShow = false;
        }
    }

    /**
     * 获取试题
     */
    private void initData() {
        // The loading dialog started here is stopped in onFinished, which runs whether the request
        // succeeds or fails.
        ProgressDialogUtil.getInstance().startLoad(mContext, "正在加载中...");
        HttpClient.getInstance().post(mContext, url, TopicClient.getInstance().getPam(), new BaseCallback<TopicBean>(TopicBean.class) {
            @Override
            public void onSuccess(TopicBean beans) {
                // The list is stored in TopicClient because the pager adapter, setUi,
                // collectionTopic and forTopic all read it from there instead of from the data
                // field.
                data = beans.getData().getList();
                bean = beans;
                TopicClient.getInstance().setTopic(data);
                if (url.equals("https://api.edu-platform.example/api/know/getItemsList")||
                        url.equals("https://api.edu-platform.example/api/paper/itemsList")){
                    // Only these two endpoints return a records id worth keeping; submit later
                    // sends it as recordsId.
                    TopicClient.getInstance().setRecordId(beans.getData().getRecordsId());
                }
                if (url.equals("https://api.edu-platform.example/api/Know/getAllItemDedicat")
                        ||url.equals("https://api.edu-platform.example/api/Know/recordsItemsList")
                        ||url.equals("https://api.edu-platform.example/api/Know/errorItemsRecords")
                        ||url.equals("https://api.edu-platform.example/api/Paper/recordsItemsList")
                        ||url.equals("https://api.edu-platform.example/api/paper/itemsList")){
                    // For these five endpoints the start page comes from TopicUtil.handleResponse;
                    // for others, position keeps its earlier value, which is 0 on first open.
                    position = TopicUtil.handleResponse();
                }
            }

            @Override
            public void onError(String ex) {
                // Clearing the shared list makes onFinished's initAdapter take its empty branch
                // and show a total of 0.
                TopicClient.getInstance().clear();
                AppToast.showToast(ex);
            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().stopLoad();
                // The adapter is built here rather than in onSuccess so it also runs after an
                // error, using the position field set during onSuccess.
                initAdapter(position);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * 数据获取后初始化适配器和答题卡
     */
    private void initAdapter(int position) {
        // With an empty list the pager is left without an adapter and isShow is cleared, so back
        // exits without a confirmation dialog.
        if (TopicClient.getInstance().getTopic().size() <= 0){
            tvSize.setText("0");
            isShow = false;
        }else{
            mAdapter = new TopicPagerAdapter(getSupportFragmentManager(),TopicClient.getInstance().getTopic());
            //只缓存相邻一页
            pager.setOffscreenPageLimit(1);
            pager.setAdapter(mAdapter);
            // setUi is called directly so the header matches the start page, and
            // setCurrentItem(..., false) jumps there without a scroll animation.
            setUi(position);
            pager.setCurrentItem(position, false);
        }

    }

    private void initEvent() {

        // post defers the reading until the view has been laid out, so getLocationOnScreen returns
        // real screen coordinates instead of zeros.
        v_divice.post(new Runnable() {
            @Override
            public void run() {
                v_divice.getLocationOnScreen(mTopPos);
                pager.topOridate = mTopPos[1];
            }
        });

        ll_bottom.post(new Runnable() {
            @Override
            public void run() {
                ll_bottom.getLocationOnScreen(mBottomPos);
                pager.lastOridate = mBottomPos[1];
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page change, whether from a swipe, handEvent or a sheet jump, goes through
                // setUi, which keeps the header, favourite state and submit button in step with
                // the page.
                setUi(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The countdown runs only for the paper item-list endpoint when ismManner is false.
        if(!TopicClient.getInstance().getTopicManager().ismManner() && "https://api.edu-platform.example/api/paper/itemsList".equals(url)){
            // getmTimer must hold a whole number of minutes, because Long.parseLong throws
            // otherwise; "90" gives 90*60*1000 = 5,400,000 ms.
            time  = Long.parseLong(TopicClient.getInstance().getmTimer())*60*1000;
            // 开启倒计时
            mTimer = new TopicTimer(time, 1000);
            mTimer.start();
        }

    }

    @Override

    protected void onDestroy() {
        // Cancelling the timer here stops further onTick and onFinish calls after the screen is
        // gone.
        super.onDestroy();
        EventBus.getDefault().unregister(TopicActivity.this);
        builder = null;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    @Override
    protected int getContentView() {
        return R.layout.topic_activity;
    }

    @Override
    protected void initView() {

        TvSet = (TextView)findViewById(R.id.tv_set);
        TvSet.setOnClickListener(TopicActivity.this);
        RgType = (RadioGroup)findViewById(R.id.rg_type);
        RbDt = (RadioButton)findViewById(R.id.rb_dt);
        RbBt = (RadioButton)findViewById(R.id.rb_bt);
        // The screen opens in answer mode, and the click handler sets TopicUtil.state to match
        // whichever mode button is tapped.
        RbDt.setChecked(true);
        RbDt.setOnClickListener(TopicActivity.this);
        RbBt.setOnClickListener(TopicActivity.this);
        TvZqNumber = (TextView)findViewById(R.id.tv_zq_number);
        TvCwNumber = (TextView)findViewById(R.id.tv_cw_number);
        IvCs = (ImageView)findViewById(R.id.iv_cs);
        LLBack = (LinearLayout)findViewById(R.id.ll_back);
        LLBack.setOnClickListener(TopicActivity.this);
        ll_cz = (LinearLayout)findViewById(R.id.ll_cz);
        llShareStem = (LinearLayout) findViewById(R.id.ll_share_stem);
        svContent = (ScrollView)findViewById(R.id.sv_content);
        tvPcontent = (RichTextView) findViewById(R.id.tv_pcontent);
        tvShowSize = (TextView) findViewById(R.id.tv_show_size);
        tvSize = (TextView) findViewById(R.id.tv_size);
        pager = (CustomViewPager) findViewById(R.id.pager);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        llSheet = (LinearLayout) findViewById(R.id.ll_sheet);
        tvSheet = (ImageView) findViewById(R.id.tv_sheet);
        llCollection = (LinearLayout) findViewById(R.id.ll_collection);
        tvCollection = (TextView)findViewById(R.id.tv_collection);
        TvSubmit = (TextView) findViewById(R.id.tv_submit);
        v_divice = findViewById(R.id.v_device);
        // ll_bottom holds the same view as llBottom; initEvent uses it only to read its on-screen
        // position.
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_cz.setOnClickListener(TopicActivity.this);
        TvSubmit.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        llSheet.setOnClickListener(this);
        TvTitle = (TextView)findViewById(R.id.tv_title);
        TvTitle.setOnClickListener(this);
        // Favouriting is hidden when neither a fetch url nor a submit url is set.
        if (TextUtils.isEmpty(TopicClient.getInstance().getUrl()) &&
                TextUtils.isEmpty(TopicClient.getInstance().getSubmit_url()))
            llCollection.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view == LLBack) {//返回键
            // The mode and the right and wrong counters are static in TopicUtil, so they are reset
            // here before the screen may close.
            TopicUtil.state = 0;
            TopicUtil.correctCount = 0;
            TopicUtil.wrongCount = 0;
            onBackPressed();

        }else if (view == RbDt){//答题模式
            RbDt.setChecked(true);
            TopicUtil.state = 0;
        }else if(view == RbBt){//背题模式
            RbBt.setChecked(true);
            TopicUtil.state = 1;
        }else if(view == TvSet){//设置，界面左面
            new TypeFaceTDialog(mContext).show();
        }else if (view == TvSubmit){
            showTopicDialog(1);
        }else if (view == llCollection){//收藏
            // Checks that the list is non-empty before get(currentItem), which would otherwise
            // throw on an empty list.
            if ((TopicClient.getInstance().getTopic().size() > 0) && (TopicClient.getInstance().getTopic().get(pager.getCurrentItem())!=null))
                collectionTopic(pager.getCurrentItem());
            else
                AppToast.showToast("暂无试题！");
        }else if (view == llSheet){//答题卡
            // The answer-sheet dialog is given a 1-based question number, so the page at index 4
            // is passed as 5.
            new NewTopicSheetADialog(mContext,position+1).show();
        }else if(view == ll_cz){//弹窗并重置做题以及所有
            showTopicDialog(4);
        }
    }

    /**
     * A single Dialog is created once and reused. Each call overwrites its text and both click
     * listeners, so the most recent dialogType decides what the buttons do. Types: 1 submit, 2
     * time up, 3 leave unfinished, 4 redo.
     */
    private void showTopicDialog(final int dialogType){
        if(builder == null){
            builder = new Dialog(TopicActivity.this,R.style.SelectPhotoDialogTheme);
            builder.setContentView(R.layout.chapter_dialog);
        }
        TextView TvContent = (TextView) builder.findViewById(R.id.tv_content);
        switch (dialogType){
            case 1://提交
                TvContent.setText("您要提交本次答题吗？");
                break;
            case 2://考试时间结束，自动提交试卷
                TvContent.setText("您的考试时间结束,是否提交试卷?");
                break;
            case 3://从试题中点击返回按钮时
                TvContent.setText("答题未完成，你确定要离开本次答题吗？");
                break;
            case 4://点击重做本卷按钮
                TvContent.setText("确认要重新做题吗？");
                break;
        }
        TextView TvSure = (TextView) builder.findViewById(R.id.tv_sure);
        TextView TvCancle = (TextView) builder.findViewById(R.id.tv_cancle);
        // Labels are swapped per type. For types 1, 2 and 4 the tv_sure view reads "取消" and
        // tv_cancle confirms; for type 3 tv_sure confirms. The two listeners below follow that
        // swap.
        switch (dialogType){//确定退出答题button
            case 1://交卷
                TvSure.setText("取消");
                TvCancle.setText("确定");
                break;
            case 2://试卷倒计时结束时
                TvSure.setText("取消");
                TvCancle.setText("确定");
                break;
            case 3://答题未完成，你确定要离开本次答题吗
                TvSure.setText("确定");
                TvCancle.setText("取消");
                break;
            case 4://确认要重新做题吗
                TvSure.setText("取消");
                TvCancle.setText("确定");
                break;
        }
        TvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (dialogType){
                    case 1:
                        builder.dismiss();
                        break;
                    case 2:
                        builder.dismiss();
                        // Time up with "取消" still submits when a submit url exists, with status 0,
                        // so submit closes the screen after a save instead of opening the result
                        // screen.
                        if (!TextUtils.isEmpty(submit_url)){
                            submit(0,forTopic());
                        }
                        break;
                    case 3:
                        // Leaving with a submit url saves the answers first, and submit closes the
                        // screen only after the save succeeds.
                        if (!TextUtils.isEmpty(submit_url)){
                            submit(0,forTopic());
                        }else{
                            builder.dismiss();
                            finish();
                        }
                        break;
                    case 4:
                        builder.dismiss();
                        break;
                }
            }
        });
        TvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (dialogType){
                    case 1:
                        if (!TextUtils.isEmpty(submit_url)){
                            submit(1,forTopic());
                        }else{
                            // Without a submit url the result is only shown locally. postSticky
                            // keeps the event so TopicResultActivity can read it after it starts.
                            EventBus.getDefault().postSticky(forTopic());
                            startActivity(new Intent(mContext,TopicResultActivity.class));
                            builder.dismiss();
                            finish();
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(submit_url)){
                            submit(1,forTopic());
                        }else{
                            EventBus.getDefault().postSticky(forTopic());
                            startActivity(new Intent(mContext,TopicResultActivity.class));
                            builder.dismiss();
                            finish();
                        }
                        break;
                    case 3:
                        builder.dismiss();
                        break;
                    case 4:
                        builder.dismiss();
                        // Redo clears the static counters and lets TopicUtil.reformTopic reset the
                        // questions. It then posts a jump-and-reset event so handEvent rebuilds
                        // the adapter and refreshes the UI for page 0.
                        TopicUtil.wrongCount = 0;
                        TopicUtil.correctCount = 0;
                        TopicUtil.reformTopic();
                        TopicEvent event = new TopicEvent();
                        event.isjumpPos = true;
                        event.isResetAdapter = true;
                        event.sheet = 0;
                        EventBus.getDefault().post(event);
                        break;
                }

            }
        });
        // A touch outside dismisses the dialog, which has the same effect as choosing the
        // cancelling button.
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    /**
     * Toggles the favourite state of the question at pos on the server. A "data" value of 0 in the
     * response means it was removed and any other value means it was added; the local is_favorites
     * flag is set to match.
     */
    private void collectionTopic(final int pos) {
        //参数{token,subjectId,itemId,pid,type,mainType,userAnswer}
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("subjectId", TopicClient.getInstance().getmSubjectId());
        map.put("itemId", TopicClient.getInstance().getTopic().get(pos).getItem_id());
        map.put("pid", TopicClient.getInstance().getTopic().get(pos).getPid());
        map.put("type",TopicClient.getInstance().getTopic().get(pos).getType());
        map.put("mainType",TopicClient.getInstance().getTopic().get(pos).getMain_type());
        map.put("userAnswer",TopicClient.getInstance().getTopic().get(pos).getU_answer());
        HttpClient.getInstance().post(mContext, "https://api.edu-platform.example/api/Items/favorites", map, new BaseCallback<String>(String.class) {
            // Set only when the response carries "data", so onFinished redraws the favourite label
            // and icon only after a state change was read.
            boolean res = false;
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.has("data")){
                        res = true;
                        if (object.getInt("data") == 0){
                            AppToast.showToast("取消收藏成功！");
                            TopicClient.getInstance().getTopic().get(pos).setIs_favorites("0");
                        }else {
                            AppToast.showToast("收藏成功！");
                            TopicClient.getInstance().getTopic().get(pos).setIs_favorites("1");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {

            }

            @Override
            public void onFinished() {
                if(res)
                    setUi(pos);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * 统计作答结果并生成待提交的json字符串
     */
    private TopicResultEvent forTopic(){
        List<ChapterHomeworkResult> errorList = new ArrayList<>();
        StringBuilder answerJson = new StringBuilder("[");
        int userTime = 0;
        if("https://api.edu-platform.example/api/paper/savePaperRecords".equals(submit_url) && !TextUtils.isEmpty(TopicClient.getInstance().getmTimer())){
            // Result is in seconds: a 90-minute paper with 5,100,000 ms left gives (5,400,000 −
            // 5,100,000)/1000 = 300.
            userTime = (int) (Long.valueOf(TopicClient.getInstance().getmTimer())*60*1000-time)/1000;
        }
        List<ChapterHomeworkResult> topic = TopicClient.getInstance().getTopic();
        double totalscore = 0;
        int errorcount = 0;
        int alltopic = 0;
        boolean isSec =false;
        int gxtgCount = 0,gxdaCount=0;
        int danCount = 0,douCount =0, budinCount = 0,panCount = 0,wenCount = 0;
        int danError = 0,douError =0, budinError = 0,panError = 0,wenError = 0;
        int gxtgError = 0,gxdaError=0;
        for (int i = 0; i < topic.size(); i++) {
            topic.get(i).setIsAnalysis(false);
            topic.get(i).setIsreadHis(false);
            // In continue mode, a question not answered this session but with a stored last answer
            // is counted from that stored answer, score and is_right, where 1 means correct.
            if (TopicClient.getInstance().getTopicManager().ismContinue()  &&
                    topic.get(i).isU_status() == false  &&
                    !TextUtils.isEmpty(topic.get(i).getLast_answer())){
                topic.get(i).setU_status(true);
                topic.get(i).setU_answer(topic.get(i).getLast_answer());
                topic.get(i).setU_score(topic.get(i).getUser_score());
                topic.get(i).setCorrect(topic.get(i).getIs_right() == 1);

            }

            if (topic.get(i).isU_status()) {
                alltopic++;
                // main_type 6 and 7 are tallied in their own buckets, and everything else by type
                // 1 to 5. A type outside 1 to 5 still counts towards alltopic but towards no
                // per-type total.
                if (6 == topic.get(i).getMain_type()){
                    gxtgCount++;
                }else if (7 == topic.get(i).getMain_type()){
                    gxdaCount++;
                }else{
                    switch (topic.get(i).getType()){
                        case 1:
                            danCount++;
                            break;
                        case 2:
                            douCount++;
                            break;
                        case 3:
                            budinCount++;
                            break;
                        case 4:
                            panCount++;
                            break;
                        case 5:
                            wenCount++;
                            break;
                    }
                }
                if (!topic.get(i).isCorrect()) {
                    errorcount++;
                    errorList.add(topic.get(i));
                    if (6 == topic.get(i).getMain_type()){
                        gxtgError++;
                    }else if (7 == topic.get(i).getMain_type()){
                        gxdaError++;
                    }else{
                        switch (topic.get(i).getType()){
                            case 1:
                                danError++;
                                break;
                            case 2:
                                douError++;
                                break;
                            case 3:
                                budinError++;
                                break;
                            case 4:
                                panError++;
                                break;
                            case 5:
                                wenError++;
                                break;
                        }
                    }
                }
                // u_score is a string parsed as a double, so it must be numeric for every answered
                // question; Double.valueOf throws otherwise.
                totalscore +=  Double.valueOf(topic.get(i).getU_score());
                if(!TextUtils.isEmpty(submit_url)) {
                    // The serializer depends on the endpoint: toJson for the paper save, toJson2
                    // for both error-record saves and toJson1 for the knowledge save. Any other
                    // url adds nothing, which leaves the array empty.
                    switch (submit_url) {
                        case "https://api.edu-platform.example/api/paper/savePaperRecords":
                            answerJson.append(topic.get(i).toJson());
                            answerJson.append(",");
                            // isSec is true only on the paper-save branch. Because submit_url is
                            // fixed for the whole loop, every answered question sets it the same
                            // way.
                            isSec = true;
                            break;
                        case "https://api.edu-platform.example/api/Paper/saveErrRecords":
                        case "https://api.edu-platform.example/api/Know/saveErrRecords":
                            answerJson.append(topic.get(i).toJson2());
                            answerJson.append(",");
                            isSec = false;
                            break;
                        case "https://api.edu-platform.example/api/know/saveRecords":
                            answerJson.append(topic.get(i).toJson1());
                            answerJson.append(",");
                            isSec = false;
                            break;
                    }
                }


                // Moves this session's answer into the last_* fields and resets the current ones.
                // submit's failure path copies them back from last_answer and user_score.
                topic.get(i).setUser_score(topic.get(i).getU_score());
                topic.get(i).setLast_answer(topic.get(i).getU_answer());
                topic.get(i).setIs_right(topic.get(i).isCorrect()?1:0);
                topic.get(i).setU_status(false);
                topic.get(i).setU_score(0 + "");
                topic.get(i).setU_answer(null);
            }
        }
        if (answerJson.length() > 1) {
            // Turns the trailing comma into the closing bracket, so "[a,b," becomes "[a,b]"; with
            // nothing appended the result is "[]".
            answerJson.replace(answerJson.length() - 1, answerJson.length(), "]");
        } else{

            answerJson.append("]");
        }
        // The wrongly answered questions are kept in TopicClient as its backup list.
        TopicClient.getInstance().setBackUpTopic(errorList);
        LogUtil.e("总错题数" + errorcount + "\n总做题数" + alltopic
                + "\n耗费时间" + userTime + "\n" + "得分" + totalscore + "\n待提交json字符串"
                + answerJson.toString() + "\n");
        // Only paper saves show a score (showScore = isSec); the others are marked as sections
        // through the negation.
        return new TopicResultEvent().setSection(!isSec).setShowScore(isSec).
                setTotal(alltopic).setError(errorcount).setScore(totalscore).setUser_time(userTime).
                setTotaldan(danCount).setTotaldou(douCount).setTotalbudin(budinCount).
                setTotalpan(panCount).setTotalwen(wenCount).setTotalgxtg(gxtgCount).
                setTotalgxda(gxdaCount).setDanerror(danError).setDouerror(douError).
                setBudinerror(budinError).setPanerror(panError).setWenerror(wenError).
                setGxtgerror(gxtgError).setGxdaerror(gxdaError).setData(answerJson.toString());
    }

    /**
     * 试题提交
     * @param status 0,表示提交后返回，1表示提交后查看分析
     * @param result 作答结果
     */
    private void submit(final int status,final TopicResultEvent result) {
        ProgressDialogUtil.getInstance().startLoad(mContext,"正在保存中...");
        // builder is always set here, because submit is only called from the dialog's own
        // listeners.
        if(builder.isShowing()){
            builder.dismiss();
        }

        // With nothing answered there is nothing to send, so the request is skipped and status
        // alone decides between closing and opening the result screen.
        if (result.total == 0){
            ProgressDialogUtil.getInstance().stopLoad();
            if (status==0){
                finish();

            }else if (1 == status){
                EventBus.getDefault().postSticky(result);
                startActivity(new Intent(mContext, TopicResultActivity.class));
                finish();
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getToken());
        map.put("answerData", result.getData());
        if(!TextUtils.isEmpty(submit_url)){
            // The two error-record endpoints send only token and answerData. The knowledge save
            // adds recordsId and status, and the paper save also adds score and useTime.
            switch (submit_url){
                case "https://api.edu-platform.example/api/Paper/saveErrRecords":
                case "https://api.edu-platform.example/api/Know/saveErrRecords":
                    break;
                case "https://api.edu-platform.example/api/know/saveRecords":
                    map.put("recordsId",TopicClient.getInstance().getRecordId());
                    map.put("answerData", result.getData());
                    map.put("status", status);
                    //{token,recordsId,answerData,status(0提交继续返回1提交本套试卷查看分析) }
                    break;
                case "https://api.edu-platform.example/api/paper/savePaperRecords":
                    // getRecordId must not be null here; a stored "0" is sent as "1".
                    if (TopicClient.getInstance().getRecordId().equals("0")){
                        map.put("recordsId","1");
                    }else{
                        map.put("recordsId", TopicClient.getInstance().getRecordId());
                    }

                    map.put("answerData", result.getData());
                    map.put("status", status);
                    map.put("score",result.getScore());
                    map.put("useTime",result.getUser_time());
                    //{token,recordsId,answerData,status(0提交继续返回1提交本套试卷查看分析) ,score,useTime}
                    break;
            }
        }
        HttpClient.getInstance().post(mContext, submit_url, map, new BaseCallback<String>(String.class) {
            // Stays false on a network error or an unparsable body, which keeps the user on the
            // screen.
            boolean saved = false;

            @Override
            public void onSuccess(String result) {
                try {
                    // A code other than 200 has had its msg shown already (APIUtils.convert).
                    saved = new JSONObject(result).getInt("code") == 200;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                AppToast.showToast(ex);
            }
            @Override
            public void onFinished() {
                // The screen closes or shows results only after a save; a failed one puts back the
                // answers forTopic cleared, so the user stays and can submit them again.
                ProgressDialogUtil.getInstance().stopLoad();
                if (!saved){
                    for (ChapterHomeworkResult topic : TopicClient.getInstance().getTopic()) {
                        // Only questions with a non-empty last answer are restored; the others
                        // stay cleared.
                        if (!TextUtils.isEmpty(topic.getLast_answer())) {
                            topic.setU_answer(topic.getLast_answer());
                            topic.setU_score(topic.getUser_score());
                            topic.setU_status(true);
                        }
                    }
                }else if (status==0){
                    finish();
                }else if (1 == status){
                    // Here result is this method's TopicResultEvent parameter; onSuccess's String
                    // result is visible only inside onSuccess.
                    EventBus.getDefault().postSticky(result);
                    startActivity(new Intent(mContext, TopicResultActivity.class));
                    finish();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * 根据当前位置刷新界面
     */
    @SuppressLint("SetTextI18n")
    private void setUi(int position) {
        pager.resetHeight(position);
        this.position = position;
        ChapterHomeworkResult result = TopicClient.getInstance().getTopic().get(position);
        /**
         * 共享题干的试题显示其题干
         */
        if (result.getPid() != 0 && result.getMain_type() != 7 ){
            llShareStem.setVisibility(View.VISIBLE);
            tvPcontent.setVisibility(View.VISIBLE);
            tvPcontent.setRichText(result.getMain_title());
        }else{
            llShareStem.setVisibility(View.GONE);
            svContent.scrollTo(0,0);
        }
        tvShowSize.setText(""+(position+1));
        tvSize.setText(String.valueOf(TopicClient.getInstance().getTopic().size()));
        TvCwNumber.setText("" + TopicUtil.wrongCount);
        TvZqNumber.setText("" + TopicUtil.correctCount);
        tvCollection.setText("1".equals(result.getIs_favorites()) ? "已收藏" : "收藏");
        if (tvCollection.getText().equals("已收藏"))
            tvCollection.setTextColor(Color.parseColor("#FFB000"));
        else
            tvCollection.setTextColor(Color.parseColor("#1A1A1A"));
        IvCs.setImageDrawable("1".equals(result.getIs_favorites()) ? getResources().getDrawable(R.mipmap.mine_ysc) : getResources().getDrawable(R.mipmap.tk_sc));
        // Submit is hidden on every page except the last. With a single question, index 0 is both
        // first and last: it is hidden first, then shown again if the condition below holds.
        if (position > 0 && position < TopicClient.getInstance().getTopic().size()-1){
            TvSubmit.setVisibility(View.GONE);
        }else {
            if (position ==0){
                TvSubmit.setVisibility(View.GONE);
            }
            // On the last page, submit appears unless continue mode is on while isOldShowAnswer is
            // false; in that case it keeps the hidden state it had.
            if (position == TopicClient.getInstance().getTopic().size()-1
                    && (!TopicClient.getInstance().getTopicManager().ismContinue() || TopicClient.getInstance().getTopicManager().isOldShowAnswer())){
                TvSubmit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 对外提供ViewPager对象
     */
    public CustomViewPager getViewPager (){
        return pager;
    }

    @Override
    public void onBackPressed() {
        if (isShow) {
            showTopicDialog(3);
        } else  {
            finish();
        }

    }

    /**
     * An inner class so its callbacks can read and change the activity's time field, title and
     * timer.
     */
    public class TopicTimer extends CountDownTimer {
        public TopicTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A tick that arrives after the activity starts finishing cancels the timer instead of
            // touching the views.
            if(isFinishing() && mTimer != null){
                mTimer.cancel();
            }else{
                // Takes away a fixed 1000 ms per tick instead of reading millisUntilFinished, so
                // time counts the ticks seen; the mode buttons give way to the remaining time in
                // the title.
                time -= 1000;
                RgType.setVisibility(View.GONE);
                TvTitle.setVisibility(View.VISIBLE);
                TvTitle.setText(TimeUtils.getTime(time));
            }
        }

        // 当计时完毕的时候，触发事件
        @Override
        public void onFinish() {
            // When time runs out, the time-up submit dialog opens unless the screen is already
            // closing.
            if (!isFinishing()) {
                showTopicDialog(2);
            }
        }
    }
}
