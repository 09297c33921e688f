/*
 * Shows one book's detail page. It reads a book id from the launching intent, posts it to the book
 * detail endpoint, and fills the header views and an embedded web page from the reply.
 * Pull-to-refresh repeats the same request, and onFinished stops the refresh indicator after the
 * call. The apply button creates a one-copy order when a login token exists and otherwise opens
 * the login screen; the service button opens KFActivity.
 */
package com.valrelia.tv.moudule.book.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.GoodsEntity;
import com.valrelia.tv.api.APIUtils;
import com.valrelia.tv.api.Callback;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.OrderEntiy;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.mian.LoginActivityOne;
import com.valrelia.tv.moudule.problem.KFActivity;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.LogUtil;

import org.xutils.common.Callback.CancelledException;

import java.util.HashMap;
import java.util.Map;

public class BookDetailsActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    private WebView mWebView;
    private View btBack;
    private Button btShare;
    private ImageView imBook;
    private TextView tvBoookName;
    private TextView tvBookNum;
    private TextView tvBookStudent;
    private TextView tvBookPricate;
    private TextView tvYouhui;
    private String url = "";
    private SmartRefreshLayout srl_refresh;
    private LinearLayout ll_apply;
    private LinearLayout ll_service;
    private String bookid = "";
    private String kuCun;

    @Override
    protected int getContentView() {
        return R.layout.activity_book_details;
    }

    @Override
    protected void initView() {
        // Concatenating with "" gives the text "null" when the extra is absent, so bookid itself
        // is never null.
        bookid = getIntent().getStringExtra("bookid") + "";
        srl_refresh = findViewById(R.id.srl_refresh);
        srl_refresh.setOnRefreshListener(this);
        // Pull-down refresh reruns initData, and load-more is switched off.
        srl_refresh.setEnableRefresh(true);
        srl_refresh.setEnableLoadMore(false);
        btShare = findViewById(R.id.iv_top_fx);
        btShare.setOnClickListener(this);
        btBack = findViewById(R.id.iv_top_left);
        btBack.setOnClickListener(this);
        imBook = findViewById(R.id.goodsfragment_iv_tp);
        tvBoookName = findViewById(R.id.tv_bookname);
        tvBookNum = findViewById(R.id.tv_bookNum);
        tvBookStudent = findViewById(R.id.tv_bookStudent);
        tvBookPricate = findViewById(R.id.tv_bookPricate);
        tvYouhui = findViewById(R.id.tv_youhui);
        mWebView = findViewById(R.id.webview);
        ll_service = findViewById(R.id.ll_service);
        ll_service.setOnClickListener(this);
        ll_apply = findViewById(R.id.ll_apply);
        ll_apply.setOnClickListener(this);
        // The first request goes out as soon as the views are bound, so every view its callbacks
        // touch must already be found above.
        initData();
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("book_id", bookid);

        // Sends book_id as the only parameter, and onSuccess hands the data part of the reply to
        // setData.
        HttpClient.getInstance().post(this, "https://api.edu-portal.example/api/apibook/bookDetail", map, new BaseCallback<GoodsEntity>(GoodsEntity.class) {
            @Override
            public void onSuccess(GoodsEntity goodsEntity) {
                GoodsEntity.DataBean data = goodsEntity.getData();
                setData(data);
            }

            // Errors and cancellations leave the current views as they were.
            @Override
            public void onError(String ex) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Stops both refresh indicators so a pull-down does not keep spinning after the reply.
            @Override
            public void onFinished() {
                srl_refresh.finishRefresh();
                srl_refresh.finishLoadMore();
            }
        });
    }

    private void setData(GoodsEntity.DataBean data) {
        // Appending "" turns a missing image into the string "null", which Glide cannot load, so
        // the error drawable is shown.
        Glide.with(this).load(data.getImg() + "").diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.error).into(imBook);
        tvBoookName.setText(data.getBook_name());
        tvBookPricate.setText("¥" + data.getBest_price() + "元");
        tvBookNum.setText(data.getStock());
        tvBookStudent.setText(data.getSales_volumn());
        tvYouhui.setText(data.getBenefit());
        kuCun = data.getStock();
        url = data.getUrl();

        //点击链接不跳转至系统浏览器，在自身进行显示
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The client is set before loading so that links on the first page are already captured.
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_left:
                onBackPressed();
                break;
            case R.id.ll_apply:
                // A non-empty token counts as logged in; otherwise the user is sent to
                // LoginActivityOne and no order is made.
                if (!TextUtils.isEmpty(App.getToken())) {
                    addToCart();
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivityOne.class));
                }

                break;
            case R.id.ll_service:
                App.startActivity(this, KFActivity.class);
                break;
        }
    }

    /**
     * Posts an order for exactly one copy of this book with the user's token. A network error
     * shows a toast, and a successful reply is received without further action here.
     */
    private void addToCart() {
        if (!TextUtils.isEmpty(bookid)) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", bookid);
            map.put("type", "book");
            map.put("num", "1");
            map.put("token", App.getToken());
            APIUtils.sendPost("https://api.edu-portal.example/api/order/create", map, this, OrderEntiy.class, new Callback<OrderEntiy>() {
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    AppToast.showToast("网络错误");
                }

                @Override
                public void onSuccess(OrderEntiy s) {
                }
            });
        } else {
            // Reached only when bookid is empty.
            LogUtil.d("图书id为空 ");
            AppToast.showToast("出错了,获取不到图书！");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
