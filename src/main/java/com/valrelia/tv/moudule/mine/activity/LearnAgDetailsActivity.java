/*
 * Shows one agreement's HTML content, fetched by the "id" extra, inside a WebView built in code
 * and added to a FrameLayout under a pull-to-refresh layout. Loading only happens through refresh:
 * onCreate and the error view's button trigger autoRefresh, and onRefresh calls intData. A
 * successful fetch fills the agreement title and the WebView, and the sign row appears when page
 * progress reaches 100. The sign button requires the checkbox and forwards the id and title to the
 * signing screen; onDestroy tears the WebView down.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.LearnAgDetailsEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.AbnormalView;
import com.valrelia.tv.view.NavigationBar;

import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 学习协议详情
 */

public class LearnAgDetailsActivity extends BaseActivity implements OnRefreshListener, AbnormalView.OnButtonClickListener {

    private NavigationBar nbAgre;
    private CheckBox ivLearningAgreement;
    private SmartRefreshLayout srlRefresh;
    private AbnormalView avNodata;
    private FrameLayout mFl;
    private WebView mWebView;
    private LinearLayout mLlQs;
    private String title = "";
    private WebSettings mWebSettings;
    private TextView mAgreement;
    private Button btQs;
    /**
     * Set from the detail response and forwarded as the "title" extra to the signing screen.
     */
    private String agreement_title;

    @Override
    protected int getContentView() {
        return R.layout.activity_learn_ag_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs srlRefresh already assigned by initView by the time super.onCreate returns; the
        // refresh it starts runs onRefresh, which loads the data.
        srlRefresh.autoRefresh();
    }

    @Override
    protected void initView() {
        mLlQs = findViewById(R.id.ll_qs);
        ivLearningAgreement = findViewById(R.id.cb_learning_agreement);
        mAgreement = findViewById(R.id.tv_learning_agreement);
        btQs = findViewById(R.id.bt_qs);
        btQs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivLearningAgreement.isChecked()) {
                    // Passes on the same "id" extra this screen received, so both screens refer to
                    // one agreement.
                    Intent intent = new Intent(LearnAgDetailsActivity.this, LearnAgSignedActivity.class);
                    intent.putExtra("id",getIntent().getStringExtra("id"));
                    intent.putExtra("title",agreement_title);
                    startActivity(intent);
                } else {
                    AppToast.showToast("请同意勾选以上条款");
                }
            }
        });
        nbAgre = findViewById(R.id.nb_agre);
        srlRefresh = findViewById(R.id.srl_refresh);
        avNodata = findViewById(R.id.av_nodata);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setEnableLoadMore(false);
        nbAgre.setOnBackListen(this);
        avNodata.setOnBackListen(this);

        mFl = findViewById(R.id.XieYi_fl);
        // The WebView gets match-parent params and becomes a child of the FrameLayout, which is
        // the parent onDestroy later removes it from.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView = new WebView(this);
        mWebView.setLayoutParams(layoutParams);
        mFl.addView(mWebView);
        mWebSettings = mWebView.getSettings();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(view.getUrl());
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Nothing hides the sign row again, so after the first complete load it stays
                // visible through later refreshes.
                if (newProgress == 100) {
                    mLlQs.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Posts the id and the app token; on success it shows the title in the checkbox label and
     * loads the HTML with a null base URL, and both outcomes pass the same three views to the
     * base-class visibility helpers.
     */
    public void intData() {
        String id = getIntent().getStringExtra("id");
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        map.put("token", App.getToken());
        HttpClient.getInstance().post(this, "https://api.edu-portal.example/api/agreement/detail", map, new BaseCallback<LearnAgDetailsEntity>(LearnAgDetailsEntity.class) {
            @Override
            public void onSuccess(LearnAgDetailsEntity result) {
                LearnAgDetailsEntity.DataBean data = result.getData();
                agreement_title = data.getAgreement_title();
                mAgreement.setText("《同意以上条款并报名"+agreement_title+"》");
                mWebView.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
                onSuccessVisibility(srlRefresh, avNodata, mWebView);
            }

            @Override
            public void onError(String ex) {
                onErrorVisibility(srlRefresh, avNodata, mWebView);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the refresh indicator is always closed;
                // load-more is disabled for this layout.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        intData();

    }

    @Override
    public void OnClickListener(View view) {
        srlRefresh.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        // The null guard keeps teardown from running twice: the page is blanked, history cleared,
        // the view detached from its parent, destroyed, and the field cleared before the activity
        // itself is destroyed.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            //ViewGroup移除WebView
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }


}
