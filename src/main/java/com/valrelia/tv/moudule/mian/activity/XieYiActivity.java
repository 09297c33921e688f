/*
 * Generic web page screen: the caller passes a "url" extra and an optional "title" extra. The page
 * loads in an smtt WebView with JavaScript on and single-column layout, and every link opens in
 * the same view. A progress bar hides once loading completes. Back walks the page history before
 * leaving, and onDestroy tears the WebView down.
 */
package com.valrelia.tv.moudule.mian.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valrelia.tv.R;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.LogUtil;
import com.valrelia.tv.view.NavigationBar;

public class XieYiActivity extends BaseActivity {


    private NavigationBar nbAgre;
    private WebView XieYiWebView;
    private FrameLayout mFl;
    private WebSettings mWebSettings;
    private String mTitle = "";
    protected ProgressBar mProgressBar;
    private String url = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_xie_yi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // url is null if the caller omitted it; title is null for callers such as the agreement
        // row in SetActivity.
        url = getIntent().getStringExtra("url");
        LogUtil.d(url + "=======TAG");
        mTitle = getIntent().getStringExtra("title");
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);
        nbAgre.setTile(mTitle);
        mFl = (FrameLayout) findViewById(R.id.XieYi_fl);
        mProgressBar = findViewById(R.id.progressbar);
        XieYiWebView = (WebView) findViewById(R.id.webview);
        mWebSettings = XieYiWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        XieYiWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        XieYiWebView.getSettings().setLoadWithOverviewMode(true);
        // Returning true after loadUrl keeps every navigated link inside this WebView.
        XieYiWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });

        //监听进度
        XieYiWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // The bar is hidden at 100 and is never shown again for later navigations.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The page's own title replaces the bar title only when the caller passed exactly
                // this title; otherwise the caller's title stays.
                if (title != null && "欣学教育".equals(getIntent().getStringExtra("title")))
                    nbAgre.setTile(title);
            }
        });
        // The raw extra passes through HttpClient.url before loading.
        XieYiWebView.loadUrl(HttpClient.url(url));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; only on the first page does default handling
        // close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && XieYiWebView.canGoBack()) {
            XieYiWebView.goBack();// 返回前一个页面
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the view is hidden before destroy; nulling the field
        // afterwards stops this block from running twice.
        if (XieYiWebView != null) {
            XieYiWebView.removeAllViews();
            XieYiWebView.setVisibility(View.GONE);
            XieYiWebView.destroy();
            XieYiWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
