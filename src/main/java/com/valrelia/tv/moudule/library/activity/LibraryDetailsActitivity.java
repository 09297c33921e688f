/*
 * Shows one library document passed in the "LibraryData" extra: its fields go into text views and
 * its URL loads in an embedded web view with a progress bar. The bottom button opens login when
 * the user is logged out. If the document is already bought, it opens the user's library.
 * Otherwise it posts an add-to-library request. That response's code decides the outcome: 200
 * shows a price confirmation that leads to the user's library, 502 shows an insufficient-coins
 * dialog, and other codes toast the server message. setData fills views that initView binds, so
 * binding must already be done when onCreate calls it.
 */
package com.valrelia.tv.moudule.library.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.LibraryBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.moudule.mian.LoginActivityOne;
import com.valrelia.tv.moudule.mine.activity.MyLibraryActivity;
import com.valrelia.tv.moudule.problem.KFActivity;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.StringUtils;
import com.valrelia.tv.view.LibraryDialog;
import com.valrelia.tv.view.NavigationBar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Function: 图书馆详情页面
 */
public class LibraryDetailsActitivity extends BaseActivity {
    private NavigationBar nbAgre;
    private ProgressBar mProgressBar;
    private LibraryBean libraryData;
    private TextView librarydetailsTvTitle;
    private TextView librarydetailsTvNum;
    private TextView librarydetailsTvDx;
    private TextView librarydetailsTvGs;
    private WebSettings mWebSettings;
    private WebView mWebView;
    private TextView librarydetailsTvSj;
    private TextView librarydetailsTvXxb;
    private LinearLayout mButton;
    private TextView tv_button;
    private String best_price = "0";
    private LinearLayout ll_service;
    @Override
    protected int getContentView() {

        return R.layout.activiry_librayr_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData skips all work when this extra is absent.
        libraryData = (LibraryBean) getIntent().getSerializableExtra("LibraryData");
        // Filling the data first also sets the button label that the click handler reads.
        setData(libraryData);
        initListening();
    }

