/*
 * Settings screen with three focusable rows: user agreement, current version and log out. Each row
 * switches to a drawable background when it gains focus and back to white when it loses it. One
 * click handler routes by view id.
 */
package com.valrelia.tv.moudule.mian;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.utlis.ActivityMgr;
import com.valrelia.tv.utils.SharedPrefUtil;

public class SetActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llUserAgreement;
    private LinearLayout tv_jj;
    private LinearLayout tvLoginout;

    @Override
    protected void initView() {
        llUserAgreement = (LinearLayout) findViewById(R.id.ll_user_agreement);
        llUserAgreement.setOnClickListener(this);
        // Focus, not only clicks, drives the highlight, so the row that holds focus stands out
        // while focus moves between rows. The same listener pattern repeats for the other two
        // rows.
        llUserAgreement.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llUserAgreement.setBackgroundResource(R.drawable.xxgw24);
                } else {
                    llUserAgreement.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        tv_jj = (LinearLayout) findViewById(R.id.tv_jj);
        tv_jj.setOnClickListener(this);
        tv_jj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_jj.setBackgroundResource(R.drawable.xxgw24);
                } else {
                    tv_jj.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        tvLoginout = findViewById(R.id.tv_loginout);
        tvLoginout.setOnClickListener(this);
        tvLoginout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvLoginout.setBackgroundResource(R.drawable.xxgw24);
                } else {
                    tvLoginout.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_set;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_agreement://用户协议
                // Only the url extra is sent, so XieYiActivity reads a null title, and its
                // page-title replacement in onReceivedTitle does not apply.
                Intent intent=new Intent(this,XieYiActivity.class);
                intent.putExtra("url","https://www.edu-app.example/agreement/mobile.html");
                startActivity(intent);
                break;
            case R.id.tv_jj://当前版本
                startActivity(new Intent(mContext, CurrentVersionActivity.class));
                break;
            case R.id.tv_loginout://退出登录
                // Logging out clears the stored user info, calls ActivityMgr's removeAll and
                // resets App.isSin. No new screen is started here.
                SharedPrefUtil.getInstance().clearUserInfor();
                ActivityMgr.getInstance().removeAll();
                App.isSin=false;
                break;
        }
    }
}
