/*
 * Home screen with three tiles laid out by a module layout manager in one horizontal row, plus a
 * header with the user's avatar and name. init builds the TvRecyclerView from three parallel
 * arrays, routes tile clicks by position to the course, order and settings screens, and calls
 * show, which opens LoginActivityOne when the stored login flag is false. information fills the
 * header from SharedPrefUtil and runs again on every onResume, so the header updates once the
 * login screen closes. Back presses go through exit, which needs two presses within two seconds to
 * close the process.
 */
package com.valrelia.tv.moudule.mian;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.com.tvrecyclerview.ModuleLayoutManager;
import app.com.tvrecyclerview.TvRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adpter.ModuleAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utils.SharedPrefUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 首页
 */

public class MyActivity extends AppCompatActivity implements OnRefreshListener {
    /**
     * Per-tile values for MyModuleLayoutManager, indexed by adapter position: the tiles start at
     * cells 0, 1 and 2 and each spans one row and one column. The adapter is sized from
     * mStartIndex.length, and positions past the end of the other two arrays fall back to size 1.
     */
    public int[] mStartIndex = new int[]{0, 1, 2};
    public int[] mItemRowSizes = new int[]{1, 1, 1};
    public int[] mItemColumnSizes = new int[]{1, 1, 1};
    private TvRecyclerView mTvRecyclerView;
    private Context mContext;
    /**
     * Time of the last back press that showed the exit hint; at 0 the first press always shows it.
     */
    private long exitTime = 0;
    public ImageView minefragment_iv_login;
    public TextView minefragment_tv_zh;
    private TextView minefragmentTvLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.my_activity);
        init();

    }

    private void init() {
        mTvRecyclerView = (TvRecyclerView) findViewById(R.id.tv_recycler_view);
        // One row and orientation 0 (horizontal), then 410 and 260 as the base item width and
        // height, as ModuleLayoutManager takes them.
        MyModuleLayoutManager moduleLayoutManager = new MyModuleLayoutManager(1, 0, 410, 260);
        mTvRecyclerView.setLayoutManager(moduleLayoutManager);

        // The same dimension is used for the decoration offsets and for the layout manager's row
        // and column spacing.
        int recyclerView_item_space = getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space);
        minefragment_iv_login = (ImageView) findViewById(R.id.minefragment_iv_login);
        minefragmentTvLogin = (TextView) findViewById(R.id.minefragment_tv_login);
        minefragment_tv_zh = (TextView) findViewById(R.id.minefragment_tv_zh);
        mTvRecyclerView.addItemDecoration(new SpaceItemDecoration(recyclerView_item_space));
        // The item count comes from mStartIndex, so the adapter and the layout arrays stay in
        // step.
        ModuleAdapter moduleAdapter = new ModuleAdapter(this, mStartIndex.length);
        mTvRecyclerView.setAdapter(moduleAdapter);
        mTvRecyclerView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int position) {


                // Positions follow the order of the tiles: 0 opens courses, 1 orders, 2 settings;
                // any other position does nothing.
                if (position == 0) {//全部课程
                    App.startActivity(mContext, ALLCourseActivity.class);
                }
                if (position == 1) {//我的订单
                    App.startActivity(mContext, MyOrderActivity.class);
                }
                //设置
                if (position == 2) {
                    Intent intent=new Intent(mContext, SetActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemViewFocusChanged(boolean gainFocus, View itemView, int position) {


            }
        });
        mTvRecyclerView.setSelectPadding(38, 38, 38, 38);
        // Runs last in init, after the header views are found, since information writes to them.
        show();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        information();
    }

    public void show() {
        // This reads the flag written by LoginActivityOne, while information checks App.islogin();
        // a false flag opens the login screen and leaves the header to the next onResume.
        if (SharedPrefUtil.getInstance().getBool("com.valrelia.tvislogin", false)) {
            information();
        } else {
            Intent intent=new Intent(mContext, LoginActivityOne.class);
            startActivity(intent);
        }
    }

    private void information() {
        if (App.islogin()) {
            minefragmentTvLogin.setVisibility(View.GONE);
            minefragment_tv_zh.setVisibility(View.VISIBLE);
            // An empty nickname falls back to the stored mobile number.
            if (SharedPrefUtil.getInstance().getString("com.valrelia.tvnickname").length() != 0) {//昵称
                minefragment_tv_zh.setText(SharedPrefUtil.getInstance().getString("com.valrelia.tvnickname", ""));
            } else {
                minefragment_tv_zh.setText(SharedPrefUtil.getInstance().getString("com.valrelia.tvmobile", ""));//未设置昵称显示手机号
            }
            // Loads the stored avatar address cropped to a circle with full disk caching; the
            // touxiang image shows while loading and when the load fails.
            Glide.with(this).load(SharedPrefUtil.getInstance().getString("com.valrelia.tvavatar", "")).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool())).into(minefragment_iv_login);
        } else {
            minefragmentTvLogin.setVisibility(View.VISIBLE);
            minefragment_tv_zh.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the preferences here picks up a login made in LoginActivityOne once it
        // finishes and this screen resumes.
        information();


    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * 两秒退出程序
     */
    private void exit() {
        // Example: with exitTime at 0 the first press shows the hint and stores the current time;
        // a second press 1500 ms later is within 2000 and closes; one 2500 ms later shows the hint
        // again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            AppToast.showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // Ends the whole process after finishing, not just this activity.
            System.exit(0);
        }
    }

    /**
     * Feeds the per-position arrays to ModuleLayoutManager; positions beyond the arrays get start
     * index 0 and a one-by-one size.
     */
    private class MyModuleLayoutManager extends ModuleLayoutManager {

        MyModuleLayoutManager(int rowCount, int orientation, int baseItemWidth, int baseItemHeight) {
            super(rowCount, orientation, baseItemWidth, baseItemHeight);
        }

        @Override
        protected int getItemStartIndex(int itemPosition) {
            if (itemPosition < mStartIndex.length) {
                return mStartIndex[itemPosition];
            }
            return 0;
        }

        @Override
        protected int getItemRowSize(int itemPosition) {
            if (itemPosition < mItemRowSizes.length) {
                return mItemRowSizes[itemPosition];
            }
            return 1;
        }

        @Override
        protected int getItemColumnSize(int itemPosition) {
            if (itemPosition < mItemColumnSizes.length) {
                return mItemColumnSizes[itemPosition];
            }
            return 1;
        }

        @Override
        protected int getColumnSpacing() {
            // Row and column spacing both equal the item-space dimension that SpaceItemDecoration
            // also uses.
            return getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space);
        }

        @Override
        protected int getRowSpacing() {
            return getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space);
        }
    }

    /**
     * 分割线
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only bottom and left are set; top and right stay 0, so each tile is spaced from its
            // left neighbour and from what lies below it.
            outRect.bottom = space;
            outRect.left = space;
        }
    }
}
