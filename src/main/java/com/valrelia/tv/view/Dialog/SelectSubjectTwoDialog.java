/*
 * Shows the second step of the exam picker: a full-width top dialog, titled with the parent
 * category name, that loads the children of pid into a three-column grid. The constructor's type
 * chooses the "type" filter sent with the request. Tapping a cell posts an EventBusValue tagged
 * "2" with the child's name and id and saves both in shared preferences. It then records the
 * position and forwards the click to an optional DialongClick listener. Picking a cell does not
 * dismiss the dialog; only the close icon here calls dismiss.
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
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.TestSelectionAdapter;
import com.valrelia.tv.api.APIUtils;
import com.valrelia.tv.api.Callback;
import com.valrelia.tv.entity.TestSelectEntity;
import com.valrelia.tv.entity.eventbus.EventBusValue;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.view.AbnormalView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSubjectTwoDialog extends Dialog implements AbnormalView.OnButtonClickListener, View.OnClickListener {


    private ImageView auditioddialong_close;
    private TextView testselectTv;
    private RecyclerView testselectRv;
    private AbnormalView mAbnormalView;
    /**
     * List the adapter was built with; the click handler reads names and ids from it by position.
     */
    private List<TestSelectEntity.DataBean> mStrings = new ArrayList<>();
    private TestSelectionAdapter mTestSelectionAdapter;
    private String examID = "14";
    private String examName = "一级建造师";
    /**
     * Position of the last tapped cell, set by onClick(View, int) just before the listener is
     * notified.
     */
    private int position;
    private LinearLayout ll_select_subject;
    private int type;
    private String name;
    private LinearLayout mLL;
    private Context mContext;
    private String pid;

    public SelectSubjectTwoDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * type picks the request filter (1 to 4), pid is the parent category id sent to the server,
     * and name becomes the title text.
     */
    public SelectSubjectTwoDialog(@NonNull Context context, int type, String pid, String name) {
        super(context);

        this.type = type;
        this.mContext = context;
        this.pid = pid;
        this.name = name;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_selection);
        setCancelable(false);
        // Following setCancelable(false), this still lets a tap outside the window close the
        // dialog.
        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        window.setGravity(Gravity.TOP);
        // Clearing the window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(null);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = windowManager.getDefaultDisplay();
        lp.width = display.getWidth();
        window.setAttributes(lp);

        mLL = (LinearLayout) findViewById(R.id.test_ll);
        mAbnormalView = (AbnormalView) findViewById(R.id.av_nodata1);
        mAbnormalView.setOnBackListen(this);

        auditioddialong_close = (ImageView) findViewById(R.id.auditioddialong_close);
        auditioddialong_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        ll_select_subject = (LinearLayout) findViewById(R.id.ll_select_subject);
        testselectTv = (TextView) findViewById(R.id.testselect_tv);
        testselectRv = (RecyclerView) findViewById(R.id.testselect_rv);
        testselectTv.setText(name);

        // Three child categories per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        testselectRv.setLayoutManager(gridLayoutManager);
        mTestSelectionAdapter = new TestSelectionAdapter(getContext(), R.layout.testselect_iten, mStrings);
        testselectRv.setAdapter(mTestSelectionAdapter);
        mTestSelectionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String testSelecttv = mStrings.get(position).getName();
                String testSelectId = mStrings.get(position).getId();
                EventBusValue eventBusValue = new EventBusValue();
                eventBusValue.Tag = "2";
                eventBusValue.testCategories = testSelecttv;
                eventBusValue.pid = testSelectId;
                EventBus.getDefault().post(eventBusValue);
                SharedPrefUtil.getInstance().putString("com.valrelia.tvoldetesttcategories", testSelecttv);
                SharedPrefUtil.getInstance().putString("com.valrelia.tvolde_testtcategoriesid", testSelectId);
                // Routing through the two-argument onClick stores position before the external
                // listener sees the click.
                onClick(view, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The request starts after the adapter is created, so the success callback has an adapter
        // to fill.
        intData();
    }

    /**
     * Builds the request from pid and type. For example, type 2 sends type "question". Type 0, as
     * SelectSubjectOneDialog passes, or any value outside 1 to 4 matches no case, so only pid is
     * sent. A non-null code-200 response fills the grid and shows the content; an error hides it.
     */
    private void intData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        switch (type) {
            case 1:
                params.put("type", "course");
                break;
            case 2:
                params.put("type", "question");
                break;
            case 3:
                params.put("type", "book");
                break;
            case 4:
                params.put("type", "document");
                break;
        }
        APIUtils.sendPost("https://api.edu-app.example/api/exam", params, getContext(), TestSelectEntity.class, new Callback<TestSelectEntity>() {
            @Override
            public void onSuccess(TestSelectEntity result) {
                if (result != null && result.getCode() == 200) {
                    List<TestSelectEntity.DataBean> data = result.getData();
                    mTestSelectionAdapter.replaceAll(data);
                    mLL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                mLL.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void OnClickListener(View v) {

    }


    /**
     * Hands the view and the stored position to the listener when one is set; without a listener
     * the click has no further effect.
     */
    @Override
    public void onClick(View v) {
        // The listener is optional; dialogs opened without one just ignore the click
        if (dialongClick != null) {
            dialongClick.onClick(v, position);
        }
    }

    /**
     * Stores position first, so the single-argument onClick forwards the right cell.
     */
    public void onClick(View view, int position) {
        this.position = position;
        onClick(view);
    }

    /**
     * Set through setonAuditionSelectDialongClick; stays null until a caller sets it.
     */
    public DialongClick dialongClick;

    public void setonAuditionSelectDialongClick(DialongClick dialongClick) {
        this.dialongClick = dialongClick;
    }

    /**
     * Receives the clicked view and its adapter position.
     */
    public interface DialongClick {
        void onClick(View view, int position);
    }
}
