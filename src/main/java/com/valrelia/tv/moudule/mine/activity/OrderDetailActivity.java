/*
 * Loads one order by its serial number and fills a detail screen whose layout depends on the order
 * kind. initView reads the "type" and "sn" extras, binds the views and shows only the section for
 * that kind. onCreate then starts a pull-to-refresh, whose onRefresh calls intData, and intData
 * posts sn and the user token to the order detail endpoint. A successful reply goes to
 * setControls, which fills that kind's section and the shared order fields.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
    private TextView tvTitle2;
    private TextView tvLen2;
    private TextView tvValidity2;
    private TextView tvTitle3;
    private TextView tvLen3;
    private TextView tvValidity3;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvOrdernuber;
    private TextView tvOrdertype;
    private TextView tvCreatime;
    private TextView tvTurnovertime;
    private TextView tvOrderstatus;
    private TextView tvExamtype;
    private TextView tvOrderamount;
    private LinearLayout llCourse;
    private LinearLayout llQuestion;
    private LinearLayout llBook1;
    private LinearLayout llBook2;
    private SmartRefreshLayout srlRefresh;
    /**
     * This adapter backs the rv1 list of class names. It wraps items, and replaceAll refills it
     * when a course order loads.
     */
    private BaseCommonAdapter<String> baseCommonAdapter;
    /**
     * type holds the order kind from the Intent: "course", "question" and "book" each have their
     * own section. setControls reads it again, so the fields it fills match the section
     * heandVisibleGone showed.
     */
    private String type = "";
    private String sn = "";
    private List<String> items = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // srlRefresh is assigned only in initView, so this call needs initView to have run during
        // super.onCreate. The auto refresh calls onRefresh, which sends the first request.
        srlRefresh.autoRefresh();
    }

    @Override
    protected void initView() {
        // getStringExtra gives null when an extra is absent, replacing the empty-string defaults.
        // heandVisibleGone and setControls treat a null kind like an empty one, and intData treats
        // a null sn as missing.
        type = getIntent().getStringExtra("type");
        sn = getIntent().getStringExtra("sn");
        nbAgre = findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);
        tvTitle1 = findViewById(R.id.tv_title1);
        tvLen1 = findViewById(R.id.tv_len1);
        tvValidity1 = findViewById(R.id.tv_validity1);
        rv1 = findViewById(R.id.rv1);
        llCourse = findViewById(R.id.ll_course);

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setScrollEnabled(false);

        rv1.setLayoutManager(linearLayoutManager);
        // Each row shows one class name string in the tv view of the iten row layout.
        baseCommonAdapter = new BaseCommonAdapter<String>(this, R.layout.iten, items) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv, s);
            }

            // This is left empty, so selecting an item in this list does nothing here.
            @Override
            public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

            }
        };

        rv1.setAdapter(baseCommonAdapter);
        tvTitle2 = findViewById(R.id.tv_title2);
        tvLen2 = findViewById(R.id.tv_len2);
        tvValidity2 = findViewById(R.id.tv_validity2);
        llQuestion = findViewById(R.id.ll_question);
        tvTitle3 = findViewById(R.id.tv_title3);
        tvLen3 = findViewById(R.id.tv_len3);
        tvValidity3 = findViewById(R.id.tv_validity3);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        llBook1 = findViewById(R.id.ll_book1);
        llBook2 = findViewById(R.id.ll_book2);
        tvOrdernuber = findViewById(R.id.tv_ordernuber);
        tvOrdertype = findViewById(R.id.tv_ordertype);
        tvCreatime = findViewById(R.id.tv_creatime);
        tvTurnovertime = findViewById(R.id.tv_turnovertime);
        tvOrderstatus = findViewById(R.id.tv_orderstatus);
        tvExamtype = findViewById(R.id.tv_examtype);
        tvOrderamount = findViewById(R.id.tv_orderamount);
        srlRefresh = findViewById(R.id.srl_refresh);
        // Load more is switched off, so onRefresh is the only path that sends a request.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnRefreshListener(this);
        heandVisibleGone(type);
    }

    private void intData(String sn) {
        // An empty or null sn sends no request, and a toast reports the failure instead.
        if (TextUtils.isEmpty(sn)) {
            AppToast.showToast("获取订单详情失败");
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("sn", sn);
        // The body carries the order serial number and the signed-in user's token taken from App.
        options.put("token", App.getToken());
        HttpClient.getInstance().post(this, "https://api.lessons.example/api/order/detail", options, new BaseCallback<OrderDetailEntity>(OrderDetailEntity.class) {
            @Override
            public void onSuccess(OrderDetailEntity result) {
                setControls(result);
            }

            @Override
            public void onError(String message) {
                // On failure the indicators close in a failed state, and the fields keep whatever
                // they showed before, since setControls is not reached.
                srlRefresh.finishRefresh(false);
                srlRefresh.finishLoadMore(false);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // This closes the refresh and load-more indicators in a successful state.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }
        });
    }

    private void setControls(OrderDetailEntity result) {
        OrderDetailEntity.DataBean data = result.getData();
        // Nothing is filled when type is empty. Any non-empty type, even one outside the three
        // kinds, still fills the shared order fields below.
        if (!TextUtils.isEmpty(type)) {
            if ("course".equals(type)) {
                tvTitle1.setText(data.getName());
                tvLen1.setText("课时: " + data.getCourseInfo().getLesson_num());
                tvValidity1.setText("有效期至：" + data.getCourseInfo().getValidity());
                // This replaces the whole list with the course's classes, so a second refresh does
                // not append duplicates.
                baseCommonAdapter.replaceAll(data.getCourseInfo().getClasses());
            } else if ("question".equals(type)) {
                tvTitle2.setText(data.getName());
                tvLen2.setText("试题数量：" + data.getQuestionInfo().getTest_questions_num());
                tvValidity2.setText("有效期至：" + data.getQuestionInfo().getValidity());
            } else if ("book".equals(type)) {
                tvTitle3.setText(data.getName());
                tvLen3.setText("作者: " + data.getBookInfo().getBook_author());
                tvValidity3.setText("出版社：" + data.getBookInfo().getBook_press());
                // Only book orders fill the consignee name, phone and address.
                tvName.setText(data.getConsignee());
                tvPhone.setText(data.getPhone());
                tvAddress.setText(data.getAddress());
            }

            tvOrdernuber.setText(data.getSn());
            tvOrdertype.setText(data.getType_name());
            tvCreatime.setText(data.getCreate_time());
            tvTurnovertime.setText(data.getPaid_time());
            tvOrderstatus.setText(data.getStatus());
            tvExamtype.setText(data.getExam_name());
            // The price is wrapped in currency marks on both sides, so a price of 99 shows as
            // ¥99元.
            tvOrderamount.setText("¥" + data.getPrice() + "元");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // This runs for the auto refresh started in onCreate and again for each later pull by the
        // user.
        intData(sn);
    }

    /**
     * Shows the section for the given kind and hides the others, and book orders use two sections
     * at once. An empty or unknown kind changes no visibility, which leaves the layout's own
     * defaults in place.
     */
    private void heandVisibleGone(String type) {
        if (!TextUtils.isEmpty(type)) {
            if ("course".equals(type)) {
                llCourse.setVisibility(View.VISIBLE);
                llQuestion.setVisibility(View.GONE);
                llBook1.setVisibility(View.GONE);
                llBook2.setVisibility(View.GONE);
            } else if ("question".equals(type)) {
                llCourse.setVisibility(View.GONE);
                llQuestion.setVisibility(View.VISIBLE);
                llBook1.setVisibility(View.GONE);
                llBook2.setVisibility(View.GONE);
            } else if ("book".equals(type)) {
                llCourse.setVisibility(View.GONE);
                llQuestion.setVisibility(View.GONE);
                llBook1.setVisibility(View.VISIBLE);
                llBook2.setVisibility(View.VISIBLE);
            }
        }
    }
}
