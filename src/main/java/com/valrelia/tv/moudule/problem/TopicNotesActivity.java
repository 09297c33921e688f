/*
 * Hosts two note fragments in a ViewPager with a two-button RadioGroup acting as tabs, and keeps
 * them in step both ways: button clicks move the pager, and page selection checks the matching
 * button. startAction is the entry point that packs a ChapterHomeworkResult into the Intent under
 * "data", which initView reads back. initView binds views, installs the pager adapter and selects
 * page pos; onCreate then calls initEvent to add the page listener, which needs cacheVp already
 * bound.
 */
package com.valrelia.tv.moudule.problem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.CacheViewPagerAdapter;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.moudule.problem.fragment.NetFriendNotesFragment;
import com.valrelia.tv.moudule.problem.fragment.TopicNotesFragment;
import com.valrelia.tv.topic.model.ChapterHomeworkResult;

public class TopicNotesActivity extends BaseActivity implements View.OnClickListener {

    private View ivBack; //返回

    private RadioGroup cacheRg;
    private RadioButton cacheRb1;
    private RadioButton cacheRb2;
    private ViewPager cacheVp;
    private ChapterHomeworkResult data;

    private CacheViewPagerAdapter cacheViewPagerAdapter;
    /**
     * Created once per activity instance when the field is initialised; array order sets the page
     * indices, 0 for the first fragment and 1 for the second, which onClick and onPageSelected
     * hard-code.
     */
    private Fragment[] fragments = {new TopicNotesFragment(),
            new NetFriendNotesFragment()};
    /**
     * Only read in initView to pick the starting page and button; nothing in this class changes
     * it, so the first page is shown first.
     */
    private int pos = 0;//当前fragment的索引

    public static void startAction(ChapterHomeworkResult taskInfo, Context context) {
        Intent intent = new Intent(context, TopicNotesActivity.class);
        // The key "data" must match the one read in initView; reading it back with
        // getSerializableExtra means the object travels as a Serializable.
        intent.putExtra("data", taskInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected void initView() {
        data = (ChapterHomeworkResult) getIntent().getSerializableExtra("data");
        ivBack = findViewById(R.id.iv_back);
        cacheRg = (RadioGroup) findViewById(R.id.cache_rg);
        cacheRb1 = (RadioButton) findViewById(R.id.cache_rb1);
        cacheRb2 = (RadioButton) findViewById(R.id.cache_rb2);
        cacheVp = (ViewPager)findViewById(R.id.cache_vp);

        ivBack.setOnClickListener(this);
        cacheRb1.setOnClickListener(this);
        cacheRb2.setOnClickListener(this);
        cacheViewPagerAdapter = new CacheViewPagerAdapter(getSupportFragmentManager(), fragments);
        cacheVp.setAdapter(cacheViewPagerAdapter);
        cacheVp.setCurrentItem(pos);
        // Checks the button matching the starting page directly, so the tabs agree with the pager
        // from the first frame.
        if (pos == 0) {
            cacheRg.check(R.id.cache_rb1);
        } else {
            cacheRg.check(R.id.cache_rb2);
        }
    }

    private void initEvent() {
        cacheVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only pages 0 and 1 exist, so no other position needs a case.
                switch (position) {
                    case 0:
                        cacheRg.check(R.id.cache_rb1);
                        break;
                    case 1:
                        cacheRg.check(R.id.cache_rb2);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.cache_rb1:
                cacheVp.setCurrentItem(0);
                break;
            case R.id.cache_rb2:
                cacheVp.setCurrentItem(1);
                break;
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_topic_notes;
    }
}
