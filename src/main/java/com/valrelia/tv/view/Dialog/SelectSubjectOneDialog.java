/*
 * Shows the first step of a two-step exam category picker: a full-width dialog at the top of the
 * screen that fetches top-level categories (pid 0, type "all") and lists them one per row inside a
 * pull-to-refresh container. A pull gesture or the AbnormalView retry button reruns the same
 * request, and the outcome either shows or hides the content layout. Tapping a row posts an
 * EventBusValue tagged "1", saves the category name and id in shared preferences, opens
 * SelectSubjectTwoDialog for that id and then dismisses this dialog.
 */
package com.valrelia.tv.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valrelia.tv.R;
import com.valrelia.tv.adapter.TestCategoriesDialogAdapter;
import com.valrelia.tv.api.APIUtils;
import com.valrelia.tv.api.Callback;
import com.valrelia.tv.entity.TestCategriesEntity;
import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.AbnormalView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSubjectOneDialog extends Dialog implements AbnormalView.OnButtonClickListener, OnRefreshListener {



    private ImageView auditioddialong_close;

    private RecyclerView testtCategoriesRx;
    private SmartRefreshLayout srlRefresh;

    private TestCategoriesDialogAdapter mTestCategoriesAdapter;

    /**
     * Backing list for the rows. It starts empty and is replaced by each successful response, so
     * item clicks index into the same list the adapter was last given.
     */
    private List<TestCategriesEntity.DataBean> data = new ArrayList<>();
    private LinearLayout mLL;
    private Context mContext;

    public SelectSubjectOneDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_dialog);
        setCancelable(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.TOP);
        // Following setCancelable(false), this still lets a tap outside the window close the
        // dialog.
        setCanceledOnTouchOutside(true);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = windowManager.getDefaultDisplay();
        lp.width = display.getWidth();
        getWindow().setBackgroundDrawable(null);
        window.setAttributes(lp);
        mLL = (LinearLayout) findViewById(R.id.test_ll);
        //获取试题分类
        srlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        srlRefresh.setOnRefreshListener(this);
        // Only pull-down refresh is used; loading more is off because the request carries no
        // paging parameters.
        srlRefresh.setEnableLoadMore(false);
        //关闭
        auditioddialong_close = (ImageView) findViewById(R.id.auditioddialong_close);
        auditioddialong_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        intData();
        testtCategoriesRx = (RecyclerView) findViewById(R.id.testtCategories_rx);
        // A span count of 1 makes the grid behave as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        testtCategoriesRx.setLayoutManager(gridLayoutManager);
        mTestCategoriesAdapter = new TestCategoriesDialogAdapter(getContext(), R.layout.testcategories_item, data);
        testtCategoriesRx.setAdapter(mTestCategoriesAdapter);
        mTestCategoriesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The position maps into data, which onSuccess keeps identical to the list passed
                // to replaceAll.
                String id = data.get(position).getId();
                String name = data.get(position).getName();

                EventBusValue eventBusValue = new EventBusValue();
                eventBusValue.testCategories = name;
                eventBusValue.pid = id;
                // Tag "1" marks a top-level category choice for EventBus subscribers;
                // SelectSubjectTwoDialog posts "2" for its level.
                eventBusValue.Tag = "1";
                EventBus.getDefault().post(eventBusValue);

                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategories_dialog", name);
                SharedPrefUtil.getInstance().putString("com.valrelia.tvtesttcategories_dialogId", id);
                // The next dialog is built on mContext, the context this one was created with, and
                // gets type 0. Its switch handles only 1 to 4, so no type filter is sent for the
                // child request.
                new SelectSubjectTwoDialog(mContext, 0, id, name).show();
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Sends pid 0 and type "all" to ask for the top level. Only a non-null result with code 200
     * replaces the list and shows the content. onError ends the refresh as failed and hides the
     * content.
     */
    private void intData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", 0);
        params.put("type", "all");
        APIUtils.sendPost("https://api.edu-app.example/api/exam", params, getContext(), TestCategriesEntity.class, new Callback<TestCategriesEntity>() {
            @Override
            public void onSuccess(TestCategriesEntity result) {
                if (result != null && result.getCode() == 200) {
                    data = result.getData();
                    mTestCategoriesAdapter.replaceAll(data);
                    onSuccessVisibility(srlRefresh, mLL);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                onErrorVisibility(srlRefresh, mLL);
            }
        });
    }

    /**
     * Ends both refresh and load-more as successful, then makes the content visible.
     */
    public void onSuccessVisibility(SmartRefreshLayout srlRefresh, View llContent) {
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        llContent.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors onSuccessVisibility but marks both operations as failed and uses GONE, so the hidden
     * content also gives up its space.
     */
    public void onErrorVisibility(SmartRefreshLayout srlRefresh, View llContent) {
        srlRefresh.finishRefresh(false);
        srlRefresh.finishLoadMore(false);
        llContent.setVisibility(View.GONE);
    }

    @Override
    public void OnClickListener(View v) {
        // The retry button goes through autoRefresh, which plays the header animation and then
        // calls onRefresh, so a retry takes the same path as a pull gesture.
        srlRefresh.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads with the same parameters; the result replaces the list rather than adding to it.
        intData();
    }

}
