/*
 * Lists the user's learning agreements in a paged, pull-to-refresh list and lets an unsigned one
 * be opened for signing. initView wires the views and an inline adapter over mDatas, and onCreate
 * then calls autoRefresh. That fires onRefresh, which resets page to 1, clears the adapter and
 * posts page 1 with the token. onLoadMore advances page and posts the next page, and every
 * response is appended to the adapter, so refresh and load-more share page and mDatas. The
 * AbnormalView's button starts the cycle again through another autoRefresh.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.BaseCommonAdapter;
import com.valrelia.tv.adapter.RecycleViewDivider;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.AgreementEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.NavigationBar;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnAgreementActivity extends BaseActivity implements OnRefreshLoadMoreListener, AbnormalView.OnButtonClickListener {
    private NavigationBar nbAgre;
    private SmartRefreshLayout srlRefresh;
    private RecyclerView rv;
    private AbnormalView avNodata;
    /**
     * The same list is handed to the adapter when it is built; the adapter's addAll and clear are
     * what change it here.
     */
    private List<AgreementEntity.DataBeanX.DataBean> mDatas = new ArrayList<>();
    private BaseCommonAdapter agreementAdapter;
    /**
     * 1-based number of the last page requested: onRefresh resets it to 1 and onLoadMore advances
     * it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // srlRefresh is assigned only in initView, so this call needs initView to have run inside
        // super.onCreate; it fires onRefresh, which loads page 1.
        srlRefresh.autoRefresh();
    }

    protected void initView() {
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        srlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        rv = (RecyclerView) findViewById(R.id.rv);
        avNodata = (AbnormalView) findViewById(R.id.av_nodata);
        // The activity itself receives refresh and load-more, plus the button callbacks of both
        // the navigation bar and the error view.
        srlRefresh.setOnRefreshLoadMoreListener(this);
        nbAgre.setOnBackListen(this);
        avNodata.setOnBackListen(this);
        RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.question_bank_item_divider));
        rv.addItemDecoration(divider);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        agreementAdapter = new BaseCommonAdapter<AgreementEntity.DataBeanX.DataBean>(this, R.layout.agreeme_iten, mDatas) {
            @Override
            public void OnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {

            }

            @Override
            protected void convert(ViewHolder holder, final AgreementEntity.DataBeanX.DataBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getTitle());
                // is_sign is compared as the string "0": only that value gives the unsigned label,
                // and any other value, null included, gives the signed one.
                holder.setText(R.id.tv_state, ("0".equals(bean.getIs_sign()) ? "未签订" : "已签订"));
                // An empty or null sign_time is shown as "---".
                holder.setText(R.id.tv_time, (TextUtils.isEmpty(bean.getSign_time()) ? "---" : bean.getSign_time()));
                holder.getView(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only unsigned agreements open the details screen, with the id passed as
                        // a string (id 12 becomes "12"); signed ones only show a toast.
                        if ("0".equals(bean.getIs_sign())) {
                            Intent intent = new Intent(LearnAgreementActivity.this, LearnAgDetailsActivity.class);
                            intent.putExtra("id", bean.getId() + "");
                            startActivity(intent);
                        } else {
                            AppToast.showToast("您已经签署了该协议");
                        }
                    }
                });
            }

        };
        rv.setAdapter(agreementAdapter);
    }

    //普通接口网络加载中_____________________________________________
    private void intData(String s) {
        Map<String, Object> map = new HashMap<>();
        // The page number travels as a string, which the callers build from page.
        map.put("page", s);
        map.put("token", App.getToken());
        HttpClient.getInstance().post(this, "https://api.service.example/api/agreement/index", map, new BaseCallback<AgreementEntity>(AgreementEntity.class) {
            @Override
            public void onSuccess(AgreementEntity agreementEntity) {
                // Rows are appended, not replaced: onRefresh clears the adapter first, so a
                // refresh yields only page 1, while each load-more stacks its page below the
                // earlier ones.
                List<AgreementEntity.DataBeanX.DataBean> data = agreementEntity.getData().getData();
                agreementAdapter.addAll(data);
                onSuccessVisibility(srlRefresh, avNodata, rv);
            }

            @Override
            public void onError(String error) {
                onErrorVisibility(srlRefresh, avNodata, rv);
            }

            @Override
            public void onFinished() {
                // Both are called because the same callback serves refresh and load-more, and it
                // is called whichever of the two started the request.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // The list is cleared before the request, so it stays empty until page 1 arrives, and
        // stays empty if that request fails.
        agreementAdapter.clear();
        intData(page + "");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced before the request is sent, so the first load-more asks for page 2.
        page++;
        intData(page + "");
    }

    @Override
    public void OnClickListener(View v) {
        // A retry goes through autoRefresh, so it resets page and clears the list just as a pull
        // does.
        srlRefresh.autoRefresh();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_learn_agreement;
    }

}
