package com.valrelia.tv.moudule.learning.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.SearchTabLayoutAdapter;
import com.valrelia.tv.aliplayer.OnClickListener;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.moudule.learning.fragment.SearchFragment;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.SetTabLayout;

import de.greenrobot.event.EventBus;

/**
 * Search screen with two tabs. Each tab is a SearchFragment told its type through arguments.
 */
public class SearchActivity extends BaseActivity {

    private EditText searchEt;
    private RelativeLayout searchRl;
    private TabLayout searchTl;
    private ViewPager searchVp;
    private ImageView iv_ss;
    private SearchTabLayoutAdapter mSearchTabLayoutAdapter;
    private Fragment mSearchFragment1;
    private Fragment mSearchFragment2;
    private String[] tiles = {"课程", "题库"};
    /**
     * Must stay in the same order as tiles: index 0 is the first tab and index 1 the second.
     */
    private Fragment[] mFragments = new Fragment[2];

    /**
     * Last text typed in searchEt. It is null until the first edit.
     */
    private String searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are assigned only in initView, so super.onCreate must have run it before
        // initViewPager and intEvent use them.
        super.onCreate(savedInstanceState);


        mSearchFragment1 = new SearchFragment();
        mSearchFragment2 = new SearchFragment();

        mFragments[0] = mSearchFragment1;
        mFragments[1] = mSearchFragment2;

        Bundle bundle1 = new Bundle();
        // Type "1" and "2" equal the tab index plus one, the same rule used for searchType when
        // searching.
        bundle1.putString("type", "1");
        mSearchFragment1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "2");
        mSearchFragment2.setArguments(bundle2);

        initViewPager();
        intEvent();

    }

    /**
     * 点击事件
     */
    private void intEvent() {
        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Only the final text is kept. Searching happens on the button, not while typing.
                searchText = s.toString();

            }

            /**
             * This method is called to notify you that, within <code>s</code>,
             * the <code>count</code> characters beginning at <code>start</code>
             * are about to be replaced by new text with length <code>after</code>.
             * It is an error to attempt to make changes to <code>s</code> from
             * this callback.
             *
             * @param s
             * @param start
             * @param count
             * @param after
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * This method is called to notify you that, within <code>s</code>,
             * the <code>count</code> characters beginning at <code>start</code>
             * have just replaced old text that had length <code>before</code>.
             * It is an error to attempt to make changes to <code>s</code> from
             * this callback.
             *
             * @param s
             * @param start
             * @param before
             * @param count
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        searchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty is true for both null and "", so nothing is posted before the user
                // types.
                if(!TextUtils.isEmpty(searchText)) {
                    EventBusValue eventBusValue = new EventBusValue();
                    eventBusValue.Tag = "3";
                    eventBusValue.searchString = searchText;
                    // Current tab index plus one. For example, tab 1 gives "2", matching the
                    // second fragment's type argument.
                    eventBusValue.searchType = searchVp.getCurrentItem() + 1 + "";
                    // Posted to every EventBus subscriber. Tag and searchType carry the target, so
                    // both values must be set.
                    EventBus.getDefault().post(eventBusValue);
                }else {
                    AppToast.showToast("请输入搜索内容");
                }
            }
        });
        iv_ss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //初始化ViewPager
    private void initViewPager() {

        mSearchTabLayoutAdapter = new SearchTabLayoutAdapter(getSupportFragmentManager(), SearchActivity.this, tiles, mFragments);
        searchVp.setAdapter(mSearchTabLayoutAdapter);
        searchTl.setupWithViewPager(searchVp);
        // Deferred with post so the indicator is set after the tabs have been laid out.
        searchTl.post(new Runnable() {
            @Override
            public void run() {
                SetTabLayout.setIndicator(searchTl, 20, 20);
            }
        });
    }

    @Override
    protected void initView() {
        searchEt = (EditText) findViewById(R.id.search_et);
        searchRl = (RelativeLayout) findViewById(R.id.search_rl);
        searchTl = (TabLayout) findViewById(R.id.search_tl);
        searchVp = (ViewPager) findViewById(R.id.search_vp);
        iv_ss = (ImageView) findViewById(R.id.iv_ss);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
