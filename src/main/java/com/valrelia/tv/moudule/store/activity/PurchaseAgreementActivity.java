/*
 * Shows the purchase agreement HTML passed in the intent extra "PurchaseAgreement" inside a
 * WebView built at runtime and placed in a frame layout, and tears that WebView down when the
 * activity is destroyed.
 */
package com.valrelia.tv.moudule.store.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valrelia.tv.R;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.view.NavigationBar;

public class PurchaseAgreementActivity extends BaseActivity {

    private FrameLayout XieYiFl;
    private WebView XieYiWebView;
    private NavigationBar nbAgre;
    private FrameLayout mFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_purchase_agreement;
    }

    @Override
    protected void initView() {
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);
        XieYiFl = (FrameLayout) findViewById(R.id.XieYi_fl);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Built in code and held in a field so onDestroy can detach and destroy this exact
        // instance.
        XieYiWebView = new WebView(this);
        XieYiWebView.setLayoutParams(params);
        XieYiFl.addView(XieYiWebView);
        XieYiWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("PurchaseAgreement"), "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        if (XieYiWebView != null) {
            // Content and history are cleared first, then the view is removed from its parent
            // before destroy(), because a WebView must be detached from the window before it is
            // destroyed.
            XieYiWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            XieYiWebView.clearHistory();
            ((ViewGroup) XieYiWebView.getParent()).removeView(XieYiWebView);
            XieYiWebView.destroy();
            // Nulling the field turns any later pass through this block into a no-op.
            XieYiWebView = null;
        }
        super.onDestroy();
    }
}
