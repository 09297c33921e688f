/*
 * Shows a bottom-anchored, full-width dialog that lists the subjects the caller passes in. Tapping
 * one makes its id the current subject on the TopicClient singleton and closes the dialog. The
 * list is not fetched here, so the caller controls its contents and order.
 */
package com.valrelia.tv.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrelia.tv.R;
import com.valrelia.tv.adapter.TKSelectSubjectAdapter;
import com.valrelia.tv.dao.entity.SubjectsBean;
import com.valrelia.tv.topic.presenter.TopicClient;
import com.valrelia.tv.view.NavigationBar;

import java.util.List;

public class TKSelectSubjectDialog extends Dialog {
    private NavigationBar ng_bar;
    private TextView tvTitle;
    private ListView lvContent;

    private TKSelectSubjectAdapter mAdapter;
    private Context mContext;

    private TextView tvTopName;
    /**
     * The same list feeds the adapter and the click handler, so a row position and an index into
     * mData refer to one subject.
     */
    private List<SubjectsBean> mData;


    private LinearLayout dialog_ll;

    public TKSelectSubjectDialog(@NonNull Context context,List<SubjectsBean> data) {
        super(context);
        mContext=context;
        mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tk_select_subject);
        setCancelable(false);
        // Following setCancelable(false), this still lets a tap outside the window close the
        // dialog.
        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);//贴底显示
        // Clearing the window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(null);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = windowManager.getDefaultDisplay();
        // The width is set to the full display width in pixels, so the list spans the screen at
        // the bottom.
        lp.width = display.getWidth();
        window.setAttributes(lp);

        ng_bar = (NavigationBar) findViewById(R.id.ng_bar);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        lvContent = (ListView) findViewById(R.id.lv_content);
        mAdapter = new TKSelectSubjectAdapter(getContext(),mData);
        lvContent.setAdapter(mAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the id from mData by position, the list the adapter was built from, and
                // hands it to TopicClient before closing.
                TopicClient.getInstance().setmSubjectId(mData.get(position).getId());
                dismiss();
            }
        });
    }
}
