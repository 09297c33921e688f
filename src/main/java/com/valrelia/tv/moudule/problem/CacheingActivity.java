package com.valrelia.tv.moudule.problem;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.CacheViewPagerAdapter;
import com.valrelia.tv.app.BaseActivity;

public class CacheingActivity extends BaseActivity implements View.OnClickListener {
    private View ivBack;
    private RadioGroup cacheRg;
    private RadioButton cacheRb1;
    private ViewPager cacheVp;
    private CacheViewPagerAdapter cacheViewPagerAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_cacheing;
    }
    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        cacheRg = (RadioGroup) findViewById(R.id.cache_rg);
        cacheRb1 = (RadioButton)findViewById(R.id.cache_rb1);
        cacheVp = (ViewPager) findViewById(R.id.cache_vp);
        
        // Only the back view and the first radio button are routed to this activity's onClick.
        ivBack.setOnClickListener(this);
        cacheRb1.setOnClickListener(this);

        // Binds whatever cacheViewPagerAdapter holds at this moment; initView does not create it.
        cacheVp.setAdapter(cacheViewPagerAdapter);
    }

    @Override
    public void onClick(View v) {

    }
}
