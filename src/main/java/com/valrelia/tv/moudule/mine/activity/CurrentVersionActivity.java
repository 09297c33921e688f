/*
 * Shows the current-version screen: it loads its layout and hands this activity to the navigation
 * bar as its back listener, adding no other behaviour.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.os.Bundle;

import com.valrelia.tv.R;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.view.NavigationBar;

/**
 * 当前版本页面
 */
public class CurrentVersionActivity extends BaseActivity {

    private NavigationBar nbAgre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        nbAgre = (NavigationBar) findViewById(R.id.nb_agre);
        // Passing this activity lets the navigation bar's back control act on this screen.
        nbAgre.setOnBackListen(this);


    }

    @Override
    protected int getContentView() {
        return R.layout.activity_current_version;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
