/*
 * Shows one message whose title, time and body arrive as intent extras, and posts its id with the
 * token to the server. The text views are filled only once that post succeeds. On error the
 * AbnormalView replaces mll, and its button repeats the post through autoRefresh. Load-more is
 * turned off, so the refresh layout only triggers this single request and shows its progress.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.CommonBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.NavigationBar;

import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.Map;

public class MessDetailsActivity extends BaseActivity implements OnRefreshListener, AbnormalView.OnButtonClickListener {
    private NavigationBar nbAgre;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView tv1, tv2, tv3;
    /**
     * All four come from the starting intent: id is sent to the server and the other three are
     * only displayed.
     */
    private String id, messtitle, messtime, messdetails;
    private AbnormalView mAbnormalView;
    private LinearLayout mll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initView() {
        // Extras are read as strings, and a missing one is null.
        id = getIntent().getStringExtra("id");
        messtitle = getIntent().getStringExtra("messtitle");
        messtime = getIntent().getStringExtra("messtime");
        messdetails = getIntent().getStringExtra("messdetails");
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        mSmartRefreshLayout.setOnRefreshListener(this);
        // There is only ever one item here, so there is nothing to page.
        mSmartRefreshLayout.setEnableLoadMore(false);
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);
        mAbnormalView = (AbnormalView) findViewById(R.id.av_nodata1);
        mAbnormalView.setOnBackListen(this);
        mll = (LinearLayout) findViewById(R.id.ll);
        // Unlike on the list screens, the first request is started from initView itself.
        mSmartRefreshLayout.autoRefresh();
    }

    //普通接口网络加载中_____________________________________________
    private void intData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("token", App.getToken());
        // The CommonBean body is not read: whether the call succeeds is all that decides what is
        // shown.
        HttpClient.getInstance().post(this, "https://api.service.example/api/message/savemessage", map, new BaseCallback<CommonBean>(CommonBean.class) {
            @Override
            public void onSuccess(CommonBean commonBean) {
                tv1 = (TextView) findViewById(R.id.tv1);
                // Appending "" turns a null extra into the text "null" instead of throwing.
                tv1.setText(messtitle + "");
                tv2 = (TextView) findViewById(R.id.tv2);
                tv2.setText(messtime + "");
                tv3 = (TextView) findViewById(R.id.tv3);

                tv3.setText(messdetails + "");
                // mll is the content container that is swapped against the error view.
                onSuccessVisibility(mSmartRefreshLayout, mAbnormalView, mll);
            }

            @Override
            public void onError(String error) {
                onErrorVisibility(mSmartRefreshLayout, mAbnormalView, mll);
            }

            @Override
            public void onFinished() {
                // false is passed on every outcome, success and error alike.
                mSmartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each pull or retry posts the same id again.
        intData();
    }

    @Override
    public void OnClickListener(View v) {
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mess_details;
    }

}