    private void initListening() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入图书馆
                if (App.islogin()) {
                    // The label doubles as purchase state: setData changes it to "查看文档" only when
                    // is_buy is not "0".
                    if (!tv_button.getText().equals("查看文档")) {
                        // The price is used only in the dialog text; the request carries the id
                        // and the login token.
                        AddLibrary(libraryData.getId(),libraryData.getBest_price());
                    } else {
                        startActivity(new Intent(LibraryDetailsActitivity.this, MyLibraryActivity.class));
                    }
                } else {
                    //没登录
                    startActivity(new Intent(LibraryDetailsActitivity.this, LoginActivityOne.class));
                }
            }
        });
    }

    /**
     * 加入图书馆
     * @param id
     */
    public void AddLibrary(String id,final String best_price) {
        // An empty id sends nothing and toasts that the product does not exist.
        if (!TextUtils.isEmpty(id)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("library_id", id);
            params.put("token", App.getToken());
            HttpClient.getInstance().post(mContext,"https://api.edu-portal.example/api/ApiLibrary/addToMyLibrary", params, new BaseCallback<String>(String.class) {
                @Override
                public void onSuccess(String response) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        // Code 200 opens a dialog naming the price; for best_price "5" it reads
                        // "5学习金币", and its button toasts success and opens the user's library.
                        if (jsonObject.has("code")&&jsonObject.getInt("code") == 200) {

                             LibraryDialog libraryDialog = new LibraryDialog(LibraryDetailsActitivity.this.mContext,R.style.SelectPhotoDialogTheme,best_price+"学习金币","多次下载不重复扣学习币，下载此文库将扣除","确定");
                            libraryDialog.show();
                            libraryDialog.setLibraryDialogOnClickListener(new LibraryDialog.LibraryDialogOnClickListener() {
                                @Override
                                public void LibraryDialogOnClickListener() {
                                    AppToast.showToast("购买成功！");
                                    libraryDialog.dismiss();
                                    startActivity(new Intent(LibraryDetailsActitivity.this, MyLibraryActivity.class));
                                }
                            });
                        }
                        // Code 502 means not enough coins; this dialog's button only closes it.
                        if (jsonObject.has("code")&&jsonObject.getInt("code") == 502) {

                            LibraryDialog libraryDialog = new LibraryDialog(LibraryDetailsActitivity.this.mContext,R.style.SelectPhotoDialogTheme,best_price+"学习金币","对不起你的学习币不足，请充值","立即充值");
                            libraryDialog.show();
                            libraryDialog.setLibraryDialogOnClickListener(new LibraryDialog.LibraryDialogOnClickListener() {
                                @Override
                                public void LibraryDialogOnClickListener() {
                                    libraryDialog.dismiss();
                                }
                            });

                        }


                        // Any other code toasts the server's "msg"; a response with no "code"
                        // shows nothing.
                        if (jsonObject.has("code")&&jsonObject.getInt("code") != 502&&jsonObject.getInt("code") != 200) {
                            AppToast.showToast(jsonObject.getString("msg"));

                        }
                    } catch (JSONException e) {
                        // A response that is not valid JSON is only logged, and the user sees no
                        // message.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String ex) {
                    // The error text from the HTTP layer is toasted as is.
                    AppToast.showToast(ex);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {


                }

                @Override
                public void onFinished() {

                }
            });


        } else {
            AppToast.showToast("没有该产品");
        }
    }


    public void setData(LibraryBean data) {
        if (data != null) {
            librarydetailsTvTitle.setText(data.getDoc_name());
            librarydetailsTvNum.setText(data.getDownload());
            librarydetailsTvDx.setText(data.getSize());
            librarydetailsTvGs.setText(data.getFormat());
            librarydetailsTvSj.setText(data.getCreate_time());

            // is_buy "0" means not yet bought. A non-empty price other than "0" is shown through
            // StringUtils.Split with a 学习币 suffix, and "0" or an empty price shows "免费" in red.
            if (data.getIs_buy().equals("0")) {
                if(!TextUtils.isEmpty(data.getBest_price())&& !"0".equals(data.getBest_price())){
                    librarydetailsTvXxb.setText(StringUtils.Split("" + data.getBest_price()) + "学习币");
                }else{
                    librarydetailsTvXxb.setText("免费");
                    librarydetailsTvXxb.setTextColor(Color.parseColor("#FF0000"));
                }
            } else {
                // For a bought document, the price view is left as laid out and only the button
                // label changes.
                tv_button.setText("查看文档");
            }

            // The document page loads whether or not it has been bought.
            mWebView.loadUrl(data.getUrl());
        }

    }

    @Override
    protected void initView() {
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        // The activity itself is the navigation bar's back listener.
        nbAgre.setOnBackListen(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar_downing);
        librarydetailsTvTitle = (TextView) findViewById(R.id.librarydetails_tv_title);
        librarydetailsTvNum = (TextView) findViewById(R.id.librarydetails_tv_num);
        librarydetailsTvDx = (TextView) findViewById(R.id.librarydetails_tv_dx);
        librarydetailsTvGs = (TextView) findViewById(R.id.librarydetails_tv_gs);

        mWebView = (WebView) findViewById(R.id.webview);
        librarydetailsTvSj = (TextView) findViewById(R.id.tv_sj);
        librarydetailsTvXxb = (TextView) findViewById(R.id.tv_xxb);
        mButton = (LinearLayout) findViewById(R.id.bt_gm);
        tv_button = (TextView) findViewById(R.id.tv_button);
        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        ll_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), KFActivity.class));
            }
        });
        //相关设置
        mWebSettings = mWebView.getSettings();
        // JavaScript is enabled so the document page can run its scripts.
        mWebSettings.setJavaScriptEnabled(true); // 支持js
// 单列排版
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Each link loads in this same view, so it stays in-app and adds to the history
                // that the back key walks.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // The bar shows when a page starts and hides when it finishes; onProgressChanged
                // also hides it at 100.
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(webView, url, bitmap);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });

        //设置WebChromeClient类
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    // Resetting to 0 at 100 keeps the next page load from starting with a full
                    // bar.
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                }
            }

        });


    }

    //设置回退
//覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view's history; the activity handles the key only when
        // no earlier page remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view is hidden, destroyed and nulled before the activity is torn down, and the
            // null check keeps a repeated call from touching a destroyed view.
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }
}
