/*
 * Runs the account home screen of a TV app: a TvRecyclerView of three single-cell tiles that open
 * the course, order and settings screens, plus a login area showing nickname or phone number and a
 * round avatar. The layout manager subclass reads per-tile start index, row size and column size
 * from the three public arrays, and the adapter's item count is the length of mStartIndex. On
 * creation, show() either opens the login screen or fills the account area. onResume and onRefresh
 * refill it through information(). Two back presses within 2000 ms end the process.
 */
package com.valrelia.tv.moudule.mian.activity;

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
import com.valrelia.tv.adapter.ModuleAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.moudule.mian.LoginActivityOne;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.SharedPrefUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyActivity extends AppCompatActivity implements OnRefreshListener {
    public ImageView minefragment_iv_login;
    public TextView minefragment_tv_zh;


    private Context mContext;
    private TvRecyclerView mTvRecyclerView;
    //一开始获取焦点的位置
    public int[] mStartIndex = new int[]{0, 1, 2};
    //每个 Item 占用行数大小
    public int[] mItemRowSizes = new int[]{1, 1, 1};
    //每个 Item 占用列数大小
    public int[] mItemColumnSizes = new int[]{1, 1, 1};

    private TextView minefragmentTvLogin;
    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 means the first
     * press always shows the toast, because the current time is far more than 2000 ms past zero.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.my_activity);
        // init must follow setContentView, because every findViewById call in it needs the
        // inflated layout.
        init();
    }

    private void init() {
        mTvRecyclerView = (TvRecyclerView) findViewById(R.id.tv_recycler_view);
        // The four numbers go to ModuleLayoutManager as rowCount, orientation, baseItemWidth and
        // baseItemHeight, in that order, matching the constructor parameter names.
        MyModuleLayoutManager moduleLayoutManager = new MyModuleLayoutManager(1, 0, 410, 260);
        mTvRecyclerView.setLayoutManager(moduleLayoutManager);
        // Item space in pixels, used for the decoration below; the layout manager reads the same
        // dimension again for its row and column spacing.
        final int space = getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space);

        minefragment_iv_login=findViewById(R.id.minefragment_iv_login);
        //没有登录
        minefragmentTvLogin=findViewById(R.id.minefragment_tv_login);
        //登录后昵称
        minefragment_tv_zh=findViewById(R.id.minefragment_tv_zh);

        mTvRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        // The item count is mStartIndex.length, which is 3. This matches the three size arrays and
        // the three positions handled in onItemViewClick.
        ModuleAdapter adapter = new ModuleAdapter(this, mStartIndex.length);
        mTvRecyclerView.setAdapter(adapter);

        mTvRecyclerView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int position) {

                // Position 0 opens ALLCourseActivity, 1 MyOrderActivity and 2 SetActivity.
                // Any other position does nothing.
                if (position==0){
                    App.startActivity(mContext, ALLCourseActivity.class);
                }
                if (position==1){
                    App.startActivity(mContext, MyOrderActivity.class);
                }
                if (position==2){
                    startActivity(new Intent(mContext, SetActivity.class));
                }

            }

            @Override
            public void onItemViewFocusChanged(boolean gainFocus, View itemView, int position) {

            }
        });

        mTvRecyclerView.setSelectPadding(38, 38, 38, 38);
        // show runs last, after the login views are found, because information() writes to them.
        show();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refills the account area from stored data without the login-flag check that show()
        // makes.
        information();
    }


    /**
     * Each getter indexes its array by module number and falls back when the index is past the
     * end. Module 1 gives start 1, 1 row and 1 column. Module 5 gives start 0, 1 row and 1 column.
     */
    private class MyModuleLayoutManager extends ModuleLayoutManager {
        MyModuleLayoutManager(int rowCount, int orientation, int baseItemWidth, int baseItemHeight) {
            super(rowCount, orientation, baseItemWidth, baseItemHeight);
        }

        @Override
        protected int getItemStartIndex(int moduleIndex) {
            if (moduleIndex < mStartIndex.length) {
                return mStartIndex[moduleIndex];
            }
            return 0;
        }
        @Override
        protected int getItemRowSize(int module) {
            if (module < mItemRowSizes.length) {
                return mItemRowSizes[module];
            }
            return 1;
        }
        @Override
        protected int getItemColumnSize(int moduleIndex) {
            if (moduleIndex < mItemColumnSizes.length) {
                return mItemColumnSizes[moduleIndex];
            }
            return 1;
        }

        @Override
        protected int getColumnSpacing() {
            // Row and column spacing both come from the same dimension, so the gaps are equal in
            // both directions.
            return MyActivity.this.getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space);
        }

        @Override
        protected int getRowSpacing() {
            return MyActivity.this.getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space);
        }
    }


    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the left and bottom offsets are set; top and right stay 0, so each item gets
            // space on two sides.
            outRect.bottom =  space;
            outRect.left =  space;
        }
    }

    /**
     * A missing or false stored login flag opens the login window. Otherwise the account area
     * is filled in.
     */
    public void show() {
        // getBool returns false when the key is absent, so a fresh install also takes the login
        // branch.
        if (SharedPrefUtil.getInstance().getBool("com.valrelia.tvislogin", false) == false) {
            // The login screen opens on top and this activity stays in the stack; onResume calls
            // information() again when the user comes back.
            startActivity(new Intent(mContext, LoginActivityOne.class));
        } else {
            information();
        }
    }

    private void information() {
        // The views follow App.islogin(), not the stored flag that show() reads.
        if (App.islogin()) {
            //隐藏登录
            minefragmentTvLogin.setVisibility(View.GONE);
            //显示昵称
            minefragment_tv_zh.setVisibility(View.VISIBLE);
            //昵称为空时显示手机号
            if (SharedPrefUtil.getInstance().getString("com.valrelia.tvnickname").length() != 0) {
                minefragment_tv_zh.setText(SharedPrefUtil.getInstance().getString("com.valrelia.tvnickname", ""));
            } else {
                minefragment_tv_zh.setText(SharedPrefUtil.getInstance().getString("com.valrelia.tvmobile", ""));
            }
            // The avatar URL comes from stored user data. Glide caches it on disk, shows
            // R.mipmap.touxiang while loading and on failure, and crops it to a circle using
            // Glide's bitmap pool.
            Glide.with(this).load(SharedPrefUtil.getInstance().getString("com.valrelia.tvavatar", ""))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.touxiang)
                    .error(R.mipmap.touxiang)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                    .into(minefragment_iv_login);

        } else {
            //显示登录按钮
            minefragmentTvLogin.setVisibility(View.VISIBLE);

            //隐藏昵称
            minefragment_tv_zh.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example from login or settings, so the nickname
        // and avatar reflect the latest stored values.
        information();
    }



    @Override
    public void onBackPressed() {
        exit();
    }
    private void exit() {
        // Example: exitTime 0 and a press at 10000 ms gives 10000 > 2000, so the toast shows and
        // exitTime becomes 10000. A press at 11500 gives 1500, so the app exits. A gap of exactly
        // 2000 also exits because the test is strict.
        if ((System.currentTimeMillis() - exitTime) > 2000) {

            AppToast.showToast("再按一次退出程序");

            exitTime = System.currentTimeMillis();
        } else {

            finish();
            // finish() closes this activity, and System.exit(0) then ends the whole process.
            System.exit(0);
        }
    }

}
