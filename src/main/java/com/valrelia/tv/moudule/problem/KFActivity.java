/*
 * Shows a customer-service chat page in the SDK WebView, with JavaScript and DOM storage on and a
 * JSAndroid object exposed to page scripts as Android. Links on the chat host stay in the view and
 * other links go to the system. The back key walks the page history, and onDestroy tears the view
 * down.
 */
package com.valrelia.tv.moudule.problem;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valrelia.tv.R;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.moudule.mine.fragment.JSAndroid;
import com.valrelia.tv.view.NavigationBar;

public class KFActivity extends BaseActivity {
    private  NavigationBar nbAgre;
    private WebView chatWebView;
    private String url ="https://tb.53kf.com/code/client/YOUR_53KF_CLIENT_ID/1";
    @Override
    protected int getContentView() {
        return R.layout.activity_kf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        nbAgre=findViewById(R.id.nb_agre);
        chatWebView=findViewById(R.id.webview);
        nbAgre.setOnBackListen(this);
        chatWebView.addJavascriptInterface(new JSAndroid(this), "Android");

        chatWebView.getSettings().setJavaScriptEnabled(true);
        chatWebView.getSettings().setDomStorageEnabled(true);//开启DOM存储

        //使用自带WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
        chatWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The url parameter shadows the field, and isKfPage compares it against the
                // field's start page. Returning true for every link means the WebView never loads
                // one by itself; for example, a tel: link fails the scheme check and goes to an
                // ACTION_VIEW intent.
                if (isKfPage(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        chatWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
        });

        chatWebView.loadUrl(url);
    }
    /**
     * Accepts only http or https links whose host matches the start page's host, ignoring case;
     * null, relative or other-scheme links give false.
     */
    private boolean isKfPage(String link) {
        if (link == null) {
            return false;
        }
        Uri target = Uri.parse(link);
        Uri base = Uri.parse(url);
        String scheme = target.getScheme();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        //监听键盘的返回键，如果webView上一层页面则返回，否则直接返回不拦截事件
        if(keyCode== KeyEvent.KEYCODE_BACK&&chatWebView.canGoBack()){
            chatWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        // The WebView's child views are removed and it is hidden before destroy, and the field is
        // nulled so a second call skips the teardown.
        if (chatWebView != null) {
            chatWebView.removeAllViews();
            chatWebView.setVisibility(View.GONE);
            chatWebView.destroy();
            chatWebView = null;
        }
        super.onDestroy();
    }
}
