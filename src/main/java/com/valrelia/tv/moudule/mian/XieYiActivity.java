/*
 * Displays a web page in a WebView with JavaScript enabled, loading the url intent extra after
 * passing it through HttpClient.url. The title extra labels the navigation bar, and the progress
 * bar is hidden once loading reaches 100. Links open in the same WebView, which lets the back key
 * walk through its history before leaving the screen. onDestroy tears the WebView down.
 */
package com.valrelia.tv.moudule.mian;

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
import com.valrelia.tv.view.NavigationBar;

public class XieYiActivity extends BaseActivity {
    private WebView XieYiWebView;
    private WebSettings mWebSettings;
    protected ProgressBar mProgressBar;
    private FrameLayout mFl;
    private NavigationBar nbAgre;
    private String mTitle = "";
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        // Either extra is null when the caller leaves it out, as SetActivity does for title.
        mTitle = getIntent().getStringExtra("title");
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);
        nbAgre.setTile(mTitle);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        XieYiWebView = (WebView) findViewById(R.id.webview);

        mWebSettings = XieYiWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        XieYiWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        XieYiWebView.getSettings().setLoadWithOverviewMode(true);
        XieYiWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView,
                // so canGoBack in onKeyDown has history to step through.
                view.loadUrl(url);
                return true;
            }
        });
        XieYiWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Nothing makes the bar visible again, so later page loads run without it.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    // The page's own title replaces the bar text only when the title extra equals
                    // this exact string. For any other title, or a missing one, the bar keeps the
                    // extra's value.
                    if ("示例学堂".equals(getIntent().getStringExtra("title"))) {
                        nbAgre.setTile(title);
                    }
                }
            }
        });

        XieYiWebView.loadUrl(HttpClient.url(url));

    }
    //设置返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //设置回退
        if ((keyCode == KeyEvent.KEYCODE_BACK) && XieYiWebView.canGoBack()) {
            XieYiWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView is destroyed before super.onDestroy. The field
        // is then nulled so nothing calls into the destroyed view.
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

    @Override
    protected int getContentView() {
        return R.layout.activity_xie_yi;
    }

}
