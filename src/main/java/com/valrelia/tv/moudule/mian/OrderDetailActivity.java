/*
 * Shows the detail of one order, fetched from the server by its order number. initView reads the
 * type and sn intent extras and binds every view. It then calls heandVisibleGone, so only the
 * section for that type (course, question or book) is visible before any data arrives. onCreate
 * starts a refresh, and its onRefresh callback calls intData, which posts sn with the login token.
 * On success the parsed entity goes to setControls, which fills that type's section plus the
 * common order fields, and the request callbacks end the refresh animation.
 */
package com.valrelia.tv.moudule.mian;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.BaseCommonAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.OrderDetailEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.MyLinearLayoutManager;
import com.valrelia.tv.view.NavigationBar;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity implements OnRefreshListener {
    private NavigationBar nbAgre;
    private TextView tvTitle1;
    private TextView tvLen1;
    private TextView tvValidity1;
    private RecyclerView rv1;
    private LinearLayout llCourse;
    private TextView tvTitle2;
    private TextView tvLen2;
    private TextView tvValidity2;
    private LinearLayout llQuestion;
    private TextView tvTitle3;
    private TextView tvLen3;
    private TextView tvValidity3;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private LinearLayout llBook1;
    private LinearLayout llBook2;
    private TextView tvOrdernuber;
    private TextView tvOrdertype;
    private TextView tvCreatime;
    private TextView tvTurnovertime;
    private TextView tvOrderstatus;
    private TextView tvExamtype;
    private TextView tvOrderamount;
    private BaseCommonAdapter<String> baseCommonAdapter;
    private SmartRefreshLayout srlRefresh;
    private String type = "";//订单销售类型 course 课程数据；question 试题数据；book 图书数据
    private String sn="";//订单号
    private List<String> classNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // srlRefresh is assigned in initView, so this call needs initView to have run during
        // super.onCreate. autoRefresh leads to onRefresh, which issues the first request.
        srlRefresh.autoRefresh();
    }

    @Override
    protected void initView() {
        // Either extra may be absent and come back as null. The TextUtils.isEmpty checks below
        // treat null like an empty string, so a missing type shows no section and a missing sn
        // makes intData toast instead of posting.
        type = getIntent().getStringExtra("type");
        sn = getIntent().getStringExtra("sn");
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);

        tvTitle1 =  findViewById(R.id.tv_title1);
        tvLen1 =  findViewById(R.id.tv_len1);
        tvValidity1 =  findViewById(R.id.tv_validity1);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        llCourse = (LinearLayout) findViewById(R.id.ll_course);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        myLinearLayoutManager.setScrollEnabled(false);
        rv1.setLayoutManager(myLinearLayoutManager);
        // The adapter is backed by classNames. Its content is swapped through replaceAll, so
        // classNames is never assigned again.
        baseCommonAdapter = new BaseCommonAdapter<String>(OrderDetailActivity.this, R.layout.item, classNames) {
            @Override
            protected void convert(ViewHolder holder, String string, int position) {
                holder.setText(R.id.tv, string);
            }

            @Override
            public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

            }
        };
        rv1.setAdapter(baseCommonAdapter);
        tvTitle2 =  findViewById(R.id.tv_title2);
        tvLen2 =  findViewById(R.id.tv_len2);
        tvValidity2 =  findViewById(R.id.tv_validity2);
        llQuestion = (LinearLayout) findViewById(R.id.ll_question);

        tvTitle3 =  findViewById(R.id.tv_title3);
        tvLen3 =  findViewById(R.id.tv_len3);
        tvValidity3 =  findViewById(R.id.tv_validity3);
        tvName =  findViewById(R.id.tv_name);
        tvPhone =  findViewById(R.id.tv_phone);
        tvAddress =  findViewById(R.id.tv_address);
        llBook1 = (LinearLayout) findViewById(R.id.ll_book1);
        llBook2 = (LinearLayout) findViewById(R.id.ll_book2);

        tvOrdernuber =  findViewById(R.id.tv_ordernuber);
        tvOrdertype =  findViewById(R.id.tv_ordertype);
        tvCreatime =  findViewById(R.id.tv_creatime);
        tvTurnovertime =  findViewById(R.id.tv_turnovertime);
        tvOrderstatus =  findViewById(R.id.tv_orderstatus);
        tvExamtype =  findViewById(R.id.tv_examtype);
        tvOrderamount =  findViewById(R.id.tv_orderamount);

        srlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        // Only pull-to-refresh is used, with loading more turned off, so each refresh reloads the
        // whole order.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnRefreshListener(this);
        
        // Visibility comes from the intent type alone and is set before any data is loaded, so the
        // right section is already showing when setControls fills it.
        heandVisibleGone(type);
    }

    /**
     * Success hands the parsed entity to setControls. onError marks both the refresh and the
     * load-more as failed, and onFinished closes them.
     */
    private void intData(String sn){
        if (!TextUtils.isEmpty(sn)){
            Map<String,Object> map=new HashMap<>();
            map.put("sn",sn);
            map.put("token", App.getToken());
            HttpClient.getInstance().post(this, "https://api.edu-app.example/api/order/detail",map,new BaseCallback<OrderDetailEntity>(OrderDetailEntity.class) {
                @Override
                public void onSuccess(OrderDetailEntity bean) {
                    setControls(bean);
                }

                @Override
                public void onError(String ex) {
                    srlRefresh.finishRefresh(false);
                    srlRefresh.finishLoadMore(false);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadMore();
                }
            });
        }else {
            // With no order number there is nothing to request, so only a toast is shown and no
            // request is made.
            AppToast.showToast("获取订单详情失败");
        }
    }

    /**
     * The section is chosen by the intent type, not by any field in the response. The order fields
     * after the if-chain are set for any non-empty type, even one that matches none of the three,
     * while an empty or null type sets nothing at all.
     */
    private void setControls(OrderDetailEntity orderDetailEntity){
        OrderDetailEntity.DataBean dataBean=orderDetailEntity.getData();
        if (!TextUtils.isEmpty(type)){
            if ("course".equals(type)){
                tvTitle1.setText(dataBean.getName());
                tvLen1.setText("课时: "+dataBean.getCourseInfo().getLesson_num());
                tvValidity1.setText("有效期至："+dataBean.getCourseInfo().getValidity());
                // Class names go to the adapter only for course orders; question and book orders
                // never touch it, so its list stays empty for them.
                baseCommonAdapter.replaceAll(dataBean.getCourseInfo().getClasses());
            }else if ("question".equals(type)){
                tvTitle2.setText(dataBean.getName());
                tvLen2.setText("试题数量："+dataBean.getQuestionInfo().getTest_questions_num());
                tvValidity2.setText("有效期至："+dataBean.getQuestionInfo().getValidity());
            }else if ("book".equals(type)){
                tvTitle3.setText(dataBean.getName());
                tvLen3.setText("作者: "+dataBean.getBookInfo().getBook_author());
                tvValidity3.setText("出版社："+dataBean.getBookInfo().getBook_press());
                // Consignee, phone and address are filled only in the book case.
                tvName.setText(dataBean.getConsignee());
                tvPhone.setText(dataBean.getPhone());
                tvAddress.setText(dataBean.getAddress());
            }
            tvOrdernuber.setText(dataBean.getSn());
            tvOrdertype.setText(dataBean.getType_name());
            tvCreatime.setText(dataBean.getCreate_time());
            tvTurnovertime.setText(dataBean.getPaid_time());
            tvOrderstatus.setText(dataBean.getStatus());
            tvExamtype.setText(dataBean.getExam_name());
            // The price gets a currency sign in front and a unit after it, so a price of 99.00
            // shows as ¥99.00元.
            tvOrderamount.setText("¥"+dataBean.getPrice()+"元");
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Every pull, and the first autoRefresh, reloads with the sn taken from the intent.
        intData(sn);
    }

    /**
     * Shows one section group and hides the others. For "book", llBook1 and llBook2 are both
     * visible and llCourse and llQuestion are gone. A type matching none of the three leaves every
     * group at its layout default.
     */
    private void heandVisibleGone(String type){
        if (!TextUtils.isEmpty(type)){
            if ("course".equals(type)){
                llCourse.setVisibility(View.VISIBLE);
                llQuestion.setVisibility(View.GONE);
                llBook1.setVisibility(View.GONE);
                llBook2.setVisibility(View.GONE);
            }else if ("question".equals(type)){
                llCourse.setVisibility(View.GONE);
                llQuestion.setVisibility(View.VISIBLE);
                llBook1.setVisibility(View.GONE);
                llBook2.setVisibility(View.GONE);
            }else if ("book".equals(type)){
                llCourse.setVisibility(View.GONE);
                llQuestion.setVisibility(View.GONE);
                llBook1.setVisibility(View.VISIBLE);
                llBook2.setVisibility(View.VISIBLE);
            }

        }
    }
}
