/*
 * Hosts a two-page ViewPager of cache screens, with the in-progress fragment at page 0 and the
 * completed fragment at page 1. Two radio buttons pick the page on click, and a back view closes
 * the screen.
 */
package com.valrelia.tv.moudule.problem;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.CacheViewPagerAdapter;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.moudule.problem.fragment.CacheCompleteFragment;
import com.valrelia.tv.moudule.problem.fragment.TheCacheFragment;

public class CacheingActivity extends BaseActivity implements View.OnClickListener {
    private View ivBack;
    private RadioGroup cacheRg;
    private RadioButton cacheRb1;
    private RadioButton cacheRb2;
    private ViewPager cacheVp;
    private CacheViewPagerAdapter cacheViewPagerAdapter;
    /**
     * The array order fixes the page indices that onClick passes to setCurrentItem, so reordering
     * it swaps which button shows which fragment; both fragments are created once, with the
     * activity.
     */
    private Fragment[] fragments = {new TheCacheFragment(), new CacheCompleteFragment()};

    @Override
    protected int getContentView() {
        return R.layout.activity_cacheing;
    }
    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        cacheRg = (RadioGroup) findViewById(R.id.cache_rg);
        cacheRb1 = (RadioButton)findViewById(R.id.cache_rb1);
        cacheRb2 = (RadioButton) findViewById(R.id.cache_rb2);
        cacheVp = (ViewPager) findViewById(R.id.cache_vp);
        
        ivBack.setOnClickListener(this);
        cacheRb1.setOnClickListener(this);
        cacheRb2.setOnClickListener(this);

        // The adapter gets the activity's fragment manager and this array, so the pages are these
        // two instances.
        cacheViewPagerAdapter = new CacheViewPagerAdapter(getSupportFragmentManager(), fragments);
        cacheVp.setAdapter(cacheViewPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cache_rb1:
                cacheVp.setCurrentItem(0);
                break;
            case R.id.cache_rb2:
                cacheVp.setCurrentItem(1);
                break;
        }
    }
}
